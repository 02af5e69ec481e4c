/*
 * Static helpers for the system vibrator. The service is looked up from SdkManager's context and
 * cached in a static field, and each call returns quietly if no vibrator is available.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.os.Vibrator;

import androidx.annotation.RequiresPermission;

public class VibratorUtil {
    public static Vibrator vibrator;

    /**
     * A null lookup is not cached, so the next call tries the lookup again.
     */
    public static Vibrator getVibrator() {
        if (vibrator == null) {
            vibrator = (Vibrator) SdkManager.getInstance().getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        return vibrator;
    }

    @RequiresPermission(Manifest.permission.VIBRATE)
    public static void vibrate(long milliseconds) {
        Vibrator vibrator = getVibrator();
        if (vibrator == null) return;
        vibrator.vibrate(milliseconds);
    }

    @RequiresPermission(Manifest.permission.VIBRATE)
    public static void vibratePattern(long[] pattern, int repeat) {
        Vibrator vibrator = getVibrator();
        if (vibrator == null) return;
        // Following the Android Vibrator API, repeat is the index in the pattern to loop from, or
        // -1 to play the pattern once.
        vibrator.vibrate(pattern, repeat);
    }

    @RequiresPermission(Manifest.permission.VIBRATE)
    public static void cancelVibration() {
        Vibrator vibrator = getVibrator();
        if (vibrator == null) return;
        vibrator.cancel();
    }
}
