package com.lorbedor.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.lorbedor.base.R;
import com.lorbedor.base.http.model.LoginModel;
import com.lorbedor.im.AppStart;
import com.lorbedor.im.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StandIn;
import unnamed.AppConfig;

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
        String[] uidAndToken = standIn.accounts.addSignedInAccount("alice", "secret1");
        LoginModel model = new LoginModel();
        model.setUserName("alice");
        model.setUserUID(uidAndToken[0]);
        model.setToken(uidAndToken[1]);
        AppConfig.getInstance().saveLoginModel(model);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("com.lorbedor.im.activity.MainActivity", AppStart.next(splash, 30).getComponent().getClassName());

        String good = check();
        assertEquals(splash.getString(R.string.network_detection_good), good);

        AppStart.stop(standIn);
        standIn = null;
        String bad = check();
        assertTrue(bad, bad.matches(splash.getString(R.string.network_detection_bad).replace("%1$s", "\\d+")));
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
