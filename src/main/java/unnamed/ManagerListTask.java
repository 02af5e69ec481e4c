/*
 * Asks the server for a group's owner and managers, copies each returned entry into a GroupMember
 * (uid, nicknames, avatar, role), and hands the list to the callback on the main thread through
 * postOnMain. Failures are passed on in onFailure, which forwards code and message unchanged.
 * onSuccess fires only after a non-null reply.
 */
package unnamed;

import com.hjq.http.model.ResponseClass;
import com.lorbedor.imsdk.http.HttpData;
import com.lorbedor.imsdk.http.api.GroupGetManagerListApi;
import com.lorbedor.imsdk.netty.model.GroupMember;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads a group's owner and managers (GroupGetManagerListApi) as group members.
 */
public class ManagerListTask extends SdkRequestTask {
    public String groupId;
    public ManagerListCallback callback;

    public ManagerListTask(String groupId, ManagerListCallback callback) {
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
        // A missing group id ends run before any request, with no success callback.
        if (isMissing(groupId)) {
            return;
        }
        HttpData<List<GroupGetManagerListApi.Response>> reply = send(new GroupGetManagerListApi()
                        .setUserUid(userUid())
                        .setGroupId(groupId),
                new ResponseClass<HttpData<List<GroupGetManagerListApi.Response>>>() {
                });
        if (reply == null) {
            return;
        }
        List<GroupMember> managers = new ArrayList<>();
        // Reply data may be null; the callback then gets an empty list, never null.
        if (reply.getData() != null) {
            for (GroupGetManagerListApi.Response item : reply.getData()) {
                GroupMember member = new GroupMember();
                member.setUserUid(item.getUserUid());
                member.setUserNickname(item.getUserNickname());
                member.setNicknameInGroup(item.getNicknameInGroup());
                member.setUserAvatar(item.getUserAvatar());
                member.setRole(item.getRole());
                managers.add(member);
            }
        }
        // The list is fully built before posting, so the main-thread callback reads a list that is
        // no longer being filled.
        postOnMain(() -> {
            if (callback != null) {
                callback.onSuccess(managers);
            }
        });
    }
}
