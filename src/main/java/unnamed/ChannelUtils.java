/*
 * Looks the channel up in the package manager once and keeps it in a static for the rest of the
 * process. Later calls return the cached value whatever context they pass, including none.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The app's distribution channel, as the manifest's application meta-data "CHANNEL" names it;
 * the IM link puts it in the source of its receipts (ANDROID_channel).
 */
public final class ChannelUtils {

    public static final String META_CHANNEL = "CHANNEL";
    /** Channel of a build whose manifest names none. */
    public static final String DEFAULT_CHANNEL = "default";

    private static volatile String cached;

    private ChannelUtils() {
    }

    public static String getChannel(Context context) {
        if (cached != null) {
            return cached;
        }
        String channel = null;
        // A null context skips the lookup but still caches the default. An early call without a
        // context therefore fixes the channel to the default for the whole process.
        if (context != null) {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle meta = info.metaData;
                if (meta != null && meta.get(META_CHANNEL) != null) {
                    // String.valueOf also turns a numeric meta-data value into text, e.g. an
                    // integer 1001 becomes "1001".
                    channel = String.valueOf(meta.get(META_CHANNEL)).trim();
                }
            } catch (PackageManager.NameNotFoundException ignored) {
                // falls through to the default
            }
        }
        // The value is trimmed first, so a blank or whitespace-only value also falls back to the
        // default.
        cached = channel == null || channel.isEmpty() ? DEFAULT_CHANNEL : channel;
        return cached;
    }
}
