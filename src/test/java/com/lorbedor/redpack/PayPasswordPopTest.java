/*
 * Shows ValidatePayPassPop through XPopup over a bare activity and types on its Keyboard view by
 * position. The amount "12.5" must show with two decimals. The callback must receive exactly one
 * six-digit string after a delete and a blank key, with keys after the sixth digit ignored and the
 * forget callback never called.
 */
package com.lorbedor.redpack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.lorbedor.im.readpack.R;
import com.lorbedor.redpack.pop.ValidatePayPassPop;
import com.lorbedor.redpack.view.Keyboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.XPopupBuilder;

@RunWith(RobolectricTestRunner.class)
public class PayPasswordPopTest {

    /** The key view at a keyboard position (rows of three). */
    private static TextView key(Keyboard keyboard, int position) {
        // Position p is row p / 3, column p % 3; for example, 11 is row 3, column 2 (delete) and
        // 10 is row 3, column 1 (digit 0).
        ViewGroup row = (ViewGroup) keyboard.getChildAt(position / 3);
        return (TextView) row.getChildAt(position % 3);
    }

    @Test
    public void sixDigitsFromTheKeyboardGoToTheCallbackAfterADelete() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        ValidatePayPassPop pop = new ValidatePayPassPop(activity, "12.5");
        List<String> entered = new ArrayList<>();
        // An array so the anonymous callback can change it.
        int[] forgot = {0};
        pop.setCallback(new ValidatePayPassPop.Callback() {
            @Override
            public void onForgetPassword() {
                forgot[0]++;
            }

            @Override
            public void onPasswordEntered(String password) {
                entered.add(password);
            }
        });
        new XPopupBuilder.Builder(activity).asCustom(pop).show();
        // Lets the popup's pending main-looper work run before its views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("12.50", ((TextView) pop.findViewById(R.id.tv_amount)).getText().toString());
        Keyboard keyboard = pop.findViewById(R.id.keyboard_view);
        // 1 2 3, delete, 3, blank, 4 5; then 6 finishes and a seventh key (0) is ignored.
        for (int position : new int[]{0, 1, 2, 11, 2, 9, 3, 4}) {
            key(keyboard, position).performClick();
        }
        // Only five digits (12345) have been entered so far, so no callback yet.
        assertTrue(entered.isEmpty());
        // Position 5 is digit 6, the sixth digit; position 10 (0) comes after and must not change
        // the result.
        key(keyboard, 5).performClick();
        key(keyboard, 10).performClick();
        // Lets any callback the popup posts run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(1, entered.size());
        assertEquals("123456", entered.get(0));
        assertEquals(0, forgot[0]);
    }
}
