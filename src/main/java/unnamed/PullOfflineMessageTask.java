/*
 * Runs once per open chat after the link is authenticated. It looks up the chat's conversation to
 * choose between the group and single-chat history request, then asks a MessageSendThread for the
 * newest 50 messages.
 */
package unnamed;

import com.lorbedor.imsdk.db.greendao.ConversationEntity;

/**
 * After the link comes back (authenticated), fetches the newest server page of an open chat so
 * the messages sent to it while offline are stored and shown. A chat whose conversation is a
 * group (dialog type 1) pages the group history, any other the single-chat history.
 */
public class PullOfflineMessageTask implements Runnable {

    public final String chatId;

    public PullOfflineMessageTask(String chatId) {
        this.chatId = chatId;
    }

    @Override
    public void run() {
        ConversationEntity conversation = ConversationManager.getInstance().getConversation(chatId);
        // A chat without a stored conversation is treated as a single chat.
        boolean group = conversation != null && conversation.getDialogType() == 1;
        MessageSendThread loader = new MessageSendThread(chatId, true, group, null, 0, 1);
        if (group) {
            loader.requestGroupHistory(chatId, null, 50);
        } else {
            loader.requestSingleHistory(chatId, null, 50);
        }
    }
}
