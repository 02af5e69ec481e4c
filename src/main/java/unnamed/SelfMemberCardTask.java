/*
 * Runs one request for the logged-in user's member record in a group and stores it through
 * ChatMessageManager.cacheMember, where getGroupMember lookups then find it. The callback's
 * onSuccess is posted through postOnMain, and onFailure forwards a code and message to it.
 */
package unnamed;

import com.hjq.http.model.ResponseClass;
import com.lorbedor.imsdk.http.HttpData;
import com.lorbedor.imsdk.http.api.GroupGetMemberInfoApi;
import com.lorbedor.imsdk.netty.model.GroupMember;

/**
 * Brings the current user's own member card in a group into the member cache
 * (GroupGetMemberInfoApi). Without forceRefresh a card already cached is kept and no request is
 * made.
 */
public class SelfMemberCardTask extends SdkRequestTask {
    public String groupId;
    public boolean forceRefresh;
    public ResultCallback callback;

    public SelfMemberCardTask(String groupId, boolean forceRefresh, ResultCallback callback) {
        this.groupId = groupId;
        this.forceRefresh = forceRefresh;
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
        // A missing group id ends the run with no callback at all.
        if (isMissing(groupId)) {
            return;
        }
        // The request is skipped when the card is already cached and no refresh is forced; success
        // is still reported.
        if (forceRefresh || ChatMessageManager.getInstance().getGroupMember(groupId, userUid()) == null) {
            HttpData<GroupMember> reply = send(new GroupGetMemberInfoApi()
                            .setUserUid(userUid())
                            .setGroupId(groupId),
                    new ResponseClass<HttpData<GroupMember>>() {
                    });
            // A null reply ends the run without onSuccess.
            if (reply == null) {
                return;
            }
            // A reply without data still counts as success but leaves the cache unchanged.
            if (reply.getData() != null) {
                ChatMessageManager.getInstance().cacheMember(groupId, reply.getData());
            }
        }
        postOnMain(() -> {
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }
}
