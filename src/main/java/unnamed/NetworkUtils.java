/*
 * Aliases under other names. The VPN and proxy checks delegate to NetworkUtil; availability is
 * answered by the utility library's NetworkUtils.isConnected.
 */
package unnamed;

/**
 * The same checks as NetworkUtil under the names the splash screen and the TCP client use, and
 * whether any network is connected.
 */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static boolean isVpnConnected() {
        return NetworkUtil.isVPNConnected();
    }

    public static boolean isUsingProxy() {
        return NetworkUtil.isUsingProxy();
    }

    public static boolean isNetworkAvailable() {
        return com.blankj.utilcode.util.NetworkUtils.isConnected();
    }
}
