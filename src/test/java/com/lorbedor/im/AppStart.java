package com.lorbedor.im;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.dradario.network.proxy.ProxyManager;
import com.lorbedor.imsdk.netty.im.ImClientBootstrap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.util.Collections;

import stubserver.StandIn;
import unnamed.NavTcpConfigManager;
import unnamed.SdkManager;

/** Test helper: the app's start against the stand-in backend, as the launcher runs it. */
public final class AppStart {

    private AppStart() {
    }

    /**
     * Starts the stand-in and points the app's navigation nodes at it; the host's file system
     * reports a device's free space (Robolectric reports none, and the splash stops on that). The
     * app starts as freshly installed.
     */
    public static StandIn backend() throws Exception {
        // A fresh install: blankj's SPUtils keeps its preferences across the tests of one sandbox.
        SPUtils.getInstance().clear(true);
        // A fresh process: the SDK's config (a singleton that outlives a test) holds no signed-in user.
        SdkManager.getSdkConfig().setUserId(null).setToken(null);
        // Direct connections, as a fresh install has (the proxy setting is a singleton too).
        ProxyManager.getInstance().clear();
        StandIn standIn = StandIn.start(0, 0);
        NavTcpConfigManager.getInstance().setNavigationNodes(Collections.singletonList(standIn.nav.address()));
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 2_000_000, 1_000_000, 1_000_000);
        return standIn;
    }

    /** Closes the IM link the start opened (the SDK's singletons outlive a test) and the stand-in, if running. */
    public static void stop(StandIn standIn) {
        ImClientBootstrap.getInstance().close();
        if (standIn != null) {
            standIn.stop();
        }
    }

    /** The next activity the app asked to open, waiting up to [seconds] while the main looper runs. */
    public static Intent next(Activity activity, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 20; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Opens the activity an intent names, as the system would. */
    public static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
