package com.lorbedor.im.push;

import static com.lorbedor.im.AppStart.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.lorbedor.im.AppStart;
import com.lorbedor.im.mine.R;
import com.lorbedor.im.mine.activity.SystemSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


import stubserver.StandIn;
import unnamed.AppConfig;
import unnamed.SdkManager;

/**
 * Push registration from a logged-in start: the token Firebase hands the app is reported for the
 * device, and logging out from the settings removes the device again and takes the user's IM
 * link offline.
 */
@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {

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
    public void aNewTokenIsReportedAndLogoutRemovesTheDevice() throws Exception {
        String uid = AppStart.signIn(standIn, "alice", "secret1");
        AppStart.startMain();
        // The token is read from the login that startMain stored after signIn.
        String[] uidAndToken = {uid, AppConfig.getInstance().getLoginModel().getToken()};

        // The service is created directly and onNewToken is called on it, so no real push delivery
        // is involved.
        Robolectric.buildService(GoogleMessageService.class).create().get().onNewToken("fcm-token-1");
        await("device reported", () -> standIn.push.devicesOf(uidAndToken[0]).containsKey("fcm-token-1"));
        // The stored device entry must name fcm as its push server.
        assertEquals("fcm", standIn.push.devicesOf(uidAndToken[0]).get("fcm-token-1").get("pushServer").getAsString());

        // The user must be online before logout, otherwise the later offline wait would pass
        // without logout doing anything.
        await("the IM link up", () -> standIn.im.isOnline(uidAndToken[0]));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemSettingActivity.class)
                .putExtra("token", uidAndToken[1]).putExtra("userId", uidAndToken[0]);
        Activity settings = Robolectric.buildActivity(SystemSettingActivity.class, intent).setup().get();
        settings.findViewById(R.id.system_setting_logout_tv).performClick();
        // Idling lets the confirm popup appear before its confirm button is looked up.
        ShadowLooper.idleMainLooper();
        settings.findViewById(R.id.pop_custom_confirm_tv).performClick();
        Intent next = AppStart.next(settings, 10);
        assertEquals("com.lorbedor.login.activity.LoginActivity", next.getComponent().getClassName());
        // The stored login is dropped and the server's session ended.
        assertNull(AppConfig.getInstance().getLoginModel());
        assertNull(standIn.accounts.tokenOf(uidAndToken[0]));
        await("device removed", () -> standIn.push.devicesOf(uidAndToken[0]).isEmpty());
        // The SDK signed the user out: the IM link no longer carries the user.
        await("the user offline", () -> !standIn.im.isOnline(uidAndToken[0]));
        // After sign-out the SDK's user id is an empty string, not null.
        assertEquals("", SdkManager.getSdkConfig().getUserId());
    }
}
