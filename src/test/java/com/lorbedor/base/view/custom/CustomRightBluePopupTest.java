/*
 * Shows a CustomRightBluePopup over a plain ComponentActivity through the XPopupBuilder, with four
 * texts and two counting listeners. The test checks that the texts land in the title, content,
 * cancel and confirm views. Clicking confirm must run only the confirm listener and detach the
 * popup from the view tree.
 */
package com.lorbedor.base.view.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.lorbedor.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import unnamed.XPopupBuilder;

@RunWith(RobolectricTestRunner.class)
public class CustomRightBluePopupTest {
    @Test
    public void showsTextsOverTheActivityAndConfirmRunsListenerThenCloses() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        // The arguments go cancel text, confirm text, title, content, as the assertions below
        // match them.
        CustomRightBluePopup popup = new CustomRightBluePopup(activity, "Later", "Open", "Notice", "Allow notifications?");
        // One-element arrays serve as counters the lambdas can change.
        int[] confirmed = {0};
        int[] cancelled = {0};
        popup.setOnConfirmClickListener(() -> confirmed[0]++);
        popup.setOnCancelClickListener(() -> cancelled[0]++);

        new XPopupBuilder.Builder(activity).dismissOnTouchOutside(false).asCustom(popup).show();
        // show only schedules the popup; idling the main looper for a second lets it attach and
        // finish showing before anything is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The popup is attached as the last child of the activity's content frame.
        assertSame(popup, content.getChildAt(content.getChildCount() - 1));
        assertTrue(popup.isShow());
        assertEquals("Notice", ((TextView) popup.findViewById(R.id.pop_custom_title_tv)).getText().toString());
        assertEquals("Allow notifications?", ((TextView) popup.findViewById(R.id.pop_custom_content_tv)).getText().toString());
        assertEquals("Later", ((TextView) popup.findViewById(R.id.pop_custom_cancel_tv)).getText().toString());
        TextView confirm = popup.findViewById(R.id.pop_custom_confirm_tv);
        assertEquals("Open", confirm.getText().toString());
        assertEquals(View.VISIBLE, confirm.getVisibility());

        confirm.performClick();
        // Idling again lets the dismissal finish, so the popup is detached by the time it is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(1, confirmed[0]);
        assertEquals(0, cancelled[0]);
        assertFalse(popup.isShow());
        // A null parent shows the popup was removed from the view tree, not merely hidden.
        assertNull(popup.getParent());
    }
}
