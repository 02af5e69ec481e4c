/*
 * Receives Firebase Cloud Messaging callbacks. A new, non-empty registration token is passed to
 * PushManager.sendTokenToServer to be reported to the server. Incoming and deleted messages are
 * handed to the parent class.
 */
package com.lorbedor.im.push;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class GoogleMessageService extends FirebaseMessagingService {

    private static final String TAG = "GoogleMessageService";

    @Override
    public void onNewToken(@NonNull String s) {
        if (!TextUtils.isEmpty(s)) {
            PushManager.getInstance().sendTokenToServer(s, PushManager.TYPE_FCM);
        }
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        super.onMessageReceived(message);
        String data = message.getData().toString();
        RemoteMessage.Notification remoteNotification = message.getNotification();
        String notification = remoteNotification != null ? remoteNotification.toString() : null;
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }
}
