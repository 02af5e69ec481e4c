/*
 * Unlike the other conversation tasks, the server goes first and the store follows. The callback
 * only learns success or failure and gets no entity.
 */
package unnamed;

import com.hjq.http.model.ResponseClass;
import com.lorbedor.imsdk.db.greendao.ConversationEntity;
import com.lorbedor.imsdk.http.HttpData;
import com.lorbedor.imsdk.http.api.ConversationReadApi;

/**
 * Marks a whole conversation read on the server (ConversationReadApi); on success the stored
 * conversation's unread count and read tag are cleared too.
 */
public class ConversationReadTask extends SdkRequestTask {
    public String peerUid;
    public boolean isGroup;

    public ResultCallback callback;

    public ConversationReadTask(String peerUid, boolean isGroup, ResultCallback callback) {
        this.peerUid = peerUid;
        this.isGroup = isGroup;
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
        // dialogTypeOf turns the isGroup flag into the dialog type the API takes.
        HttpData<Object> reply = send(new ConversationReadApi()
                        .setUserUid(userUid())
                        .setPeerUid(peerUid)
                        .setDialogType(dialogTypeOf(isGroup)),
                new ResponseClass<HttpData<Object>>() {
                });
        // No reply means no local change: the unread count and the read tag stay as they were.
        if (reply == null) {
            return;
        }
        ConversationEntity conversation = ConversationManager.getInstance().setReadTag(peerUid, 0);
        // A null result leaves nothing stored to announce, so only the callback fires.
        if (conversation != null) {
            ConversationDao.notifyConversationUpdated(conversation);
        }
        postOnMain(() -> {
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }
}
