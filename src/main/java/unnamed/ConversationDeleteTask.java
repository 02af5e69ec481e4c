/*
 * run validates the conversation, sends ConversationDelApi with the user uid, peer uid and dialog
 * type, and posts onSuccess with the same entity. No local store or watcher is touched here.
 */
package unnamed;

import com.hjq.http.model.ResponseClass;
import com.lorbedor.imsdk.R;
import com.lorbedor.imsdk.db.greendao.ConversationEntity;
import com.lorbedor.imsdk.http.HttpData;
import com.lorbedor.imsdk.http.api.ConversationDelApi;

/**
 * Deletes a conversation from the user's list on the server (ConversationDelApi). The stored row
 * is left to the callback: SdkManager's callers delete it in onSuccess.
 */
public class ConversationDeleteTask extends SdkRequestTask {
    public ConversationEntity conversation;
    public ConversationCallback callback;

    public ConversationDeleteTask(ConversationEntity conversation, ConversationCallback callback) {
        this.conversation = conversation;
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
        // A null conversation fails with 1401 before any request is made.
        if (conversation == null) {
            postFailure(1401, SdkManager.getInstance().getStringById(R.string.sdk_error_not_found));
            return;
        }
        if (isMissing(conversation.getPeerUid())) {
            return;
        }
        HttpData<Object> reply = send(new ConversationDelApi()
                        .setUserUid(userUid())
                        .setPeerUid(conversation.getPeerUid())
                        .setDialogType(conversation.getDialogType()),
                new ResponseClass<HttpData<Object>>() {
                });
        // A null reply stops the task, so onSuccess never follows, and neither does the callers'
        // local delete.
        if (reply == null) {
            return;
        }
        // The entity handed back is the one passed in, so the callback can delete that very row.
        postOnMain(() -> {
            if (callback != null) {
                callback.onSuccess(conversation);
            }
        });
    }
}
