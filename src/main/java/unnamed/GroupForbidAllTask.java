/*
 * Runs on the calling thread and sends a mute-all or unmute-all request for one group. Success is
 * posted to the main thread; failures go to the callback through onFailure.
 */
package unnamed;

import com.hjq.http.model.ResponseClass;
import com.lorbedor.imsdk.http.HttpData;
import com.lorbedor.imsdk.http.api.GroupSaveGroupForbidApi;

/**
 * Mutes or unmutes the whole group (GroupSaveGroupForbidApi, operation type 1 or 0).
 */
public class GroupForbidAllTask extends SdkRequestTask {
    public String groupId;
    public boolean forbidden;

    public ResultCallback callback;

    public GroupForbidAllTask(String groupId, boolean forbidden, ResultCallback callback) {
        this.groupId = groupId;
        this.forbidden = forbidden;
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
        HttpData<Object> reply = send(new GroupSaveGroupForbidApi()
                        .setUserUid(userUid())
                        .setGroupId(groupId)
                        .setOperationType(forbidden ? 1 : 0),
                new ResponseClass<HttpData<Object>>() {
                });
        // A null reply ends the run without onSuccess.
        if (reply == null) {
            return;
        }
        // The stored group is not updated here; only the callback learns of success.
        postOnMain(() -> {
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }
}
