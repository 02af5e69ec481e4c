/*
 * Static checks for a VPN and a system HTTP proxy. The VPN check prefers the capabilities of the
 * active network and falls back to scanning the names of network interfaces; the proxy check reads
 * the standard proxy system properties. None of them throws.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Whether traffic goes through a VPN or an HTTP proxy, logged with boot and login failures.
 */
public final class NetworkUtil {
    private NetworkUtil() {
    }

    /**
     * True when the active network is a VPN (Android 6+), or, where that cannot be asked, when a
     * tunnel interface (tun, ppp, pptp, ipsec) is up.
     */
    public static boolean isVPNConnected() {
        // The fallback scan is also reached on Android 6+ when the connectivity service cannot be
        // obtained.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ConnectivityManager cm = connectivity();
            if (cm != null) {
                Network network = cm.getActiveNetwork();
                NetworkCapabilities caps = network != null ? cm.getNetworkCapabilities(network) : null;
                return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
            }
        }
        try {
            // A null interface list makes Collections.list throw; the catch below turns that into
            // false.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String name = nif.getName();
                if (nif.isUp() && name != null && (name.startsWith("tun") || name.startsWith("ppp")
                        || name.startsWith("pptp") || name.startsWith("ipsec"))) {
                    return true;
                }
            }
        } catch (Exception e) {
            // No interface list: treated as no VPN.
        }
        return false;
    }

    /** True when a system HTTP proxy (host and port) is set. */
    public static boolean isUsingProxy() {
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        // Both host and port must be set; a host without a port counts as no proxy.
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(port)) {
            return false;
        }
        try {
            // Example: "8080" returns true, while "0", "-1" or "abc" return false.
            return Integer.parseInt(port.trim()) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Any runtime failure while getting the app or its service returns null, which sends
     * isVPNConnected to the interface scan.
     */
    private static ConnectivityManager connectivity() {
        try {
            return (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
