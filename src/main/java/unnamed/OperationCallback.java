/*
 * Both methods are declared for the caller to implement; the threading of the calls is up to the
 * code that invokes them.
 */
package unnamed;

/**
 * Outcome of an SDK settings operation (for example a chat's schedule-delete period): on success
 * the server's timestamp and the value now in force, otherwise the server's code and message.
 */
public interface OperationCallback {

    void onSuccess(long timestamp, long value);

    void onError(int code, String msg);
}
