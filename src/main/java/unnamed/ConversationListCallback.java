/*
 * Five events of the conversation list, grouped so one receiver takes them all: removal, sync
 * batches, unread totals, end of loading and local pages.
 */
package unnamed;

import com.lorbedor.imsdk.db.greendao.ConversationEntity;

import java.util.List;

/**
 * The conversation list's session callback (ImClientManager's session): the sync and the local
 * paging report here, on the main thread.
 */
public interface ConversationListCallback {

    void onConversationRemoved(ConversationEntity conversation);

    /** A batch of the server sync; isOver on the last one, roleChanged when the user's role changed. */
    void onConversationsSynced(List<ConversationEntity> conversations, boolean isOver, boolean roleChanged);

    /**
     * The new total unread count, with a list of conversations.
     */
    void onUnreadTotalChanged(int unreadCount, List<ConversationEntity> conversations);

    void onLoadFinished();

    /** A page of the local list: pinned conversations and the next page of the others. */
    void onLocalPageLoaded(List<ConversationEntity> pinned, List<ConversationEntity> page, boolean isFirst, boolean isLast);
}
