/*
 * Opens the next screen by class name and clears the task through intent flags, on both the login
 * and the session-end path.
 */
package com.lorbedor.im;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.lorbedor.base.http.model.LoginModel;
import com.lorbedor.im.push.PushManager;

import unnamed.AppConfig;
import unnamed.CallbackRegistry;
import unnamed.SdkManager;

/**
 * The app's answer to the login screens and to the screens that end a session, registered as
 * CallbackRegistry's activity listener when the app starts. onResult: a login or registration
 * succeeded (the login is stored by then), so MainActivity opens with the password that was typed
 * (it checks it for weakness; empty after a code login). onClose: the session ends (logout,
 * account closed, ban not lifted), so the device's push registration is removed, the SDK signs
 * the user out, the stored login is dropped, every screen closes and the login screen opens.
 */
public class LoginFlowListener implements CallbackRegistry.ActivityListener {

    /**
     * Renaming or moving either class breaks these strings only at run time, when startActivity
     * cannot resolve them.
     */
    static final String MAIN_ACTIVITY = "com.lorbedor.im.activity.MainActivity";
    static final String LOGIN_ACTIVITY = "com.lorbedor.login.activity.LoginActivity";

    @Override
    public void onResult(Activity activity, String password) {
        // Named by class: the main screen's module builds after the login module.
        Intent intent = new Intent().setClassName(activity, MAIN_ACTIVITY);
        intent.putExtra("password", password);
        // NEW_TASK with CLEAR_TASK drops every screen of the old task, so Back from MainActivity
        // cannot return to the login screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    @Override
    public void onClose(Activity activity) {
        LoginModel login = AppConfig.getInstance().getLoginInfo();
        // Without a stored login there is no user id to unregister, so only the push step is
        // skipped; logout and clearing still run.
        if (login != null) {
            PushManager.getInstance().deletePushToken(login.getUserUID());
        }
        SdkManager.getInstance().logout();
        AppConfig.getInstance().clearLoginInfo();
        AppConfig.getInstance().clearUserInfo();
        // The login screen starts before finishAllActivities runs, while activity is still alive
        // to start it.
        Intent intent = new Intent().setClassName(activity, LOGIN_ACTIVITY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        ActivityUtils.finishAllActivities();
    }
}
