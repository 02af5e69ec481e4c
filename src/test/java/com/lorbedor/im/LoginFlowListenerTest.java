/*
 * Checks the activity listener that CallbackRegistry holds once the app has started, on
 * Robolectric. A login result must open MainActivity with the password as an extra. A close must
 * open the login screen and clear AppConfig's cached user info. Both tests start from a bare
 * Activity and read what it started through its Robolectric shadow.
 */
package com.lorbedor.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import com.lorbedor.base.http.api.UserInfoApi;

import unnamed.AppConfig;
import unnamed.CallbackRegistry;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowListenerTest {

    @Test
    public void aLoginResultReportedAfterTheAppStartsOpensMainActivityWithThePassword() {
        // The app's start registered the listener the login screens report to.
        CallbackRegistry.ActivityListener listener = CallbackRegistry.getInstance().getActivityListener();
        // Failing here names the cause, where a null listener would otherwise fail as a
        // NullPointerException on the next use.
        assertNotNull(listener);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

        listener.onResult(screen, "secret1");

        // getNextStartedActivity hands back, and consumes, the first intent the screen started,
        // and the target is compared by its class name as a string.
        Intent started = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals("com.lorbedor.im.activity.MainActivity", started.getComponent().getClassName());
        assertEquals("secret1", started.getStringExtra("password"));
    }

    @Test
    public void closingTheSessionGoesBackToTheLoginScreenForgettingTheUser() {
        UserInfoApi.UserInfo cached = new UserInfoApi.UserInfo();
        cached.setUserUid("alice-uid");
        // The user info is seeded first, so the null check after onClose shows that the close
        // cleared it.
        AppConfig.getInstance().setUserInfo(cached);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

        CallbackRegistry.getInstance().getActivityListener().onClose(screen);

        Intent started = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals("com.lorbedor.login.activity.LoginActivity", started.getComponent().getClassName());
        // The next login's main screen would take the cached user's uid over its own.
        assertNull(AppConfig.getInstance().getUserInfo());
    }
}
