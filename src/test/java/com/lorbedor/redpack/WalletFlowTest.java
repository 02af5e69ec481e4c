package com.lorbedor.redpack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lorbedor.base.http.model.LoginModel;
import com.lorbedor.im.AppStart;
import com.lorbedor.im.SplashActivity;
import com.lorbedor.im.mine.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StandIn;
import unnamed.AppConfig;

/**
 * Check-in, wallet, pay password and red packets through the screens, from the app's logged-in
 * start against the stand-in's bookkeeping.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletFlowTest {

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
    public void signsInOnceADay() throws Exception {
        Activity main = loggedIn("alice");
        ((RadioButton) main.findViewById(R.id.rb_mine)).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.fragment_me_bt_sign_in).performClick();
        Activity signIn = AppStart.open(AppStart.next(main, 5));
        TextView points = signIn.findViewById(R.id.tv_total_points);
        await("sign-in info shown", () -> "0".contentEquals(points.getText()));
        assertTrue(signIn.findViewById(R.id.bt_sign_in).isEnabled());

        signIn.findViewById(R.id.bt_sign_in).performClick();
        await("points of the day shown", () -> "10".contentEquals(points.getText()));
        assertFalse(signIn.findViewById(R.id.bt_sign_in).isEnabled());

        // The button's click debouncing lets a second click through after a second.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        signIn.findViewById(R.id.bt_sign_in).performClick();
        await("second sign refused", () -> "already signed in today".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("10", points.getText().toString());
    }

    /** The app started with this account signed in, on its main screen. */
    private Activity loggedIn(String account) throws Exception {
        String[] uidAndToken = standIn.accounts.addSignedInAccount(account, "secret1");
        LoginModel model = new LoginModel();
        model.setUserName(account);
        model.setUserUID(uidAndToken[0]);
        model.setToken(uidAndToken[1]);
        AppConfig.getInstance().saveLoginModel(model);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = AppStart.next(splash, 30);
        Activity main = AppStart.open(next);
        await("IM link signed in", () -> standIn.im.isOnline(uidAndToken[0]));
        return main;
    }

    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }
}
