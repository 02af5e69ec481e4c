package unnamed;

/**
 * Result of publishing a group notice (with its translations): the new notice id, or the
 * server's code and message.
 */
public interface TlCallback {

    void onSuccess(String mId);

    void onFail(int code, String msg);
}
