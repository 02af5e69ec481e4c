/*
 * Deletes a notice as an SdkRequestTask: it checks the group id, sends the delete, clears the
 * matching notice from the stored group, then posts success through postOnMain. The onFailure
 * override passes errors to a non-null callback.
 */
package unnamed;

import com.hjq.http.model.ResponseClass;
import com.lorbedor.imsdk.http.HttpData;
import com.lorbedor.imsdk.http.api.GroupNoticeDeleteApi;

/**
 * Deletes a group notice (GroupNoticeDeleteApi).
 * When it was the group's current notice, the stored group loses it too.
 */
public class GroupNoticeDeleteTask extends SdkRequestTask {
    public String groupId;
    public String noticeId;

    public ResultCallback callback;

    public GroupNoticeDeleteTask(String groupId, String noticeId, ResultCallback callback) {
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
        // If isMissing rejects the id, run returns and nothing is sent.
        if (isMissing(groupId)) {
            return;
        }
        HttpData<Object> reply = send(new GroupNoticeDeleteApi()
                        .setUserUid(userUid())
                        .setGroupId(groupId)
                        .setNoticeId(noticeId),
                new ResponseClass<HttpData<Object>>() {
                });
        // A null reply stops the run before the stored group or the callback is touched.
        if (reply == null) {
            return;
        }
        updateGroup(groupId, group -> {
            // The stored notice is cleared only when its id matches. Deleting notice n2 while the
            // group shows n1 leaves n1 in place. A null noticeId never matches, and a group with
            // no stored notice is skipped.
            if (group.getGroupNotice() != null && noticeId != null
                    && noticeId.equals(group.getGroupNotice().getNoticeId())) {
                group.setGroupNotice(null);
            }
        });
        // Success is posted only after the local update has run.
        postOnMain(() -> {
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }
}
