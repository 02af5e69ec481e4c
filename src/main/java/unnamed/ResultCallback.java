/*
 * Carries no data on success; onFail gets the numeric code and its text.
 */
package unnamed;

/**
 * Outcome of an SDK operation that returns no data: success, or the server's code and message.
 */
public interface ResultCallback {

    void onSuccess();

    void onFail(int code, String msg);
}
