/*
 * When posted by ScheduleGetInfoTask, both methods run on the main thread.
 */
package unnamed;

/** The chat's timed-deletion setting: freq is the period the server stores (0: off). */
public interface ScheduleInfoCallback {

    void onSuccess(int freq);

    void onFail(int code, String msg);
}
