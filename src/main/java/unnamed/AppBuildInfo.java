/*
 * Holds the build stamp string that the app stores at start and shows on its URL setting screen.
 */
package unnamed;

/**
 * Facts of this build that the app stores and shows: VERSION is the build stamp that the URL
 * setting screen shows beside the version name, and that the start stores as the app version.
 */
public final class AppBuildInfo {

    public static final String VERSION = "2025111211";

    private AppBuildInfo() {
    }
}
