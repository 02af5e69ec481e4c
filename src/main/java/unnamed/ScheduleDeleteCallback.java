/*
 * Times are longs, so millisecond values need no conversion; check both against -1 to detect that
 * no schedule is set.
 */
package unnamed;

/**
 * Answer to a chat's schedule-delete query: the start time and the period in milliseconds, both
 * -1 when no schedule is set, or the server's code and message on failure.
 */
public interface ScheduleDeleteCallback {

    void onResult(long deleteStartTime, long deleteDuration);

    void onError(int resultCode, String resultMsg);
}
