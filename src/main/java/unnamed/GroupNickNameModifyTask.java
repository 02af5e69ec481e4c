/*
 * Changes the user's nickname in one group as an SdkRequestTask. It checks the group id, sends the
 * change, writes the new nickname into the stored group, then hands success to postOnMain. The
 * onFailure override passes errors to the callback. When the callback is null, both outcomes go
 * unreported.
 */
package unnamed;

import com.hjq.http.model.ResponseClass;
import com.lorbedor.imsdk.http.HttpData;
import com.lorbedor.imsdk.http.api.GroupNickNameModifyApi;

/**
 * Sets the current user's nickname within a group (GroupNickNameModifyApi).
 * On success the stored group is updated too.
 */
public class GroupNickNameModifyTask extends SdkRequestTask {
    public String groupId;
    public String nickname;

    public ResultCallback callback;

    public GroupNickNameModifyTask(String groupId, String nickname, ResultCallback callback) {
        this.groupId = groupId;
        this.nickname = nickname;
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
        // If isMissing rejects the id, run returns here without sending a request.
        if (isMissing(groupId)) {
            return;
        }
        HttpData<Object> reply = send(new GroupNickNameModifyApi()
                        .setUserUid(userUid())
                        .setGroupId(groupId)
                        .setGroupNickName(nickname),
                new ResponseClass<HttpData<Object>>() {
                });
        // A null reply ends the run here, so the stored group is left alone and onSuccess is not
        // called.
        if (reply == null) {
            return;
        }
        // The local copy changes only after a non-null reply, so the stored nickname is never
        // written for a request that got no reply.
        updateGroup(groupId, group -> group.setNicknameInGroup(nickname));
        // The callback is queued through postOnMain after the stored group has already been
        // updated.
        postOnMain(() -> {
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }
}
