package unnamed;

/** Outcome of muting or unmuting group members. */
public interface MemberListCallback {

    void onSuccess();

    void onFail(int code, String msg);
}
