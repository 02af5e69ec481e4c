/*
 * run reads the stored row by the passed conversation's peer uid, attaches the cached last message
 * from ConversationLastMsgDao, optionally notifies watchers, then posts that stored entity. The
 * passed entity serves only for its peer uid, and nothing is written back to the store.
 */
package unnamed;

import com.lorbedor.imsdk.R;
import com.lorbedor.imsdk.db.greendao.ConversationEntity;
import com.lorbedor.imsdk.netty.model.MsgBean;

/**
 * Rereads a stored conversation and joins its newest stored message as the last message, so the
 * list shows what the chat holds now. With notify the conversation watchers are told as well.
 */
public class ConversationRefreshTask extends SdkRequestTask {
    public ConversationEntity conversation;
    public boolean notify;
    public ConversationCallback callback;

    public ConversationRefreshTask(ConversationEntity conversation, boolean notify, ConversationCallback callback) {
        this.conversation = conversation;
        this.notify = notify;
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
        // A null argument and a peer uid with no stored row both fail with 1401.
        ConversationEntity stored = conversation == null ? null
                : ConversationManager.getInstance().getConversation(conversation.getPeerUid());
        if (stored == null) {
            postFailure(1401, SdkManager.getInstance().getStringById(R.string.sdk_error_not_found));
            return;
        }
        MsgBean last = ConversationLastMsgDao.getInstance().queryLastMessage(stored.getPeerUid());
        // Set even when null, so a conversation with no cached message shows none; its last
        // message id then keeps the stored value.
        stored.setLastMessage(last);
        if (last != null) {
            stored.setLastMsgId(last.getsMsgId());
        }
        if (notify) {
            ConversationDao.notifyConversationUpdated(stored);
        }
        postOnMain(() -> {
            if (callback != null) {
                callback.onSuccess(stored);
            }
        });
    }
}
