package unnamed;

import android.os.Build;

/**
 * The Android API level the app runs on, read once.
 */
public final class SdkVersion {
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private SdkVersion() {
    }
}
