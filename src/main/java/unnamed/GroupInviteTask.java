/*
 * Runs on the calling thread and sends the invitation with the chosen members and the inviter's
 * note. After the server accepts, it reads the group's name and avatar from the local conversation
 * and posts all three to a GroupCreateCallback on the main thread, so creation and invitation can
 * share one handler. Failures go to the same callback through onFailure.
 */
package unnamed;

import com.hjq.http.model.ResponseClass;
import com.lorbedor.imsdk.db.greendao.ConversationEntity;
import com.lorbedor.imsdk.http.HttpData;
import com.lorbedor.imsdk.http.api.GroupInvitePersonApi;
import java.util.ArrayList;

/**
 * Invites people into a group (GroupInvitePersonApi) with the inviter's note. The group's id,
 * with its name and avatar as the stored conversation has them, is reported back.
 */
public class GroupInviteTask extends SdkRequestTask {
    public String groupId;
    public ArrayList<GroupInvitePersonApi.Request> members;
    public String inviteDesc;
    public GroupCreateCallback callback;

    public GroupInviteTask(String groupId, ArrayList<GroupInvitePersonApi.Request> members, String inviteDesc, GroupCreateCallback callback) {
        this.groupId = groupId;
        this.members = members;
        this.inviteDesc = inviteDesc;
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
        // When isMissing rejects the group id, the run ends with no callback from this method.
        if (isMissing(groupId)) {
            return;
        }
        HttpData<Object> reply = send(new GroupInvitePersonApi()
                        .setUserUid(userUid())
                        .setGroupId(groupId)
                        .setGroupMemberParams(members)
                        .setInviteDesc(inviteDesc),
                new ResponseClass<HttpData<Object>>() {
                });
        // A null reply ends the run without onSuccess.
        if (reply == null) {
            return;
        }
        // The name and avatar come from the stored conversation, not from the reply, which is
        // parsed as a plain Object.
        ConversationEntity conversation = ConversationManager.getInstance().getConversation(groupId);
        // When no conversation is stored, both the name and the avatar are null, and onSuccess
        // still fires.
        String groupName = conversation != null ? conversation.getUserName() : null;
        String groupAvatar = conversation != null ? conversation.getAvatar() : null;
        // The three values are captured before posting, so later changes to the conversation do
        // not reach this callback.
        postOnMain(() -> {
            if (callback != null) {
                callback.onSuccess(groupId, groupName, groupAvatar);
            }
        });
    }
}
