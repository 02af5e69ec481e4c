package unnamed;

import com.lorbedor.imsdk.netty.model.MsgBean;

import java.util.List;

/**
 * Receives the messages of one chat (registered per chat id through
 * SdkManager.addChatMessageReceiver). Only arriving messages must be handled; the page-load
 * notifications are optional.
 */
public interface ChatMessageReceiver {

    /** A message for this chat arrived; the second argument is the chat (or channel) id it came in on. */
    void onMessageReceived(MsgBean message, String chatId);

    /** A page of stored messages was loaded; first is true for the first page. */
    default void onMessagesLoaded(List<MsgBean> messages, boolean first) {
    }

    /** Messages fetched from the server history, with the total the server holds. */
    default void onHistoryLoaded(List<MsgBean> messages, int totalCount) {
    }

    /** Loading the stored messages failed. */
    default void onLoadFailed() {
    }
}
