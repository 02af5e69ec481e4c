/*
 * Reports this device's push token to the server and can remove it again. When the Google push
 * flag is on, initPush fetches the FCM token asynchronously and hands it to sendTokenToServer,
 * which GoogleMessageService also calls on token refresh. That method saves the token and its type
 * in AppConfig, then sends a ReportDeviceApi request. deletePushToken later reads the saved pair
 * to send a DeleteDeviceApi request, so it has something to delete only after a report has saved
 * them.
 */
package com.lorbedor.im.push;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.im.push.api.DeleteDeviceApi;
import com.lorbedor.im.push.api.ReportDeviceApi;

import unnamed.HttpRequestHelper;
import unnamed.AppFlags;
import unnamed.GenericTypeHolder;
import unnamed.AppConfig;
import unnamed.HttpCallback;

public class PushManager {

    private static final String TAG = "PushManager";
    public static final String TYPE_FCM = "fcm";


    private PushManager() {

    }

    public static PushManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * INSTANCE is created when InstanceHolder is first used, as by getInstance, and JVM class
     * initialization makes that happen once.
     */
    public static class InstanceHolder {
        public static PushManager INSTANCE = new PushManager();

        private InstanceHolder() {
        }
    }

    public void initPush(Context context) {
        if (AppFlags.googlePushEnabled) {
            initGooglePush();
        }
    }


    private void initGooglePush() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {

                // On failure nothing is reported and no retry is made here. A later token still
                // arrives through GoogleMessageService.onNewToken.
                if (!task.isSuccessful()) {
                    task.getException();
                    return;
                }

                // Get new FCM registration token
                String token = task.getResult();
                if (!TextUtils.isEmpty(token)) {
                    sendTokenToServer(token, TYPE_FCM);
                }
            }
        });
    }


    public void sendTokenToServer(String token, String type) {

        // Without login info the method returns before saving, so neither token nor type is stored
        // for deletePushToken.
        if (AppConfig.getInstance().getLoginInfo() == null) {
            return;
        }

        String userUID = AppConfig.getInstance().getLoginInfo().getUserUID();

        // Saved before the request and regardless of its outcome, so deletePushToken finds them
        // even if the report failed.
        AppConfig.getInstance().setPushToken(token);
        AppConfig.getInstance().setPushType(type);

        HttpRequestHelper.request(new ReportDeviceApi()
                        .setOsType("0")
                        .setPushServer(type)
                        .setPushToken(token)
                        .setUserUid(userUID)
                , new HttpCallback<HttpData<String>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        LogUtils.dTag(TAG, "onSucceed: ------>" + data);
                    }

                    @Override
                    public void onFail(Exception e) {
                        LogUtils.dTag(TAG, "onFail: ------>" + e.toString());
                    }
                });


    }


    public void deletePushToken(String userUid) {
        String pushToken = AppConfig.getInstance().getPushToken();
        String pushType = AppConfig.getInstance().getPushType();

        // Skips the request when no token or type has been saved. Both callbacks are empty, so the
        // outcome is neither logged nor handled.
        if (!TextUtils.isEmpty(pushToken) && !TextUtils.isEmpty(pushType)) {

            HttpRequestHelper.request(new DeleteDeviceApi()
                    .setOsType("0")
                    .setPushToken(pushToken)
                    .setPushServer(pushType)
                    .setUserUid(userUid), new HttpCallback<HttpData<String>>(new GenericTypeHolder<>()) {
                @Override
                public void onSucceed(HttpData<String> data) {

                }

                @Override
                public void onFail(Exception e) {

                }
            });

        }
    }
}
