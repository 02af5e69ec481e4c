/*
 * Runs on the calling thread and reads one group's mute-all state from the server. It posts the
 * reply's data to the callback on the main thread and stores nothing locally. Failures go to the
 * callback through onFailure.
 */
package unnamed;

import com.hjq.http.model.ResponseClass;
import com.lorbedor.imsdk.http.HttpData;
import com.lorbedor.imsdk.http.api.GroupGetGroupForbidStatusApi;

/**
 * Loads a group's mute-all state (GroupGetGroupForbidStatusApi).
 */
public class GroupForbidStatusTask extends SdkRequestTask {
    public String groupId;
    public GroupForbidStatusCallback callback;

    public GroupForbidStatusTask(String groupId, GroupForbidStatusCallback callback) {
        this.groupId = groupId;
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
        // When isMissing rejects the group id, the run ends with no callback from this method.
        if (isMissing(groupId)) {
            return;
        }
        HttpData<GroupGetGroupForbidStatusApi.Response> reply = send(new GroupGetGroupForbidStatusApi()
                        .setUserUid(userUid())
                        .setGroupId(groupId),
                new ResponseClass<HttpData<GroupGetGroupForbidStatusApi.Response>>() {
                });
        // A null reply ends the run without onSuccess.
        if (reply == null) {
            return;
        }
        postOnMain(() -> {
            if (callback != null) {
                // getData is passed on without a null check, so the callback can receive null when
                // the reply carries no data.
                callback.onSuccess(reply.getData());
            }
        });
    }
}
