/*
 * Sends one mute or unmute request for the listed members of a group, passing operationType and
 * expireTime to the server unchanged. It then reports success on the main thread; failures go to
 * the callback from onFailure. No local state changes here.
 */
package unnamed;

import com.hjq.http.model.ResponseClass;
import com.lorbedor.imsdk.http.HttpData;
import com.lorbedor.imsdk.http.api.GroupSaveMemberForbidApi;
import java.util.ArrayList;

/**
 * Mutes or unmutes group members (GroupSaveMemberForbidApi): operationType as the server takes
 * it (1 mutes), expireTime the mute period (-1: until lifted).
 */
public class MemberForbidTask extends SdkRequestTask {
    public String groupId;
    public int operationType;
    /**
     * Not checked here; any int reaches the server as given.
     */
    public int expireTime;
    public ArrayList<String> memberUids;
    public MemberForbidCallback callback;

    public MemberForbidTask(String groupId, int operationType, int expireTime, ArrayList<String> memberUids, MemberForbidCallback callback) {
        this.groupId = groupId;
        this.operationType = operationType;
        this.expireTime = expireTime;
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
        // A missing group id ends run with no request and no success callback.
        if (isMissing(groupId)) {
            return;
        }
        HttpData<Object> reply = send(new GroupSaveMemberForbidApi()
                        .setUserUid(userUid())
                        .setGroupId(groupId)
                        .setOperationType(operationType)
                        .setExpireTime(expireTime)
                        .setForbidUidList(memberUids),
                new ResponseClass<HttpData<Object>>() {
                });
        // Success is reported only for a non-null reply; its data is not read.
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
