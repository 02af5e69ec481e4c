/*
 * Compares the package's current first-install time with the one saved in private preferences, and
 * saves the new time whenever the two differ.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

/**
 * Tells a reinstall from an update or a plain start. The package's first-install time changes
 * only when the app is installed anew; settings restored from a backup keep the old time, so a
 * stored time that differs from the current one means the app was reinstalled (and restored
 * caches may point at a state that no longer exists).
 */
public final class InstallChecker {

    private static final String PREFS = "install_checker";
    private static final String KEY_FIRST_INSTALL = "first_install_time";

    private InstallChecker() {}

    /** True once after a reinstall; the first start of a fresh install is not a reinstall. */
    public static boolean isReinstalled(Context context) {
        long firstInstall;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            firstInstall = info.firstInstallTime;
        } catch (Exception e) {
            LogHelper.warn("InstallChecker", "package info unavailable, e=" + e);
            // Nothing is stored on this path, so the comparison runs again on the next call.
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long stored = prefs.getLong(KEY_FIRST_INSTALL, -1);
        // An unchanged time means an ordinary start or an update.
        if (stored == firstInstall) {
            return false;
        }
        prefs.edit().putLong(KEY_FIRST_INSTALL, firstInstall).apply();
        // The first start of a fresh install finds no stored time (-1) and answers false. A
        // restored value T1 against a new time T2 answers true, and once T2 is stored the next
        // call answers false.
        return stored != -1;
    }
}
