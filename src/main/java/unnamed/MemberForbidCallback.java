/*
 * Reports a mute change's success, or its failure code and message.
 */
package unnamed;

/** Outcome of muting or unmuting group members. */
public interface MemberForbidCallback {

    void onSuccess();

    void onFail(int code, String msg);
}
