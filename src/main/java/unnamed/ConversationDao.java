/*
 * Every write goes through ConversationManager first and only then posts a notification, so
 * watchers are told after the store has changed. saveConversation and updateConversation only
 * forward to save and update. save also refreshes the last-message cache; update does not.
 */
package unnamed;

import com.lorbedor.imsdk.db.greendao.ConversationEntity;
import com.lorbedor.imsdk.netty.model.MsgBean;

/**
 * Writes conversations (with their kept last message) to the store and tells the conversation
 * watchers (ImClientManager's ConversationChangeListener listeners) about each change, on the main thread.
 */
public class ConversationDao {

    public static void save(ConversationEntity conversation) {
        ConversationManager.getInstance().saveConversation(conversation);
        // The kept last message follows the conversation's, so what reads it back gets the newest.
        if (conversation.getLastMessage() instanceof MsgBean) {
            ConversationLastMsgDao.getInstance().save(conversation.getPeerUid(), (MsgBean) conversation.getLastMessage());
        }
        notifyConversationUpdated(conversation);
    }

    public static void saveConversation(ConversationEntity conversation) {
        save(conversation);
    }

    public static void update(ConversationEntity conversation) {
        ConversationManager.getInstance().updateConversation(conversation);
        notifyConversationUpdated(conversation);
    }

    public static void updateConversation(ConversationEntity conversation) {
        update(conversation);
    }

    public static void delete(ConversationEntity conversation) {
        // Deletes the row through the manager's DAO directly; the cached last message is left to
        // ConversationNotifier.
        ConversationManager.getInstance().getDao().delete(conversation);
        // Removal has its own loop, calling onConversationRemoved instead of
        // onConversationChanged.
        SdkManager.getInstance().getMainHandler().post(() -> {
            for (ConversationChangeListener listener : ImClientManager.getInstance().connectionListeners) {
                listener.onConversationRemoved(conversation);
            }
        });
    }

    /**
     * Files a received message into its conversation (created when missing, unread count raised)
     * and makes it the conversation's last message.
     */
    public static void saveMessageConversation(MsgBean model) {
        ConversationEntity conversation = ConversationManager.getInstance().upsertConversation(model,
                model.getTargetId(), model.getFromNickName(), model.getFromAvatar(), true);
        // With no conversation returned, nothing is stored or announced for this message.
        if (conversation == null) {
            return;
        }
        // The id, the message and its local send time all come from the model, so the conversation
        // shows this message and its time.
        conversation.setLastMsgId(model.getsMsgId());
        conversation.setLastMessage(model);
        conversation.setDialogTime(model.getLocalSendTime());
        save(conversation);
    }

    /**
     * All three flags are false, so watchers see a plain change even for a conversation that
     * saveMessageConversation just created.
     */
    public static void notifyConversationUpdated(ConversationEntity conversation) {
        SdkManager.getInstance().getMainHandler().post(() -> {
            // The listener list is read when the post runs on the main thread, not when this
            // method is called.
            for (ConversationChangeListener listener : ImClientManager.getInstance().connectionListeners) {
                listener.onConversationChanged(false, false, false, conversation);
            }
        });
    }
}
