/*
 * A single shared instance forwards removals to ConversationLastMsgDao, which deletes the current
 * user's row for that peer.
 */
package unnamed;

/**
 * Per-conversation state kept beside the conversation row: the cached last message
 * (conversationLastMsg table) the list shows. SdkManager.deleteConversation drops it with the
 * conversation.
 */
public class ConversationNotifier {
    private static final ConversationNotifier INSTANCE = new ConversationNotifier();

    public static ConversationNotifier getInstance() {
        return INSTANCE;
    }

    /** Drops the cached last message of the conversation with dialogId. */
    public void remove(String dialogId) {
        // A null id is ignored rather than passed into the delete query.
        if (dialogId == null) {
            return;
        }
        ConversationLastMsgDao.getInstance().deleteByPeerUid(dialogId);
    }
}
