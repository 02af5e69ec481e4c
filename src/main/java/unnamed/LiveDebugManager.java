/*
 * Records each live video debug request as the last action, logs it and shows a toast instead of
 * starting anything. Both entry points funnel into the same report step.
 */
package unnamed;

import android.util.Log;

/**
 * Debug entries of the about screen for the live video test ("publish" and "watch a room"). This
 * build carries no live video stack, so a request is recorded (state and log) and reported as
 * unavailable rather than started.
 */
public final class LiveDebugManager {

    private static final String TAG = "LiveDebugManager";
    private static final LiveDebugManager INSTANCE = new LiveDebugManager();

    private String lastAction;

    private LiveDebugManager() {
    }

    public static LiveDebugManager getInstance() {
        return INSTANCE;
    }

    public void startPublish() {
        report("publish");
    }

    public void startWatch(String roomId) {
        // A null roomId is joined in as the text "null".
        report("watch room " + roomId);
    }

    /** The last requested action, e.g. "watch room 0035", or null. */
    public String getLastAction() {
        return lastAction;
    }

    private void report(String action) {
        // Stored before logging and the toast, so getLastAction reflects the request even if a
        // later step throws.
        lastAction = action;
        Log.i(TAG, "live debug requested: " + action + " (no live video in this build)");
        ToastHelper.showText("Live video test is not available in this build");
    }
}
