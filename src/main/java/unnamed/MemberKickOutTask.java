/*
 * Sends one request removing the listed members from a group, optionally with their messages. It
 * then drops each of them through ChatMessageManager.removeMember on the task's thread before
 * posting success to the main thread. Failures go to the callback from onFailure and leave local
 * data alone.
 */
package unnamed;

import com.hjq.http.model.ResponseClass;
import com.lorbedor.imsdk.http.HttpData;
import com.lorbedor.imsdk.http.api.GroupKickOutPersonApi;
import java.util.ArrayList;

/**
 * Removes members from a group (GroupKickOutPersonApi), with or without their messages.
 */
public class MemberKickOutTask extends SdkRequestTask {
    public String groupId;
    public ArrayList<String> memberUids;
    /**
     * Sent as the request's delete-message flag; no local removal here depends on it.
     */
    public boolean deleteMessages;

    public ResultCallback callback;

    public MemberKickOutTask(String groupId, ArrayList<String> memberUids, boolean deleteMessages, ResultCallback callback) {
        this.groupId = groupId;
        this.memberUids = memberUids;
        this.deleteMessages = deleteMessages;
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
        HttpData<Object> reply = send(new GroupKickOutPersonApi()
                        .setUserUid(userUid())
                        .setGroupId(groupId)
                        .setGroupMemberUidList(memberUids)
                        .setDelMemberMsg(deleteMessages),
                new ResponseClass<HttpData<Object>>() {
                });
        if (reply == null) {
            return;
        }
        // Local removal comes only after a reply, so a rejected kick changes nothing here; it also
        // finishes before onSuccess is posted.
        for (String uid : memberUids) {
            ChatMessageManager.getInstance().removeMember(groupId, uid);
        }
        postOnMain(() -> {
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }
}
