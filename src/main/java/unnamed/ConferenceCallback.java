/*
 * A plain result callback: onSuccess carries no data, onFail a code and a message.
 */
package unnamed;

/** Outcome of a chat's call or timed-deletion setting change. */
public interface ConferenceCallback {

    void onSuccess();

    void onFail(int code, String msg);
}
