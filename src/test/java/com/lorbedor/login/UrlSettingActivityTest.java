package com.lorbedor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dradario.network.proxy.ProxyManager;
import com.lorbedor.im.SplashActivity;
import com.lorbedor.login.activity.ProxySettingActivity;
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

import android.app.Activity;
import android.content.Intent;

import com.lorbedor.im.AppStart;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import stubserver.StandIn;
import unnamed.AppConfig;

/**
 * A server typed on the URL setting screen is read from the stand-in; an empty one is refused; a
 * SOCKS5 proxy set from it is tried, stored, and the boot's racing goes through it; a server ID
 * joined from the login screen, with the start's IM link up, leads to login.
 */
@RunWith(RobolectricTestRunner.class)
public class UrlSettingActivityTest {

    /**
     * Replaced in every setUp and stopped in every tearDown; the tests read its server, boot,
     * proxy and nav parts.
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
    public void aTypedServerIsStoredAsTheEnterpriseIdAndLeadsToLogin() throws Exception {
        UrlSettingActivity screen = Robolectric.buildActivity(UrlSettingActivity.class).setup().get();
        String typed = standIn.server.address();

        // Tab 1 is the one whose ipEt field takes a server address; the ID test below fills et
        // without choosing a tab.
        screen.mBinding.tab.getTabAt(1).select();
        screen.mBinding.ipEt.setText(typed);
        screen.mBinding.sure.performClick();

        Intent next = AppStart.next(screen, 30);
        assertEquals("com.lorbedor.login.activity.LoginActivity", next.getComponent().getClassName());
        // The typed address itself, unchanged, is what becomes the enterprise ID.
        assertEquals(typed, AppConfig.getInstance().getEnterpriseId());
    }

    @Test
    public void aTypedServerWithoutImAddressesIsRefusedWithTheConnectError() throws Exception {
        // Set before the screen is built, so the boot answers the typed server with no TCP address
        // to connect to.
        standIn.boot.setTcpAddresses(Collections.emptyList());
        UrlSettingActivity screen = Robolectric.buildActivity(UrlSettingActivity.class).setup().get();
        // Read before the click so the last check can show that the refused server left the stored
        // ID as it was.
        String stored = AppConfig.getInstance().getEnterpriseId();

        screen.mBinding.tab.getTabAt(1).select();
        screen.mBinding.ipEt.setText(standIn.server.address());
        screen.mBinding.sure.performClick();

        awaitToast(screen.getString(R.string.boot_im_connect_error), 30);
        assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
        assertEquals(stored, AppConfig.getInstance().getEnterpriseId());
    }

    @Test
    public void aServerJoinedByItsIdFromTheLoginScreenLeadsToLogin() throws Exception {
        // The splash screen's next screen is login, opened here from the Intent it started.
        Activity login = AppStart.open(AppStart.next(Robolectric.buildActivity(SplashActivity.class).setup().get(), 30));
        login.findViewById(R.id.tv_server).performClick();
        // The server text on the login screen starts UrlSettingActivity, which is opened so its
        // views can be filled.
        UrlSettingActivity screen = (UrlSettingActivity) AppStart.open(AppStart.next(login, 20));
        screen.mBinding.et.setText(StandIn.DEFAULT_APP_ID);
        screen.mBinding.sure.performClick();

        Intent next = AppStart.next(screen, 30);
        assertEquals("com.lorbedor.login.activity.LoginActivity", next.getComponent().getClassName());
        assertEquals(StandIn.DEFAULT_APP_ID, AppConfig.getInstance().getEnterpriseId());
    }

    @Test
    public void anEmptyServerIsRefused() {
        UrlSettingActivity screen = Robolectric.buildActivity(UrlSettingActivity.class).setup().get();
        // Runs work posted during setup first, so nothing queued earlier can show a toast after
        // the click's.
        ShadowLooper.idleMainLooper();

        screen.mBinding.et.setText("");
        screen.mBinding.sure.performClick();
        // The toast is only shown once the click's posted work has run on the main looper.
        ShadowLooper.idleMainLooper();

        assertEquals(screen.getString(R.string.server_setting_input), ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aProxyIsTriedAndStoredAndTheBootRacesThroughIt() throws Exception {
        UrlSettingActivity screen = Robolectric.buildActivity(UrlSettingActivity.class).setup().get();
        screen.mBinding.btProxy.performClick();
        // btProxy starts ProxySettingActivity.
        ProxySettingActivity proxy = (ProxySettingActivity) AppStart.open(AppStart.next(screen, 5));
        int closed;
        // Binding port 0 and closing at once gives a port with nothing listening, so the first
        // test click is expected to fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        proxy.mBinding.etPath.setText("127.0.0.1");
        proxy.mBinding.etPort.setText(String.valueOf(closed));
        proxy.mBinding.btTest.performClick();
        awaitToast(proxy.getString(R.string.login_proxy_test_fail));

        proxy.mBinding.etPort.setText(String.valueOf(standIn.proxy.port()));
        proxy.mBinding.etUsername.setText(StandIn.PROXY_USER);
        proxy.mBinding.etPassword.setText(StandIn.PROXY_PASSWORD);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // past the button's click debouncing
        proxy.mBinding.btTest.performClick();
        awaitToast(proxy.getString(R.string.login_proxy_test_ok));
        proxy.mBinding.btConfirm.performClick();
        // Confirming stores the tried config as the current one in ProxyManager.
        assertEquals(standIn.proxy.port(), ProxyManager.getInstance().getCurrentConfig().port);

        // A fresh splash boots again, so its racing now runs with the stored proxy in place.
        Intent next = AppStart.next(Robolectric.buildActivity(SplashActivity.class).setup().get(), 30);
        assertEquals("com.lorbedor.login.activity.LoginActivity", next.getComponent().getClassName());
        // The proxy's list of targets is the failure message, and it must include the navigation
        // node's address.
        assertTrue(standIn.proxy.targets().toString(), standIn.proxy.targets().contains(standIn.nav.address()));
    }

    /**
     * Waits up to 5 seconds.
     */
    private static void awaitToast(String text) throws InterruptedException {
        awaitToast(text, 5);
    }

    private static void awaitToast(String text, int seconds) throws InterruptedException {
        // Each round idles the main looper and sleeps 50 ms, so seconds * 20 rounds span the
        // limit: 5 seconds gives at most 100 rounds. It stops as soon as the latest toast matches.
        for (int i = 0; i < seconds * 20 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // When time runs out this fails showing the last toast seen.
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}
