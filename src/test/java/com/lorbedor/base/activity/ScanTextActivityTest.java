/*
 * Tests ScanTextActivity under Robolectric, each test opening the screen through open with the
 * scanned text as its "content" extra. The first test checks that the text appears in the layout,
 * that the base fields point at the included action bar's views, and that setTitle reaches the
 * centre title. The second test checks that loading dialogs are counted and that the back arrow
 * finishes the screen.
 */
package com.lorbedor.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.lorbedor.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScanTextActivityTest {

    private ActivityController<ScanTextActivity> open(String content) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanTextActivity.class);
        intent.putExtra("content", content);
        // setup() runs create, start and resume, so the views exist before a test reads them.
        return Robolectric.buildActivity(ScanTextActivity.class, intent).setup();
    }

    @Test
    public void showsTheScannedTextInItsLayout() {
        ScanTextActivity activity = open("WIFI:S:home;T:WPA;P:secret;;").get();

        // The binding came from the type argument and is the content view.
        assertNotNull(activity.mBinding);
        TextView shown = activity.findViewById(R.id.text_tv);
        assertSame(activity.mBinding.textTv, shown);
        assertEquals("WIFI:S:home;T:WPA;P:secret;;", shown.getText().toString());
        // isShown is true only when this view and all its ancestors are visible.
        assertTrue(shown.isShown());

        // The included action bar is wired into the base fields.
        assertSame(activity.mBinding.flActionBar.ivLeftBack, activity.mIvLeftBack);
        activity.setTitle("Scan result");
        assertEquals("Scan result", activity.mTvCenterTitle.getText().toString());
    }

    @Test
    public void backArrowFinishesAndLoadingCountsCalls() {
        ScanTextActivity activity = open("x").get();

        activity.showLoadingDialog("Loading");
        // An empty message still counts as a show.
        activity.showLoadingDialog("");
        // Two shows and one hide leave the count at 1, so the dialog is expected to stay up.
        activity.hideDialog();
        assertTrue(activity.isLoadingShowing());
        activity.hideDialog();
        assertFalse(activity.isLoadingShowing());

        activity.mIvLeftBack.performClick();
        assertTrue(activity.isFinishing());
    }
}
