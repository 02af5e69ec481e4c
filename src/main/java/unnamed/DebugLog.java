/*
 * Sends debug lines to the Android log only while the public enabled flag is true. The flag starts
 * off, so nothing is written by default.
 */
package unnamed;

import android.util.Log;

/**
 * Debug output of the network probes: lines go to the log only while enabled.
 */
public final class DebugLog {
    public static boolean enabled = false;

    private DebugLog() {
    }

    public static void log(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }
}
