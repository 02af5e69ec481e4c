package com.lorbedor.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lorbedor.base.R;
import com.lorbedor.im.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StandIn;

/**
 * The network check of a logged-in app (the network, then the boot info's servers): with the
 * stand-in up every check passes; with it down the check counts the failures.
 */
@RunWith(RobolectricTestRunner.class)
public class NetCheckActivityTest {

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
    public void theCheckPassesWithTheBackendUpAndNamesFailuresWithItDown() throws Exception {
        AppStart.loggedIn(standIn, "alice");

        String good = check();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.network_detection_good), good);

        AppStart.stop(standIn);
        standIn = null;
        String bad = check();
        assertTrue(bad, bad.matches(RuntimeEnvironment.getApplication().getString(R.string.network_detection_bad).replace("%1$s", "\\d+")));
    }

    /** Opens the check, starts it and waits for its final line. */
    private static String check() throws InterruptedException {
        NetCheckActivity screen = Robolectric.buildActivity(NetCheckActivity.class).setup().get();
        TextView state = screen.findViewById(R.id.tv_check_state);
        screen.findViewById(R.id.tv_start_check_net).performClick();
        for (int i = 0; i < 1200 && !screen.getString(R.string.network_detection_retry)
                .equals(((TextView) screen.findViewById(R.id.tv_start_check_net)).getText().toString()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return state.getText().toString();
    }
}
