package com.lorbedor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lorbedor.login.activity.UrlSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;

import com.lorbedor.im.AppStart;

import stubserver.StandIn;
import unnamed.AppConfig;

/** A server typed on the URL setting screen is read from the stand-in; an empty one is refused. */
@RunWith(RobolectricTestRunner.class)
public class UrlSettingActivityTest {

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
    public void aTypedServerIsStoredAsTheEnterpriseIdAndLeadsToLogin() throws Exception {
        UrlSettingActivity screen = Robolectric.buildActivity(UrlSettingActivity.class).setup().get();
        String typed = standIn.server.address();

        screen.mBinding.tab.getTabAt(1).select();
        screen.mBinding.ipEt.setText(typed);
        screen.mBinding.sure.performClick();

        Intent next = AppStart.next(screen, 30);
        assertEquals("com.lorbedor.login.activity.LoginActivity", next.getComponent().getClassName());
        assertEquals(typed, AppConfig.getInstance().getEnterpriseId());
    }

    @Test
    public void anEmptyServerIsRefused() {
        UrlSettingActivity screen = Robolectric.buildActivity(UrlSettingActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        screen.mBinding.et.setText("");
        screen.mBinding.sure.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(screen.getString(R.string.server_setting_input), ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
    }
}
