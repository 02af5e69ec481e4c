/*
 * Started service that turns itself foreground in onStartCommand with a minimum-importance
 * notification, creating its channel once on Android O and later. Binding returns a LocalBinder
 * that hands back this instance, so a screen in the same process calls it directly. The icon is a
 * static volatile shared by all instances and read only while the notification is built, so
 * setNotificationIcon must be called before the service starts to affect it.
 */
package com.lorbedor.imsdk.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.lorbedor.imsdk.R;

/**
 * Keeps the signed-in app running while it is in the background, so the IM link stays up and
 * messages keep arriving: a foreground service with a quiet ongoing notification that reopens the
 * app. The main screen starts and binds it after login and stops it when it closes.
 */
public class MsgPushService extends Service {

    private static final String CHANNEL_ID = "msg_push";
    private static final int NOTIFICATION_ID = 0x4d50;

    private static volatile int notificationIcon = android.R.drawable.stat_notify_chat;

    private final IBinder binder = new LocalBinder();

    /** The small icon of the ongoing notification (the app's logo). */
    public static void setNotificationIcon(int iconRes) {
        notificationIcon = iconRes;
    }

    /** What a bound screen gets: the running service. */
    public final class LocalBinder extends Binder {
        public MsgPushService getService() {
            return MsgPushService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start re-posts the same id, so repeated starts replace the notification instead of
        // adding another.
        startForeground(NOTIFICATION_ID, buildNotification());
        // START_STICKY lets the system recreate the service after killing it and call
        // onStartCommand again, possibly with a null intent, which this method never reads.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // true also removes the ongoing notification.
        stopForeground(true);
        super.onDestroy();
    }

    private Notification buildNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; one is created only when absent, so later starts keep
        // the existing channel and any user changes to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null
                && manager.getNotificationChannel(CHANNEL_ID) == null) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.msg_push_channel_name), NotificationManager.IMPORTANCE_MIN);
            channel.setShowBadge(false);
            manager.createNotificationChannel(channel);
        }
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // Null when the package has no launch activity, and then a tap opens nothing;
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
        PendingIntent open = launch == null ? null : PendingIntent.getActivity(this, 0, launch,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(notificationIcon)
                .setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
                .setContentText(getString(R.string.msg_push_running))
                .setContentIntent(open)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .build();
    }
}
