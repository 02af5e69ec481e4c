/*
 * run checks that the row exists, fills in the owner, and hands the entity to
 * ConversationDao.save, which also keeps the last-message cache and posts the watcher
 * notification.
 */
package unnamed;

import com.lorbedor.imsdk.R;
import com.lorbedor.imsdk.db.greendao.ConversationEntity;

/**
 * Stores a conversation: a new one is inserted, an existing one is written over only when it is
 * still stored (a conversation deleted meanwhile is not brought back). Watchers are told and the
 * stored entity is reported; a missing one fails with 1401.
 */
public class ConversationUpdateTask extends SdkRequestTask {
    public ConversationEntity conversation;
    public boolean isNew;
    public ConversationCallback callback;

    public ConversationUpdateTask(ConversationEntity conversation, boolean isNew, ConversationCallback callback) {
        this.conversation = conversation;
        this.isNew = isNew;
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
        // isNew skips the existence check, so a new conversation is inserted even though no row
        // exists, while an update of a vanished row fails with 1401.
        if (conversation == null || (!isNew
                && ConversationManager.getInstance().getConversation(conversation.getPeerUid()) == null)) {
            postFailure(1401, SdkManager.getInstance().getStringById(R.string.sdk_error_not_found));
            return;
        }
        // A conversation with no owner gets the signed-in user's uid before it is saved.
        if (conversation.getMyId() == null) {
            conversation.setMyId(userUid());
        }
        // The passed entity itself is saved and reported, not a copy read back from the store.
        ConversationDao.save(conversation);
        postOnMain(() -> {
            if (callback != null) {
                callback.onSuccess(conversation);
            }
        });
    }
}
