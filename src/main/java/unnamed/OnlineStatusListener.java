/*
 * Single-method callback; the notifier calls it on the main thread and passes extra as null.
 */
package unnamed;

/**
 * Told when a friend goes online or offline: userUid is the friend, extra is what the push carried
 * besides (the friend's session or IP record as JSON), or null when the change was found locally.
 */
public interface OnlineStatusListener {
    void onOnlineStatusChanged(boolean isOnline, String userUid, String extra);
}
