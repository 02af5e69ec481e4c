/*
 * Receives the mute flags and period read by MemberForbidStatusTask, or the failure code and
 * message.
 */
package unnamed;

/**
 * The group's mute state for the current user: whether the whole group is muted, whether the user
 * is, and the mute period in epoch milliseconds (0 when not muted).
 */
public interface MemberForbidStatusCallback {

    void onSuccess(boolean groupForbidden, boolean memberForbidden, long startTime, long endTime);

    void onFail(int code, String msg);
}
