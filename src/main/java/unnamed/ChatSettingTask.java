/*
 * Runs as an SdkRequestTask: run() sends the group-info request with the current user's uid and
 * hands the response data to the callback on the main thread. Failures reach the callback through
 * onFailure.
 */
package unnamed;

import com.hjq.http.model.ResponseClass;
import com.lorbedor.imsdk.http.HttpData;
import com.lorbedor.imsdk.http.api.GroupGetInfoApi;

/**
 * Loads a group's settings, notice and members from the server (GroupGetInfoApi).
 */
public class ChatSettingTask extends SdkRequestTask {
    public String groupId;
    public ChatSettingCallback callback;

    public ChatSettingTask(String groupId, ChatSettingCallback callback) {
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
        // Returns right here when isMissing reports the group id missing, so no request is sent.
        if (isMissing(groupId)) {
            return;
        }
        HttpData<GroupGetInfoApi.Response> reply = send(new GroupGetInfoApi()
                        .setUserUid(userUid())
                        .setGroupId(groupId),
                new ResponseClass<HttpData<GroupGetInfoApi.Response>>() {
                });
        // A null reply returns without calling onSuccess.
        if (reply == null) {
            return;
        }
        postOnMain(() -> {
            if (callback != null) {
                // The data is passed on unchanged, whatever getData returns.
                callback.onSuccess(reply.getData());
            }
        });
    }
}
