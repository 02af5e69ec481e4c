/*
 * Runs one GroupGetMemberInfoApi post per uid, in array order, and caches each card through
 * ChatMessageManager.cacheMember. There is no callback, so failures show up only in ImLogger.
 */
package unnamed;

import com.hjq.http.model.ResponseClass;
import com.lorbedor.imsdk.http.HttpData;
import com.lorbedor.imsdk.http.SDKHttpEngine;
import com.lorbedor.imsdk.http.api.GroupGetMemberInfoApi;
import com.lorbedor.imsdk.netty.model.GroupMember;

/**
 * Fetches the member cards of the given users in a group (GroupGetMemberInfoApi, one request
 * each) into the member cache. Nobody waits for it: a card that cannot be loaded is logged and
 * skipped.
 */
public class MembersTask implements Runnable {
    public String groupId;
    public String[] memberUids;

    public MembersTask(String groupId, String[] memberUids) {
        this.groupId = groupId;
        this.memberUids = memberUids;
    }

    @Override
    public void run() {
        // A null group id or uid array means there is nothing to fetch.
        if (groupId == null || memberUids == null) {
            return;
        }
        for (String uid : memberUids) {
            try {
                // The member's own uid is set as the request's user uid.
                HttpData<GroupMember> reply = SDKHttpEngine.post(new GroupGetMemberInfoApi().setUserUid(uid).setGroupId(groupId),
                        new ResponseClass<HttpData<GroupMember>>() {
                        });
                // A card is cached only when the reply exists, isSucceed holds and data is
                // present; otherwise the server's message is logged.
                if (reply != null && reply.isSucceed() && reply.getData() != null) {
                    ChatMessageManager.getInstance().cacheMember(groupId, reply.getData());
                } else {
                    ImLogger.error("group member " + uid + " not loaded: " + (reply == null ? "no reply" : reply.getMsg()));
                }
            } catch (Exception e) {
                ImLogger.error("group member " + uid + " not loaded: " + e);
            }
        }
    }
}
