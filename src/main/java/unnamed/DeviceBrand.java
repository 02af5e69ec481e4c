/*
 * Classifies the device maker by matching lower-cased name fragments against both
 * Build.MANUFACTURER and Build.BRAND. getCompany picks the first fragment in a fixed list that
 * matches, and falls back to the lower-cased manufacturer.
 */
package unnamed;

import android.os.Build;

import java.util.Locale;

/**
 * The phone maker, from Build.MANUFACTURER and Build.BRAND, for the background-running guide of
 * each brand. Honor and Redmi phones may report their parent maker (Huawei, Xiaomi) as
 * manufacturer, so callers check the parent first when they want it to win.
 */
public final class DeviceBrand {
    private DeviceBrand() {
    }

    public static boolean isHuawei() {
        return is("huawei");
    }

    public static boolean isHonor() {
        return is("honor");
    }

    public static boolean isOppo() {
        return is("oppo");
    }

    public static boolean isOnePlus() {
        return is("oneplus");
    }

    public static boolean isVivo() {
        return is("vivo");
    }

    public static boolean isXiaomi() {
        return is("xiaomi");
    }

    public static boolean isRedmi() {
        return is("redmi");
    }

    public static boolean isSmartisan() {
        return is("smartisan");
    }

    public static boolean isSamsung() {
        return is("samsung");
    }

    /**
     * The maker's name in lower case as the guide page expects it, e.g. "xiaomi"; for other
     * makers their own manufacturer name.
     */
    public static String getCompany() {
        // Order matters: each parent maker is listed before its sub-brand. A phone whose
        // manufacturer carries the parent name and whose brand carries the sub-brand therefore
        // reports the parent.
        String[] known = {"huawei", "honor", "oppo", "oneplus", "vivo", "xiaomi", "redmi", "smartisan", "samsung"};
        for (String name : known) {
            if (is(name)) {
                return name;
            }
        }
        return lower(Build.MANUFACTURER);
    }

    private static boolean is(String name) {
        // A substring match on either field, so a device can satisfy several of these checks at
        // once.
        return lower(Build.MANUFACTURER).contains(name) || lower(Build.BRAND).contains(name);
    }

    private static String lower(String value) {
        return value == null ? "" : value.toLowerCase(Locale.ROOT);
    }
}
