/*
 * Reads a value from the app's manifest meta-data bundle by key and returns it as text, falling
 * back to "" whenever the package, the bundle or the key yields nothing.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Channel keys the app ships with: a key is the manifest meta-data entry of the given name
 * (e.g. "Cim", the command channel's key); empty when the app declares none.
 */
public final class SecretKeyProvider {

    private SecretKeyProvider() {
    }

    public static String getKey(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                Object value = metaData.get(name);
                if (value != null) {
                    // String.valueOf also covers values that are not strings: a value declared as
                    // the number 42 comes back as "42".
                    return String.valueOf(value);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            ImLogger.e("SecretKeyProvider: package not found: " + e.getMessage());
        }
        return "";
    }
}
