package com.lorbedor.im.fragment;

import static com.lorbedor.im.AppStart.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbedor.base.quickweb.QuickWebEntity;
import com.lorbedor.im.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StandIn;
import ystx.pauqfbnyn.pqzvfdfoxt.R;

/**
 * The discovery tab from a logged-in start: the pages an operator added show in it, and each opens
 * in the web view.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTabTest {

    /**
     * Backend made in setUp, used by the test to post pages and sign in, and stopped in tearDown.
     */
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
    public void anOperatorsPagesShowInTheDiscoveryTab() throws Exception {
        // Each pair is a page's display name and its URL. The name is how the row is found and the
        // URL is what the web intent must carry.
        String[][] pages = {{"News", "https://news.example/"}, {"Weather", "https://weather.example/"}};
        for (String[] page : pages) {
            // The JSON body is built by string concatenation, so names and URLs here must hold no
            // quotes or backslashes; the icon is sent empty.
            AppStart.post(standIn, "/biz/discoverPage/addDiscoverPage",
                    "{\"discoverName\":\"" + page[0] + "\",\"discoverUrl\":\"" + page[1] + "\",\"discoverIcon\":\"\"}");
        }
        AppStart.signIn(standIn, "alice", "secret1");
        FragmentActivity main = AppStart.startMain();
        View tab = main.findViewById(R.id.rb_discovery);
        await("the discovery tab shown", tab::isShown);
        tab.performClick();
        // The fragment is looked up with its class name as the tag. Before this wait the lookup
        // can give null, and the getView call below would then throw.
        await("the discovery list shown", () -> main.getSupportFragmentManager()
                .findFragmentByTag(DiscoveryFragment.class.getName()) != null);
        RecyclerView list = main.getSupportFragmentManager().findFragmentByTag(DiscoveryFragment.class.getName())
                .getView().findViewById(R.id.rv);
        for (String[] page : pages) {
            // Rows may bind after the fragment appears, so each row is awaited before it is
            // clicked.
            await(page[0] + " listed", () -> AppStart.itemShowing(list, page[0]) != null);
            AppStart.itemShowing(list, page[0]).performClick();
            Intent web = AppStart.next(main, 5);
            assertEquals("com.lorbedor.base.view.web.WebViewActivity", web.getComponent().getClassName());
            assertEquals(page[1], web.<QuickWebEntity>getParcelableExtra("quickWebEntity").getQaAppUrl());
        }
    }
}
