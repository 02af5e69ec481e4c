/*
 * Runs on a worker as an SdkRequestTask. run checks the inputs, writes the tag through
 * ConversationManager, optionally sends it with send, then notifies watchers and posts the result.
 * Failures reach the callback's onFail through onFailure.
 */
package unnamed;

import com.hjq.http.model.ResponseClass;
import com.lorbedor.imsdk.R;
import com.lorbedor.imsdk.db.greendao.ConversationEntity;
import com.lorbedor.imsdk.http.HttpData;
import com.lorbedor.imsdk.http.api.SetReadTagApi;

/**
 * Sets a conversation's read tag (0: read; the chat screens pass 0 when the user leaves a chat).
 * The stored conversation changes first; with syncServer the tag also goes to the server with the
 * conversation's newest message id (SetReadTagApi). The stored conversation is reported back.
 */
public class ConversationChangeTask extends SdkRequestTask {
    public ConversationEntity conversation;
    public int readTag;
    public boolean syncServer;
    public ConversationCallback callback;

    public ConversationChangeTask(ConversationEntity conversation, int readTag, boolean syncServer, ConversationCallback callback) {
        this.conversation = conversation;
        this.readTag = readTag;
        this.syncServer = syncServer;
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
        // A null conversation fails at once with 1401 and the not-found text.
        if (conversation == null) {
            postFailure(1401, SdkManager.getInstance().getStringById(R.string.sdk_error_not_found));
            return;
        }
        // When isMissing rejects the peer uid, the task stops here with nothing written.
        if (isMissing(conversation.getPeerUid())) {
            return;
        }
        ConversationEntity stored = ConversationManager.getInstance().setReadTag(conversation.getPeerUid(), readTag);
        // When setReadTag returns null, the passed entity is used instead, so the server call and
        // the callback still get a conversation.
        ConversationEntity result = stored != null ? stored : conversation;
        if (syncServer) {
            HttpData<Object> reply = send(new SetReadTagApi()
                            .setUserUid(userUid())
                            .setPeerUid(result.getPeerUid())
                            .setDialogType(result.getDialogType())
                            .setLatestSMsgId(result.getLastMsgId())
                            .setReadTag(readTag),
                    new ResponseClass<HttpData<Object>>() {
                    });
            // A null reply ends the task with no notification and no onSuccess, while the local
            // tag stays written.
            if (reply == null) {
                return;
            }
        }
        // Watchers are notified before the callback is posted.
        ConversationDao.notifyConversationUpdated(result);
        postOnMain(() -> {
            if (callback != null) {
                callback.onSuccess(result);
            }
        });
    }
}
