/*
 * One static check that delegates to NetworkUtils.isNetworkAvailable, which asks the utility
 * library whether a network is connected.
 */
package unnamed;

/**
 * Whether the device has a connected network now, for the error handling that tells an offline
 * device apart from a failing server.
 */
public final class NetworkStatus {
    private NetworkStatus() {
    }

    public static boolean isConnected() {
        return NetworkUtils.isNetworkAvailable();
    }
}
