/*
 * Checks two settings helpers without a backend. The first test measures and clears a file written
 * into the app's cache directory with CacheUtil. The second drives a month picker dialog through
 * its wheels. Both helpers answer through callbacks or views, so waitMain sleeps and drains the
 * main looper until a flag is set, and collect walks a view tree to find the dialog's wheels and
 * its submit button.
 */
package com.lorbedor.im.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.CacheUtil;
import unnamed.DatePicker;
import unnamed.DatePickerHelper;
import unnamed.DateSelectEvent;

@RunWith(RobolectricTestRunner.class)
public class SettingsHelpersTest {

    /**
     * Gives a callback up to 200 rounds of 20 ms, about 4 seconds. It returns quietly on timeout,
     * so every caller asserts on the flag or value afterwards.
     */
    private static void waitMain(AtomicBoolean done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.get(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void cacheSizeCountsCachedFilesAndClearEmptiesTheCache() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The file sits in a subfolder, so the size must count nested files as well as top-level
        // ones.
        File file = new File(context.getCacheDir(), "thumbs/a.bin");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]);
        }
        // The check uses at least rather than equal, because the cache may already hold other
        // files.
        assertTrue(CacheUtil.getSizeBytes(context) >= 2048);

        AtomicReference<String> size = new AtomicReference<>();
        AtomicBoolean sized = new AtomicBoolean();
        // getSize reports a string through the callback, which the test waits for by draining the
        // main looper. With 2048 bytes present, the string must not start with 0.
        CacheUtil.getSize(context, s -> {
            size.set(s);
            sized.set(true);
        });
        waitMain(sized);
        assertNotNull(size.get());
        assertFalse(size.get().startsWith("0"));

        AtomicBoolean cleared = new AtomicBoolean();
        // clear signals through its callback. Afterwards the nested file must be gone and the byte
        // count must be exactly zero.
        CacheUtil.clear(context, () -> cleared.set(true));
        waitMain(cleared);
        assertTrue(cleared.get());
        assertFalse(file.exists());
        assertEquals(0, CacheUtil.getSizeBytes(context));
    }

    /**
     * Visits depth-first with the parent before its children, so views come in layout order and
     * the first NumberPicker found is taken as the year wheel.
     */
    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void monthPickerReportsTheFirstDayOfTheChosenMonth() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        // The builder sets the button texts the search below relies on; the submit view is
        // recognized by its text OK.
        DatePicker picker = DatePicker.builder(activity).setCancelText("Cancel").setSubmitText("OK").setYearRange(10).build();
        Calendar start = Calendar.getInstance();
        // The start is 15 March of the previous year. Calendar counts March as 2, while the month
        // wheel is expected to show it as 3.
        start.set(start.get(Calendar.YEAR) - 1, Calendar.MARCH, 15);
        List<DateSelectEvent> events = new ArrayList<>();
        Dialog dialog = DatePickerHelper.show(activity, start.getTime(), picker, events::add);

        List<View> views = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), views);
        List<NumberPicker> wheels = new ArrayList<>();
        TextView submit = null;
        for (View v : views) {
            if (v instanceof NumberPicker) {
                wheels.add((NumberPicker) v);
            } else if (v instanceof TextView && "OK".contentEquals(((TextView) v).getText())) {
                submit = (TextView) v;
            }
        }
        // Only a year wheel and a month wheel are expected; there is no day wheel.
        assertEquals(2, wheels.size());
        assertEquals(start.get(Calendar.YEAR), wheels.get(0).getValue());
        assertEquals(3, wheels.get(1).getValue());
        // Wheel value 11 picks November, which Calendar.NOVEMBER counts as 10.
        wheels.get(1).setValue(11);
        submit.performClick();

        // Exactly one event is expected: the first of November of the start year at hour 0, with
        // the start's day 15 dropped.
        assertEquals(1, events.size());
        Calendar chosen = Calendar.getInstance();
        chosen.setTimeInMillis(events.get(0).getTime());
        assertEquals(start.get(Calendar.YEAR), chosen.get(Calendar.YEAR));
        assertEquals(Calendar.NOVEMBER, chosen.get(Calendar.MONTH));
        assertEquals(1, chosen.get(Calendar.DAY_OF_MONTH));
        assertEquals(0, chosen.get(Calendar.HOUR_OF_DAY));
        // The submit tap also dismisses the dialog.
        assertFalse(dialog.isShowing());
    }
}
