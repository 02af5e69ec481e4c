/*
 * Runs on the calling thread and sends the group's activity-level switch to the server. After the
 * server accepts, it writes the same flag into the stored group, then tells the caller on the main
 * thread. onFailure passes failure codes on to the optional callback.
 */
package unnamed;

import com.hjq.http.model.ResponseClass;
import com.lorbedor.imsdk.http.HttpData;
import com.lorbedor.imsdk.http.api.GroupActiveLevelApi;

/**
 * Switches the group's member activity levels on or off (GroupActiveLevelApi).
 * On success the stored group is updated too.
 */
public class GroupActiveLevelTask extends SdkRequestTask {
    public String groupId;
    public boolean activeEnabled;

    public ResultCallback callback;

    public GroupActiveLevelTask(String groupId, boolean activeEnabled, ResultCallback callback) {
        this.groupId = groupId;
        this.activeEnabled = activeEnabled;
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
        HttpData<Object> reply = send(new GroupActiveLevelApi()
                        .setUserUid(userUid())
                        .setGroupId(groupId)
                        .setIsActiveEnabled(activeEnabled ? 1 : 0),
                new ResponseClass<HttpData<Object>>() {
                });
        // A null reply skips both the local write and onSuccess, so the stored flag changes only
        // after the server accepted.
        if (reply == null) {
            return;
        }
        // The local write happens before the post, so a screen that rereads the group in onSuccess
        // sees the new value.
        updateGroup(groupId, group -> group.setIsActiveEnabled(activeEnabled));
        postOnMain(() -> {
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }
}
