/*
 * Sends one request that sets the group's system-message notice flag. Once a reply arrives, it
 * mirrors the flag into the stored group through updateGroup, then reports success on the
 * callback.
 */
package unnamed;

import com.hjq.http.model.ResponseClass;
import com.lorbedor.imsdk.http.HttpData;
import com.lorbedor.imsdk.http.api.GroupCloseServerMsgNotifySetApi;

/**
 * Turns the group's system-message notices on or off (GroupCloseServerMsgNotifySetApi).
 * On success the stored group is updated too.
 */
public class ServerMsgNotifyTask extends SdkRequestTask {
    public String groupId;
    public boolean enabled;

    public ResultCallback callback;

    public ServerMsgNotifyTask(String groupId, boolean enabled, ResultCallback callback) {
        this.groupId = groupId;
        this.enabled = enabled;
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
        if (isMissing(groupId)) {
            return;
        }
        // The switch goes to the server as status 1 for on and 0 for off.
        HttpData<Object> reply = send(new GroupCloseServerMsgNotifySetApi()
                        .setUserUid(userUid())
                        .setGroupId(groupId)
                        .setStatus(enabled ? 1 : 0),
                new ResponseClass<HttpData<Object>>() {
                });
        // Without a reply the stored group is left as it was and no success is posted, so local
        // state changes only after a reply came back.
        if (reply == null) {
            return;
        }
        updateGroup(groupId, group -> group.setIsMessageInform(enabled));
        postOnMain(() -> {
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }
}
