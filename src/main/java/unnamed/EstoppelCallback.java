/*
 * Callback for a group mute query: onEstoppelResult carries the mute state, and onFail carries an
 * error code and message.
 */
package unnamed;

/**
 * Mute state of the logged-in user in a group: whether the whole group is muted, whether the
 * user is muted alone, and the mute start and end times in milliseconds (end -1 is permanent).
 */
public interface EstoppelCallback {

    void onEstoppelResult(boolean isForbiddenAll, boolean isForbidden, long muteTime, long unmuteTime);

    void onFail(int errCode, String errMsg);
}
