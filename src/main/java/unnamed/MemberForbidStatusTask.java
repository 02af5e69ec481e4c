/*
 * Requests a group's mute state for the current user and turns the reply's 1/0 flags into
 * booleans. It hands them, with the start and end times, to the callback on the main thread.
 * Failures go to the callback from onFailure.
 */
package unnamed;

import com.hjq.http.model.ResponseClass;
import com.lorbedor.imsdk.http.HttpData;
import com.lorbedor.imsdk.http.api.GroupGetForbidApi;

/**
 * Loads whether the current user may speak in a group (GroupGetForbidApi): the group-wide mute,
 * the user's own mute and its period.
 */
public class MemberForbidStatusTask extends SdkRequestTask {
    public String groupId;
    public MemberForbidStatusCallback callback;

    public MemberForbidStatusTask(String groupId, MemberForbidStatusCallback callback) {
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
        // A missing group id ends run with no request and no success callback.
        if (isMissing(groupId)) {
            return;
        }
        HttpData<GroupGetForbidApi.Response> reply = send(new GroupGetForbidApi()
                        .setUserUid(userUid())
                        .setGroupId(groupId),
                new ResponseClass<HttpData<GroupGetForbidApi.Response>>() {
                });
        if (reply == null) {
            return;
        }
        GroupGetForbidApi.Response data = reply.getData();
        // Each flag counts as set only when it equals 1; memberForbidden comes from
        // getIsGroupChat. Null data gives false, false, 0 and 0.
        boolean groupForbidden = data != null && data.getIsGroupForbid() == 1;
        boolean memberForbidden = data != null && data.getIsGroupChat() == 1;
        long start = data != null ? data.getStartTimeMilli() : 0L;
        long end = data != null ? data.getEndTimeMilli() : 0L;
        // The values are taken out of the reply before posting, so the main-thread callback only
        // gets plain copies.
        postOnMain(() -> {
            if (callback != null) {
                callback.onSuccess(groupForbidden, memberForbidden, start, end);
            }
        });
    }
}
