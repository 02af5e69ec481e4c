/*
 * Lays a SideBarLayout out at 40 by 300 pixels with three letters. It then sends a touch down and
 * a move, each aimed at the vertical centre of the second and third child rows, and records every
 * letter the listener reports. The list must be exactly B then #, so the first row is never
 * reported and each touched row is reported once.
 */
package com.lorbedor.imsdk.contact.view.sidebar;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Sliding a finger over the index reports the letters under it, top to bottom.
 */
@RunWith(RobolectricTestRunner.class)
public class SideBarLayoutTest {

    @Test
    public void reportsTheLetterUnderTheFinger() {
        SideBarLayout sideBar = new SideBarLayout(RuntimeEnvironment.getApplication());
        sideBar.setSidebarList(new String[]{"A", "B", "#"});
        List<String> letters = new ArrayList<>();
        // Every letter the side bar reports is appended, so both order and count are checked.
        sideBar.setSideBarLayout(letters::add);
        // Measured and laid out by hand so the child rows have real top and bottom edges to aim
        // at.
        sideBar.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        sideBar.layout(0, 0, 40, 300);

        touch(sideBar, MotionEvent.ACTION_DOWN, sideBar.getChildAt(1));
        touch(sideBar, MotionEvent.ACTION_MOVE, sideBar.getChildAt(2));

        assertEquals(List.of("B", "#"), letters);
    }

    private static void touch(SideBarLayout sideBar, int action, View row) {
        long now = SystemClock.uptimeMillis();
        // The centre of the row, in the side bar's coordinates since the rows are its children;
        // the x of 10 stays inside the 40-pixel width.
        float y = (row.getTop() + row.getBottom()) / 2f;
        MotionEvent event = MotionEvent.obtain(now, now, action, 10f, y, 0);
        sideBar.dispatchTouchEvent(event);
        event.recycle();
    }
}
