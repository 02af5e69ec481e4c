/*
 * Runs on the calling thread and asks the server to set a group's avatar to a given url. Once
 * accepted, the stored group gets the same url before the caller's onSuccess is posted to the main
 * thread. Failure codes reach the callback through onFailure.
 */
package unnamed;

import com.hjq.http.model.ResponseClass;
import com.lorbedor.imsdk.http.HttpData;
import com.lorbedor.imsdk.http.api.GroupAvatarModifyApi;

/**
 * Sets a group's avatar to an uploaded image url (GroupAvatarModifyApi).
 * On success the stored group is updated too.
 */
public class GroupAvatarModifyTask extends SdkRequestTask {
    public String groupId;
    public String avatarUrl;

    public ResultCallback callback;

    public GroupAvatarModifyTask(String groupId, String avatarUrl, ResultCallback callback) {
        this.groupId = groupId;
        this.avatarUrl = avatarUrl;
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
        // When isMissing rejects the group id, the run ends without any callback from this method.
        if (isMissing(groupId)) {
            return;
        }
        HttpData<Object> reply = send(new GroupAvatarModifyApi()
                        .setUserUid(userUid())
                        .setGroupId(groupId)
                        .setGroupAvatar(avatarUrl),
                new ResponseClass<HttpData<Object>>() {
                });
        // Without a reply, the stored avatar stays unchanged and onSuccess is not called.
        if (reply == null) {
            return;
        }
        // The database write comes before the post, so onSuccess handlers already read the new
        // avatar.
        updateGroup(groupId, group -> group.setGroupAvatar(avatarUrl));
        postOnMain(() -> {
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }
}
