/*
 * Follows a user through the app's real screens against the StandIn backend, which setUp starts
 * and tearDown stops. setUp opens the splash and keeps the LoginActivity it leads to.
 * passScreenFor builds a fresh login screen to reach PassActivity for an account that already
 * exists. Registration runs login, then nickname, then main, and the login model stored in
 * AppConfig proves it. The failure tests poll the main looper until a toast appears, then check
 * that the screen did not move on.
 */
package com.lorbedor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.lorbedor.im.AppStart;
import com.lorbedor.im.SplashActivity;
import com.lorbedor.login.activity.LoginActivity;
import com.lorbedor.login.activity.NickNameActivity;
import com.lorbedor.login.activity.PassActivity;
import com.lorbedor.login.activity.RetrievePwdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandIn;
import unnamed.AppConfig;

/**
 * A new user as the app takes them from its start: the splash boots against the stand-in, the
 * login screen registers a user name, the nickname screen creates the account, and the app asks
 * for the main screen with the login stored; then the same user logs in by password. A wrong
 * password or reset code shows the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJourneyTest {

    private StandIn standIn;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        standIn = AppStart.backend();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash must lead to the login screen within the given wait, or the cast fails.
        login = (LoginActivity) AppStart.open(AppStart.next(splash, 30));
    }

    @After
    public void tearDown() {
        AppStart.stop(standIn);
    }

    @Test
    public void aNewUserRegistersThenLogsInAndTheAppOpensTheMainScreen() throws Exception {
        login.findViewById(R.id.bt_switch_mode).performClick();
        login.mBinding.etAccount.getEditText().setText("erin");
        login.mBinding.etPass.getEditText().setText("secret1");
        // In register mode, next opens the nickname screen with the account and password.
        login.findViewById(R.id.bt_next).performClick();
        NickNameActivity nick = (NickNameActivity) AppStart.open(AppStart.next(login, 1));
        nick.mBinding.inputNickname.setText("Erin");
        // The nickname screen's button sends the registration.
        nick.mBinding.login.performClick();

        Intent main = AppStart.next(nick, 20);
        assertEquals("com.lorbedor.im.activity.MainActivity", main.getComponent().getClassName());
        // AppConfig holds the login model the app saved after registering.
        assertEquals("erin", AppConfig.getInstance().getLoginModel().getUserName());
        String registeredUid = AppConfig.getInstance().getLoginModel().getUserUID();
        assertFalse(registeredUid.isEmpty());

        // The same account now logs in by password through a fresh login screen; the UID must
        // match the one registration stored.
        PassActivity pass = passScreenFor("erin");
        pass.mBinding.etPass.getEditText().setText("secret1");
        // Calls the screen's submit method directly instead of clicking a button.
        pass.submitLogin();
        assertEquals("com.lorbedor.im.activity.MainActivity", AppStart.next(pass, 20).getComponent().getClassName());
        assertEquals(registeredUid, AppConfig.getInstance().getLoginModel().getUserUID());
    }

    @Test
    public void aWrongPasswordShowsTheServersError() throws Exception {
        // Creates the account directly on the backend, skipping registration.
        standIn.accounts.addSignedInAccount("frank", "secret1");
        PassActivity pass = passScreenFor("frank");
        pass.mBinding.etPass.getEditText().setText("secret2");
        pass.submitLogin();

        // Polls up to 200 times with 50 ms sleeps (about 10 s), idling the main looper each turn
        // so the reply's toast can be posted, and stops early once any toast exists.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals("Wrong account or password", ShadowToast.getTextOfLatestToast());
        // With a wait of 0, the screen must not have started anything after the failed login.
        assertEquals(null, AppStart.next(pass, 0));
    }

    @Test
    public void aWrongVerificationCodeShowsTheServersMessageOnTheResetScreen() throws Exception {
        standIn.accounts.addSignedInAccount("gina", "secret1");
        PassActivity pass = passScreenFor("gina");
        // The forget button opens the reset screen for this account.
        pass.mBinding.btForget.performClick();
        RetrievePwdActivity reset = (RetrievePwdActivity) AppStart.open(AppStart.next(pass, 1));
        // A code the backend never sent for this account, so the reset must be refused.
        reset.mBinding.etVerify.setText("000000");
        reset.mBinding.etPass.getEditText().setText("secret2");
        reset.mBinding.btNext.performClick();

        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals("Wrong or expired verification code", ShadowToast.getTextOfLatestToast());
        // The reset screen stays open after the refusal.
        assertFalse(reset.isFinishing());
    }

    private PassActivity passScreenFor(String account) throws Exception {
        // A new login screen each time, separate from the one setUp kept.
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        screen.mBinding.etAccount.getEditText().setText(account);
        screen.findViewById(R.id.bt_next).performClick();
        return (PassActivity) AppStart.open(AppStart.next(screen, 1));
    }
}
