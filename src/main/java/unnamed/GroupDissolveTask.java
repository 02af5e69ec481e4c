/*
 * Runs on the calling thread and sends a dissolve request for one group. If the server accepts,
 * success is posted to the main thread; failures reach the callback through onFailure.
 */
package unnamed;

import com.hjq.http.model.ResponseClass;
import com.lorbedor.imsdk.http.HttpData;
import com.lorbedor.imsdk.http.api.GroupDelApi;

/**
 * Dissolves a group; only its owner may (GroupDelApi).
 */
public class GroupDissolveTask extends SdkRequestTask {
    public String groupId;

    public ResultCallback callback;

    public GroupDissolveTask(String groupId, ResultCallback callback) {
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
        HttpData<Object> reply = send(new GroupDelApi().setUserUid(userUid()).setGroupId(groupId),
                new ResponseClass<HttpData<Object>>() {
                });
        // A null reply ends the run without onSuccess.
        if (reply == null) {
            return;
        }
        // Success changes nothing locally; only the callback is told.
        postOnMain(() -> {
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }
}
