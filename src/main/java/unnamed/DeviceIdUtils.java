/*
 * Hands out a random id generated on first use, stored in a private preferences file and cached in
 * a static field. Every later call in the process returns the same string without touching
 * storage.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * This installation's device id, sent as the deviceUuid header with every request: made once,
 * kept in the app's preferences, so the server knows the device again on the next login (and asks
 * a device it does not know for its security code).
 */
public final class DeviceIdUtils {

    private static final String PREFS = "device_id";
    private static final String KEY = "deviceUuid";
    private static volatile String cached;

    private DeviceIdUtils() {
    }

    public static String getDeviceUuid(Context context) {
        String id = cached;
        // Fast path without locking: the volatile read sees a value only after it has been fully
        // stored.
        if (id != null) {
            return id;
        }
        synchronized (DeviceIdUtils.class) {
            if (cached == null) {
                SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                String stored = prefs.getString(KEY, null);
                if (stored == null || stored.isEmpty()) {
                    // A random UUID with its dashes removed, which is 32 hex characters.
                    stored = UUID.randomUUID().toString().replace("-", "");
                    // apply() writes asynchronously; the cached field already serves the id before
                    // the write lands.
                    prefs.edit().putString(KEY, stored).apply();
                }
                cached = stored;
            }
            return cached;
        }
    }
}
