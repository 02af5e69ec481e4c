/*
 * Marks a notice read as an SdkRequestTask: it checks the group id, sends the read mark, then
 * posts success through postOnMain. Nothing local is changed, and the onFailure override passes
 * errors to a non-null callback.
 */
package unnamed;

import com.hjq.http.model.ResponseClass;
import com.lorbedor.imsdk.http.HttpData;
import com.lorbedor.imsdk.http.api.GroupNoticeReadApi;

/**
 * Marks a group notice as read by the current user (GroupNoticeReadApi).
 */
public class GroupNoticeReadTask extends SdkRequestTask {
    public String groupId;
    public String noticeId;

    public ResultCallback callback;

    public GroupNoticeReadTask(String groupId, String noticeId, ResultCallback callback) {
        this.groupId = groupId;
        this.noticeId = noticeId;
        this.callback = callback;
    }

    @Override
    protected void onFailure(int code, String msg) {
        if (callback != null) {
            callback.onFail(code, msg);
        }
    }

    @Override
    public void run() {
        // If isMissing rejects the id, run returns without sending.
        if (isMissing(groupId)) {
            return;
        }
        HttpData<Object> reply = send(new GroupNoticeReadApi()
                        .setUserUid(userUid())
                        .setGroupId(groupId)
                        .setNoticeId(noticeId),
                new ResponseClass<HttpData<Object>>() {
                });
        // A null reply ends the run, so onSuccess is not called.
        if (reply == null) {
            return;
        }
        // The only effect of success is the posted callback; no stored group is updated.
        postOnMain(() -> {
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }
}
