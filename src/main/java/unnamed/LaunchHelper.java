/*
 * Records the elapsed-realtime clock at each onLaunch and counts the calls; sinceLaunch measures
 * from the most recent mark.
 */
package unnamed;

import android.os.SystemClock;

/**
 * Marks the start of a launch from the splash screen, so the time to the first screen can be
 * measured and logged.
 */
public final class LaunchHelper {

    private static volatile long launchUptime;
    private static volatile int launchCount;

    private LaunchHelper() {}

    public static void onLaunch() {
        // elapsedRealtime keeps counting in deep sleep and is not affected by wall-clock changes.
        launchUptime = SystemClock.elapsedRealtime();
        launchCount++;
        LogHelper.info("LaunchHelper", "launch #" + launchCount + " started");
    }

    /** Milliseconds since the last onLaunch, or -1 before any. */
    public static long sinceLaunch() {
        // Zero means onLaunch has not yet run in this process.
        return launchUptime == 0 ? -1 : SystemClock.elapsedRealtime() - launchUptime;
    }

    public static int getLaunchCount() {
        return launchCount;
    }
}
