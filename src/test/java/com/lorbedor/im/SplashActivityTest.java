/*
 * Drives SplashActivity against a backend that AppStart.backend() starts fresh for each test and
 * AppStart.stop ends. With no stored login, the splash must open LoginActivity. It must also leave
 * AppConfig's boot info pointing at the backend's IM and server addresses. With the backend
 * stopped first, the test polls the window until a BootErrorPopup appears, using find to walk the
 * view tree.
 */
package com.lorbedor.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.lorbedor.base.view.BootErrorPopup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StandIn;
import unnamed.AppConfig;

/** The launcher: SplashActivity races the stand-in's navigation node, stores the boot info and goes on. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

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
    public void aStartWithNobodyLoggedInStoresTheBootInfoAndOpensLogin() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent next = AppStart.next(splash, 30);

        assertEquals("com.lorbedor.login.activity.LoginActivity", next.getComponent().getClassName());
        assertEquals(standIn.im.address(), AppConfig.getInstance().getBootInfo().getTcpAddress());
        assertEquals("http://" + standIn.server.address(), AppConfig.getInstance().getBootInfo().getConfigInfo().getUrl());
    }

    @Test
    public void aStartWithTheBackendDownShowsTheBootErrorPopup() throws Exception {
        standIn.stop();
        // Clearing the field means tearDown does not hand the backend stopped here to
        // AppStart.stop a second time.
        standIn = null;
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        BootErrorPopup popup = null;
        // Polls at most 600 times, 50 ms apart, so about 30 seconds plus looper time. Each round
        // idles the main looper so that posted UI work, such as showing the popup, can run.
        for (int i = 0; i < 600 && popup == null; i++) {
            ShadowLooper.idleMainLooper();
            popup = find(splash.getWindow().getDecorView(), BootErrorPopup.class);
            Thread.sleep(50);
        }

        assertNotNull("the boot error popup shows", popup);
        // With no started activity, the failed boot has stayed on the splash screen.
        assertNull(Shadows.shadowOf(splash).getNextStartedActivity());
    }

    /**
     * Depth-first search from view, the root included, returning the first view of the given type,
     * or null when none matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
