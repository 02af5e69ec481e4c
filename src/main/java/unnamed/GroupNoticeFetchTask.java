/*
 * Loads one notice as an SdkRequestTask. It checks the group id, sends the query, then passes the
 * reply's data to the callback through postOnMain. It never writes to the stored group. The
 * onFailure override passes errors to a non-null callback.
 */
package unnamed;

import com.hjq.http.model.ResponseClass;
import com.lorbedor.imsdk.db.greendao.GroupEntity;
import com.lorbedor.imsdk.http.HttpData;
import com.lorbedor.imsdk.http.api.GroupNoticeGetInfoApi;

/**
 * Loads one group notice (GroupNoticeGetInfoApi).
 */
public class GroupNoticeFetchTask extends SdkRequestTask {
    public String groupId;
    public String noticeId;
    public GroupNoticeInfoCallback callback;

    public GroupNoticeFetchTask(String groupId, String noticeId, GroupNoticeInfoCallback callback) {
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
        // If isMissing rejects the id, run returns without a request.
        if (isMissing(groupId)) {
            return;
        }
        HttpData<GroupEntity.GroupNoticeDTO> reply = send(new GroupNoticeGetInfoApi()
                        .setUserUid(userUid())
                        .setGroupId(groupId)
                        .setNoticeId(noticeId),
                new ResponseClass<HttpData<GroupEntity.GroupNoticeDTO>>() {
                });
        // A null reply ends the run, so onSuccess is not called.
        if (reply == null) {
            return;
        }
        postOnMain(() -> {
            if (callback != null) {
                // reply.getData() is passed as it is, with no null check before the callback gets
                // it.
                callback.onSuccess(reply.getData());
            }
        });
    }
}
