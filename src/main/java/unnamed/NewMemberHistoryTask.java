/*
 * Sends the show-history setting for one group, then mirrors it into the locally stored group and
 * reports success on the main thread. The fields are public and read when run executes, so changes
 * made before that still count.
 */
package unnamed;

import com.hjq.http.model.ResponseClass;
import com.lorbedor.imsdk.http.HttpData;
import com.lorbedor.imsdk.http.api.GroupNewMemberDisplayHistorySetApi;

/**
 * Sets whether new group members see the history from before they joined
 * (GroupNewMemberDisplayHistorySetApi).
 * On success the stored group is updated too.
 */
public class NewMemberHistoryTask extends SdkRequestTask {
    public String groupId;
    public boolean showHistory;

    public ResultCallback callback;

    public NewMemberHistoryTask(String groupId, boolean showHistory, ResultCallback callback) {
        this.groupId = groupId;
        this.showHistory = showHistory;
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
        // A missing group id ends the run before any request is sent.
        if (isMissing(groupId)) {
            return;
        }
        // The flag goes to the server as status 1 for showing history and 0 for hiding it.
        HttpData<Object> reply = send(new GroupNewMemberDisplayHistorySetApi()
                        .setUserUid(userUid())
                        .setGroupId(groupId)
                        .setStatus(showHistory ? 1 : 0),
                new ResponseClass<HttpData<Object>>() {
                });
        // A null reply ends the run without changing the stored group or calling onSuccess.
        if (reply == null) {
            return;
        }
        // The stored group is updated before success is posted, so the success handler sees the
        // new value.
        updateGroup(groupId, group -> group.setIsShowHistory(showHistory));
        postOnMain(() -> {
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }
}
