/*
 * A lazily created, process-wide singleton that holds the last built notification builder.
 * createNotification first makes sure the silent, low-importance "app_update" channel exists on
 * Android 8 and later. It then builds an ongoing, low-priority notification that alerts only once,
 * and keeps the builder so progress updates reuse the same settings.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.lorbedor.base.R;

/**
 * The ongoing notification that the update download runs under as a foreground service.
 * createNotification builds it (progress 0 of 100) and keeps its builder, so the service can
 * post the same notification again with the current progress through getBuilder().
 */
public final class UpdateNotificationHelper {
    private static final String CHANNEL_ID = "app_update";
    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built object.
     */
    private static volatile UpdateNotificationHelper instance;

    private NotificationCompat.Builder builder;

    private UpdateNotificationHelper() {
    }

    public static UpdateNotificationHelper getInstance() {
        if (instance == null) {
            synchronized (UpdateNotificationHelper.class) {
                if (instance == null) {
                    instance = new UpdateNotificationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * smallIcon 0 (no icon set by the app) falls back to the platform's download icon, since a
     * notification without a small icon is rejected.
     */
    public Notification createNotification(Context context, int smallIcon) {
        // Channels exist only from API 26; on older versions the channel id passed to the builder
        // has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            // The channel is created only once. An existing channel is left as it is, so its name
            // and importance stay as first created.
            if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                        context.getString(R.string.base2_update_channel_name),
                        NotificationManager.IMPORTANCE_LOW);
                // Silences the channel so that progress updates make no sound.
                channel.setSound(null, null);
                manager.createNotificationChannel(channel);
            }
        }
        // Each call replaces the kept builder, so getBuilder returns the builder of the latest
        // notification.
        builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon != 0 ? smallIcon : android.R.drawable.stat_sys_download)
                .setContentTitle(context.getString(R.string.base2_update_downloading))
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setProgress(100, 0, false);
        return builder.build();
    }

    /** Null until createNotification has run. */
    public NotificationCompat.Builder getBuilder() {
        return builder;
    }
}
