/*
 * Has two abstract methods, so it cannot be written as a lambda.
 */
package unnamed;

/**
 * Result of publishing a group notice (with its translations): the new notice id, or the
 * server's code and message.
 */
public interface GroupNoticeCreateCallback {

    void onSuccess(String noticeId);

    void onFail(int code, String msg);
}
