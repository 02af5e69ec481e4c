/*
 * Checks the login screen's first step with no server involved. An empty account is refused with a
 * toast and opens nothing. A number typed after one tap on the type switch opens PassActivity with
 * the account, the type, the default country code and the passExit flag. In register mode, the
 * user name and password are passed on to NickNameActivity.
 */
package com.lorbedor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lorbedor.login.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void anEmptyAccountIsRefusedOnTheScreen() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();

        screen.findViewById(R.id.bt_next).performClick();
        // The toast is posted to the main looper, so the looper is idled before the toast is read.
        ShadowLooper.idleMainLooper();

        assertEquals("Please enter your account", ShadowToast.getTextOfLatestToast());
        // No screen may be started when the account is empty.
        assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void anAccountGoesOnToThePasswordScreenWithWhatItReads() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // One tap on tv_type changes the account type; the extras below show it then sends
        // loginType 3 with country code "86".
        screen.findViewById(R.id.tv_type).performClick();
        screen.mBinding.etAccount.getEditText().setText("13800000000");
        screen.findViewById(R.id.bt_next).performClick();

        Intent started = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals("com.lorbedor.login.activity.PassActivity", started.getComponent().getClassName());
        assertEquals("13800000000", started.getStringExtra("account"));
        assertEquals(3, started.getIntExtra("loginType", 0));
        assertEquals("86", started.getStringExtra("countryCode"));
        assertTrue(started.getBooleanExtra("passExit", false));
    }

    @Test
    public void registeringAUserNameTakesThePasswordToTheNicknameScreen() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // Switches to registration, where the password field is read as well as the account.
        screen.findViewById(R.id.bt_switch_mode).performClick();
        screen.mBinding.etAccount.getEditText().setText("alice");
        screen.mBinding.etPass.getEditText().setText("secret1");
        screen.findViewById(R.id.bt_next).performClick();

        Intent started = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals("com.lorbedor.login.activity.NickNameActivity", started.getComponent().getClassName());
        assertEquals("alice", started.getStringExtra("account"));
        // The password is passed on unsealed; the nickname screen is the one that registers.
        assertEquals("secret1", started.getStringExtra("password"));
    }
}
