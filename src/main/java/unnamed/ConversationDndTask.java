/*
 * The stored conversation is read first, because its dialog type picks the endpoint. The request
 * sends status 1 to mute and 0 to unmute. Only a reply leads to the local setDnd and the posted
 * result, and watchers are not notified here.
 */
package unnamed;

import com.hjq.http.model.ResponseClass;
import com.lorbedor.imsdk.R;
import com.lorbedor.imsdk.db.greendao.ConversationEntity;
import com.lorbedor.imsdk.http.HttpData;
import com.lorbedor.imsdk.http.api.ConversationDndGroupApi;
import com.lorbedor.imsdk.http.api.ConversationDndSingleApi;

/**
 * Mutes or unmutes a conversation: ConversationDndGroupApi for a group, ConversationDndSingleApi for
 * a private chat. On success the stored conversation is marked muted or not and is handed to the
 * callback.
 */
public class ConversationDndTask extends SdkRequestTask {
    public String peerUid;
    public boolean muted;
    public ConversationCallback callback;

    public ConversationDndTask(String peerUid, boolean muted, ConversationCallback callback) {
        this.peerUid = peerUid;
        this.muted = muted;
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
        if (isMissing(peerUid)) {
            return;
        }
        // The stored row is required, since without it the dialog type is unknown; the task fails
        // with 1401.
        ConversationEntity conversation = ConversationManager.getInstance().getConversation(peerUid);
        if (conversation == null) {
            postFailure(1401, SdkManager.getInstance().getStringById(R.string.sdk_error_not_found));
            return;
        }
        int status = muted ? 1 : 0;
        HttpData<Object> reply;
        // Dialog type 1 goes to the group endpoint with the peer uid as group id; every other type
        // goes to the private endpoint with it as friend uid.
        if (conversation.getDialogType() == 1) {
            reply = send(new ConversationDndGroupApi().setUserUid(userUid()).setGroupId(peerUid).setStatus(status),
                    new ResponseClass<HttpData<Object>>() {
                    });
        } else {
            reply = send(new ConversationDndSingleApi()
                            .setUserUid(userUid())
                            .setFriendUserUid(peerUid)
                            .setStatus(status),
                    new ResponseClass<HttpData<Object>>() {
                    });
        }
        // Without a reply the stored mute flag is left as it was.
        if (reply == null) {
            return;
        }
        ConversationEntity updated = ConversationManager.getInstance()
                .setDnd(peerUid, muted);
        // When setDnd returns null, the entity read before the request is reported instead, still
        // holding its old mute flag.
        ConversationEntity result = updated != null ? updated : conversation;
        postOnMain(() -> {
            if (callback != null) {
                callback.onSuccess(result);
            }
        });
    }
}
