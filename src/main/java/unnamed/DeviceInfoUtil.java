/*
 * Reads device and app facts from system services. Each getter returns a fallback ("unknown", ""
 * or 0) instead of throwing when a service or value is missing. The private packageInfo and
 * telephony helpers swallow failures and return null, and the public getters turn that null into
 * those fallbacks.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Calendar;
import java.util.Date;

/**
 * Device and app facts for the log file header and the log upload.
 */
public final class DeviceInfoUtil {

    private DeviceInfoUtil() {
    }

    /**
     * The ANDROID_ID of this app install; "unknown" when it cannot be read.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String id = null;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {
        }
        // Both a null and an empty id map to "unknown", so callers always get a non-empty string.
        return (id == null || id.isEmpty()) ? "unknown" : id;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static long getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // With no package info the code is 0. getLongVersionCode returns versionCode and
        // versionCodeMajor combined into one long.
        return info == null ? 0 : info.getLongVersionCode();
    }

    /**
     * MCC+MNC of the SIM, empty without a SIM.
     */
    public static String getSimOperator(Context context) {
        TelephonyManager tm = telephony(context);
        String value = tm == null ? null : tm.getSimOperator();
        return value == null ? "" : value;
    }

    public static String getOperatorName(Context context) {
        TelephonyManager tm = telephony(context);
        String value = tm == null ? null : tm.getNetworkOperatorName();
        return value == null ? "" : value;
    }

    /**
     * This moment one day back, for naming yesterday's log file.
     */
    public static Date getYesterday() {
        Calendar calendar = Calendar.getInstance();
        // Adding -1 to the day field rolls over month and year, so the first of a month gives the
        // last day of the previous month at the same clock time.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar.getTime();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    private static TelephonyManager telephony(Context context) {
        try {
            // Returns null rather than throwing; getSimOperator and getOperatorName then answer
            // "".
            return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception e) {
            return null;
        }
    }
}
