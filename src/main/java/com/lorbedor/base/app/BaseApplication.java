/*
 * Keeps ConfigManager supplied with a context. It is initialized with the base context before
 * attachment, given the application itself once attached, and given its application context after
 * each configuration change.
 */
package com.lorbedor.base.app;

import android.content.Context;
import android.content.res.Configuration;

import androidx.multidex.MultiDexApplication;

import unnamed.ConfigManager;

public class BaseApplication extends MultiDexApplication {
    @Override
    public void attachBaseContext(Context base) {
        ConfigManager.getInstance().init(base);
        super.attachBaseContext(base);
        ConfigManager.getInstance().setContext(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ConfigManager.getInstance().setContext(getApplicationContext());
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
