/*
 * Checks whether this app may install packages and, if not, opens the settings page where the user
 * can allow it. Callers check first and open the page only when the check returns false.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * The "install unknown apps" permission an in-app update needs to install the downloaded APK
 * (Android 8 and later; always allowed before).
 */
public final class InstallPermissionUtils {

    private InstallPermissionUtils() {
    }

    public static boolean canRequestPackageInstalls(Context context) {
        // Before Android 8 there is no per-app switch, so the answer there is always true.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                || context.getPackageManager().canRequestPackageInstalls();
    }

    /** Opens the system page where the user allows this app to install apps. */
    public static void openInstallPermissionSetting(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
