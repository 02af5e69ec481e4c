/*
 * Registers the message channel once per process under a lock. The channel is named from a string
 * resource in the current locale and created with default importance. The flag is set only after
 * success, so an early return lets a later call try again.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.Utils;

/**
 * Sets up the app's message notification channel ("cim_push", the channel a notification builder
 * of PushManager2 starts on) once per process, on Android 8 and later.
 */
public final class NotificationHelper {

    public static final String CHANNEL_ID = "cim_push";

    private static volatile boolean initialized;

    private NotificationHelper() {
    }

    public static synchronized void init() {
        // Below Android 8 there are no channels, so the call returns without marking anything
        // done.
        if (initialized || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        Context context = Utils.getApp();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The flag is not set here, so the next call retries.
        if (manager == null) {
            return;
        }
        // An existing channel is left as it is and only new ids are created.
        if (manager.getNotificationChannel(CHANNEL_ID) == null) {
            NotificationChannel channel = NotificationChannelFactory.create(CHANNEL_ID,
                    context.getString(com.lorbedor.imsdk.R.string.receive_message_ing),
                    NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
        }
        // Volatile plus the synchronized method means a second call returns at once after the
        // first success.
        initialized = true;
    }
}
