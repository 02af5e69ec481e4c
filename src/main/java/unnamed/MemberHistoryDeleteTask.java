/*
 * Sends one request to delete the listed members' messages in a group. On a non-null reply it
 * reports success on the main thread; failures go to the callback from onFailure. Nothing local
 * changes here.
 */
package unnamed;

import com.hjq.http.model.ResponseClass;
import com.lorbedor.imsdk.http.HttpData;
import com.lorbedor.imsdk.http.api.GroupDelMemberHistoryApi;
import java.util.ArrayList;

/**
 * Deletes the given members' messages from the group's history (GroupDelMemberHistoryApi).
 */
public class MemberHistoryDeleteTask extends SdkRequestTask {
    public String groupId;
    public ArrayList<String> memberUids;

    public ResultCallback callback;

    public MemberHistoryDeleteTask(String groupId, ArrayList<String> memberUids, ResultCallback callback) {
        this.groupId = groupId;
        this.memberUids = memberUids;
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
        // Without a group id, no request is sent and run fires no callback.
        if (isMissing(groupId)) {
            return;
        }
        HttpData<Object> reply = send(new GroupDelMemberHistoryApi()
                        .setUserUid(userUid())
                        .setGroupId(groupId)
                        .setTargetUidList(memberUids),
                new ResponseClass<HttpData<Object>>() {
                });
        if (reply == null) {
            return;
        }
        postOnMain(() -> {
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }
}
