/*
 * Maps the active network's transport capabilities to a small enum. Checks run in a fixed order,
 * and every failure path returns UNKNOWN rather than throwing, so callers can always log some
 * value.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/**
 * The kind of network the device is on now, for the netType field of the log records.
 */
public final class NetworkTypeUtil {

    public enum NetworkType {
        WIFI, MOBILE, ETHERNET, VPN, NONE, UNKNOWN
    }

    private NetworkTypeUtil() {
    }

    /**
     * NONE when there is no active network, UNKNOWN when it cannot be read (no context, no
     * permission).
     */
    public static NetworkType getNetworkType(Context context) {
        // A missing context cannot reach the connectivity service, so the type is unknown rather
        // than absent.
        if (context == null) {
            return NetworkType.UNKNOWN;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return NetworkType.UNKNOWN;
            }
            // No active network yields no capabilities, which is the one case reported as NONE.
            NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
            if (caps == null) {
                return NetworkType.NONE;
            }
            // VPN is tested first because a VPN network can also carry the transport of the link
            // beneath it. Testing it later would report WIFI or MOBILE instead.
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                return NetworkType.VPN;
            }
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return NetworkType.WIFI;
            }
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return NetworkType.MOBILE;
            }
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                return NetworkType.ETHERNET;
            }
            // Other transports, such as Bluetooth, fall through to UNKNOWN.
            return NetworkType.UNKNOWN;
        } catch (Exception e) {
            // Any failure, for example a missing network-state permission, is reported as UNKNOWN.
            return NetworkType.UNKNOWN;
        }
    }
}
