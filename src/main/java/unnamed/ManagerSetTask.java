/*
 * Sends one request that promotes or demotes the listed members of a group, then reports success
 * on the main thread through postOnMain. Failures go straight to the callback from onFailure. The
 * memberUids list goes to the server as given.
 */
package unnamed;

import com.hjq.http.model.ResponseClass;
import com.lorbedor.imsdk.http.HttpData;
import com.lorbedor.imsdk.http.api.GroupSetOrRemoveManagerApi;
import java.util.ArrayList;

/**
 * Makes members group managers, or takes that role away (GroupSetOrRemoveManagerApi,
 * operation type 1 to set, 0 to remove).
 */
public class ManagerSetTask extends SdkRequestTask {
    public String groupId;
    public ArrayList<String> memberUids;
    /**
     * true sends operation type 1 (set as manager), false sends 0 (remove).
     */
    public boolean setManager;

    public ResultCallback callback;

    public ManagerSetTask(String groupId, ArrayList<String> memberUids, boolean setManager, ResultCallback callback) {
        this.groupId = groupId;
        this.memberUids = memberUids;
        this.setManager = setManager;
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
        HttpData<Object> reply = send(new GroupSetOrRemoveManagerApi()
                        .setUserUid(userUid())
                        .setGroupId(groupId)
                        .setGroupMemberUidList(memberUids)
                        .setOperationType(setManager ? 1 : 0),
                new ResponseClass<HttpData<Object>>() {
                });
        // No reply means no success callback; only a non-null reply reports success, and its data
        // is not read.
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
