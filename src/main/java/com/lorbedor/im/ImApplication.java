/*
 * Sets up process-wide helpers once per process in onCreate, each given the application context,
 * and registers the login-flow listener before any screen can report to it.
 */
package com.lorbedor.im;

import com.blankj.utilcode.util.Utils;
import com.lorbedor.base.app.BaseApplication;
import com.lorbedor.base.db.SensitiveWordManager;
import com.tencent.mmkv.MMKV;

import unnamed.CallbackRegistry;
import unnamed.ConfigManager;
import unnamed.LoganConfigurator;

/**
 * The app's Application, named in the manifest. BaseApplication hands ConfigManager its context;
 * this sets up the shared helpers that the screens and services read as ready.
 */
public class ImApplication extends BaseApplication {
    @Override
    public void onCreate() {
        // super.onCreate runs first so BaseApplication's setup is in place before these steps.
        super.onCreate();
        Utils.init(this);
        // MMKV must be initialised before any MMKV instance is opened.
        MMKV.initialize(this);
        SensitiveWordManager.getInstance().init(this);
        // The language chosen in the app (LanguageSelectActivity) holds from the start on.
        ConfigManager.getInstance().applyLanguage(this);
        LoganConfigurator.init(this);
        // The login screens and the session-ending screens report through this listener.
        CallbackRegistry.getInstance().setActivityListener(new LoginFlowListener());
    }
}
