/*
 * Checks that Robolectric's start creates the manifest's ImApplication, and that its setup hands
 * that same instance to ConfigManager and to blankj's Utils.
 */
package com.lorbedor.im;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ConfigManager;

@RunWith(RobolectricTestRunner.class)
public class ImApplicationTest {
    @Test
    public void startCreatesTheManifestApplicationAndSetsItUp() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ImApplication);
        // assertSame checks identity, so any other context instance fails.
        assertSame(app, ConfigManager.getInstance().getContext());
        assertSame(app, Utils.getApp());
    }
}
