/*
 * Logs and returns when SdkManager shows no login. Otherwise HeartbeatThread(true).run() executes
 * on this task's own thread, not on a new one.
 */
package unnamed;

/**
 * The sync run once the SDK is set up (SdkManager.initSdk): the stored conversations are loaded
 * and then synced from the server, reporting to the conversation list's session when one is
 * registered.
 */
public class SyncStartTask implements Runnable {

    @Override
    public void run() {
        if (!SdkManager.getInstance().loggedIn) {
            ImLogger.info("sync skipped: not logged in");
            return;
        }
        new HeartbeatThread(true).run();
    }
}
