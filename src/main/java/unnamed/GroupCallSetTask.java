/*
 * Runs on the calling thread and sends the group's call permission to the server. After the server
 * accepts, it mirrors the setting into the stored group's isNetCall flag and posts success to the
 * main thread. Failures go to the callback through onFailure.
 */
package unnamed;

import com.hjq.http.model.ResponseClass;
import com.lorbedor.imsdk.http.HttpData;
import com.lorbedor.imsdk.http.api.GroupCloseCallSetApi;

/**
 * Lets members make or stop making calls in a group (GroupCloseCallSetApi).
 * On success the stored group is updated too.
 */
public class GroupCallSetTask extends SdkRequestTask {
    public String groupId;
    public boolean callEnabled;
    /**
     * This task reports through ConferenceCallback and uses only its onSuccess and onFail methods.
     */
    public ConferenceCallback callback;

    public GroupCallSetTask(String groupId, boolean callEnabled, ConferenceCallback callback) {
        this.groupId = groupId;
        this.callEnabled = callEnabled;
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
        // When isMissing rejects the group id, the run returns with no callback from this method.
        if (isMissing(groupId)) {
            return;
        }
        HttpData<Object> reply = send(new GroupCloseCallSetApi()
                        .setUserUid(userUid())
                        .setGroupId(groupId)
                        .setStatus(callEnabled ? 1 : 0),
                new ResponseClass<HttpData<Object>>() {
                });
        // A null reply leaves the stored flag unchanged and skips onSuccess.
        if (reply == null) {
            return;
        }
        // The stored flag takes the same boolean that was sent, and it is written before the
        // caller hears of success.
        updateGroup(groupId, group -> group.setIsNetCall(callEnabled));
        postOnMain(() -> {
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }
}
