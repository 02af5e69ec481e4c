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

import stubserver.BootRoutes;
import stubserver.StubServer;
import unnamed.AppConfig;

/** The URL setting screen refuses an empty server before any request. */
@RunWith(RobolectricTestRunner.class)
public class UrlSettingActivityTest {

    private StubServer server;
    private BootRoutes boot;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        boot = BootRoutes.install(server);
    }

    @After
    public void tearDown() {
        boot.stop();
        server.stop();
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
