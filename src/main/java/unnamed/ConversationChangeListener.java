/*
 * Watchers implement both methods; ConversationDao posts each call to the main thread and loops
 * over every registered watcher.
 */
package unnamed;

import com.lorbedor.imsdk.db.greendao.ConversationEntity;

/**
 * A watcher of single conversations (kept in ImClientManager's connectionListeners): told when
 * one changes or is removed.
 */
public interface ConversationChangeListener {

    /**
     * A conversation changed. userSwitched is set when the signed-in user switched, so user-bound
     * listeners must be bound again; created marks a conversation that was not stored before,
     * unreadChanged one whose unread count moved.
     */
    void onConversationChanged(boolean created, boolean userSwitched, boolean unreadChanged, ConversationEntity conversation);

    /**
     * Called after the row was deleted from the store, with the entity that was deleted.
     */
    void onConversationRemoved(ConversationEntity conversation);
}
