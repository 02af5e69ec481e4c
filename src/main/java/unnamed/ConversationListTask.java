/*
 * A Runnable for a worker thread: it wires up the receiver first and then does all the loading
 * inline.
 */
package unnamed;

/**
 * Loads the conversation list for callback: the callback becomes ImClientManager's session (the
 * list's receiver of conversation updates), then the stored conversations are loaded and, with
 * fullSync, synced from the server (HeartbeatThread's load, run on this worker).
 */
public class ConversationListTask implements Runnable {
    public boolean fullSync;
    public ConversationListCallback callback;

    public ConversationListTask(boolean fullSync, ConversationListCallback callback) {
        this.fullSync = fullSync;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            // The session is set before loading, so the first results already reach this callback;
            // a null callback keeps the previous session.
            ImClientManager.getInstance().setSession(callback);
        }
        // Calling run() instead of start() does the load on the current thread, so this task ends
        // only when the load does.
        new HeartbeatThread(fullSync).run();
    }
}
