/*
 * Works like the mute task: the stored conversation is read first, its dialog type picks the
 * endpoint, and only a reply leads to the local update and the posted result. Watchers are not
 * notified here.
 */
package unnamed;

import com.hjq.http.model.ResponseClass;
import com.lorbedor.imsdk.R;
import com.lorbedor.imsdk.db.greendao.ConversationEntity;
import com.lorbedor.imsdk.http.HttpData;
import com.lorbedor.imsdk.http.api.ConversationTopGroupApi;
import com.lorbedor.imsdk.http.api.ConversationTopSingleApi;

/**
 * Pins or unpins a conversation: ConversationTopGroupApi for a group, ConversationTopSingleApi for
 * a private chat. On success the stored conversation gets its pinned time (now, or 0) and is
 * handed to the callback.
 */
public class ConversationPinTask extends SdkRequestTask {
    public String peerUid;
    public boolean pinned;
    public ConversationCallback callback;

    public ConversationPinTask(String peerUid, boolean pinned, ConversationCallback callback) {
        this.peerUid = peerUid;
        this.pinned = pinned;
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
        ConversationEntity conversation = ConversationManager.getInstance().getConversation(peerUid);
        if (conversation == null) {
            // Without a stored row the dialog type is unknown, so the task fails with 1401.
            postFailure(1401, SdkManager.getInstance().getStringById(R.string.sdk_error_not_found));
            return;
        }
        // Status 1 pins and 0 unpins.
        int status = pinned ? 1 : 0;
        HttpData<Object> reply;
        // Dialog type 1 sends the peer uid as group id to the group endpoint; any other type sends
        // it as friend uid to the private endpoint.
        if (conversation.getDialogType() == 1) {
            reply = send(new ConversationTopGroupApi().setUserUid(userUid()).setGroupId(peerUid).setStatus(status),
                    new ResponseClass<HttpData<Object>>() {
                    });
        } else {
            reply = send(new ConversationTopSingleApi()
                            .setUserUid(userUid())
                            .setFriendUserUid(peerUid)
                            .setStatus(status),
                    new ResponseClass<HttpData<Object>>() {
                    });
        }
        // With no reply the stored pinned time stays unchanged.
        if (reply == null) {
            return;
        }
        ConversationEntity updated = ConversationManager.getInstance()
                .setPinnedTime(peerUid, pinned ? System.currentTimeMillis() : 0L);
        // When setPinnedTime returns null, the entity read before the request is reported with its
        // old pinned time.
        ConversationEntity result = updated != null ? updated : conversation;
        postOnMain(() -> {
            if (callback != null) {
                callback.onSuccess(result);
            }
        });
    }
}
