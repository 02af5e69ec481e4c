/*
 * Thin static helpers. The VPN and proxy checks delegate to NetworkUtil unchanged; airplane mode
 * is read directly from global settings.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

/**
 * NetworkUtil's VPN and proxy checks under the login screens' name, and airplane mode.
 */
public final class NetworkStateUtil {
    private NetworkStateUtil() {
    }

    public static boolean isVPNConnected() {
        return NetworkUtil.isVPNConnected();
    }

    public static boolean isUsingProxy() {
        return NetworkUtil.isUsingProxy();
    }

    public static boolean isAirplaneModeOn(Context context) {
        // An absent setting is read as 0, so "unset" means off; any nonzero value means on.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }
}
