package com.lorbedor.base.view;

import static com.lorbedor.im.AppStart.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorbedor.base.quickweb.QuickWebEntity;
import com.lorbedor.im.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StandIn;
import ystx.pauqfbnyn.pqzvfdfoxt.R;

/**
 * Quick web links from the conversation tab of a logged-in start: one added in the links popup is
 * kept by the server, listed, and opens the web view on its address.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickWebManagerPopupTest {

    private StandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = AppStart.backend();
    }

    @After
    public void tearDown() {
        AppStart.stop(standIn);
    }

    @Test
    public void aQuickLinkAddedInThePopupOpensTheWebView() throws Exception {
        AppStart.loggedIn(standIn, "alice");
        Activity main = AppStart.open(new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "com.lorbedor.im.activity.MainActivity"));
        main.findViewById(R.id.bt_quick_web).performClick();
        ViewGroup content = main.findViewById(android.R.id.content);
        // The popup is attached as the last child of the content frame, so only the newest child
        // is tested.
        await("the links popup shown", () -> content.getChildAt(content.getChildCount() - 1) instanceof QuickWebManagerPopup);
        RecyclerView tiles = content.getChildAt(content.getChildCount() - 1).findViewById(R.id.rv);
        await("the add tile shown", () -> tiles.getChildCount() > 0);
        // The add tile is the last item in the list.
        tiles.getChildAt(tiles.getChildCount() - 1).performClick();

        // Runs pending main-thread work so that the fields opened by the tile exist before they
        // are looked up on the activity.
        ShadowLooper.idleMainLooper();
        String url = "http://" + standIn.server.address() + "/news";
        ((TextView) main.findViewById(R.id.et_name)).setText("News");
        ((TextView) main.findViewById(R.id.et_url)).setText(url);
        main.findViewById(R.id.bt_save).performClick();
        // After saving there are two tiles: the new link first, then the add tile.
        await("the link listed", () -> tiles.getChildCount() == 2);
        tiles.getChildAt(0).performClick();

        // The next activity started from the main screen must be the web view, carrying the saved
        // entity with the same address.
        Intent web = AppStart.next(main, 5);
        assertEquals("com.lorbedor.base.view.web.WebViewActivity", web.getComponent().getClassName());
        assertEquals(url, ((QuickWebEntity) web.getParcelableExtra("quickWebEntity")).getQaAppUrl());
    }
}
