/*
 * Renames a group as an SdkRequestTask: it checks the id, sends the new name, writes it into the
 * stored group, then posts success through postOnMain. The onFailure override passes errors to a
 * non-null callback.
 */
package unnamed;

import com.hjq.http.model.ResponseClass;
import com.lorbedor.imsdk.http.HttpData;
import com.lorbedor.imsdk.http.api.GroupNameModifyApi;

/**
 * Renames a group (GroupNameModifyApi).
 * On success the stored group is updated too.
 */
public class GroupRenameTask extends SdkRequestTask {
    public String groupId;
    public String groupName;

    public ResultCallback callback;

    public GroupRenameTask(String groupId, String groupName, ResultCallback callback) {
        this.groupId = groupId;
        this.groupName = groupName;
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
        HttpData<Object> reply = send(new GroupNameModifyApi()
                        .setUserUid(userUid())
                        .setGroupId(groupId)
                        .setGroupName(groupName),
                new ResponseClass<HttpData<Object>>() {
                });
        // A null reply keeps the stored name unchanged and skips the callback.
        if (reply == null) {
            return;
        }
        // The local name is written only after a non-null reply, and before success is posted.
        updateGroup(groupId, group -> group.setGroupName(groupName));
        postOnMain(() -> {
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }
}
