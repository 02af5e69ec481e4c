/*
 * Decides from the SDK level alone whether the secure-input path can be used; no device setting or
 * permission is consulted.
 */
package unnamed;

import android.os.Build;

/**
 * Device checks for secure input: the password fields switch to a masking transformation that
 * shows no plain character, where the system allows it.
 */
public final class DeviceSecurityHelper {

    private DeviceSecurityHelper() {
    }

    /**
     * Secure input needs API 27 (O_MR1), where a plain text input type with a custom transformation
     * keeps the IME from learning the typed text.
     */
    public static boolean isSecureInputSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;
    }
}
