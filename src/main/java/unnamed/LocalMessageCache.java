/*
 * A thin layer over ChatMessageManager's store. Each update finds the message by chat id and fp
 * and passes updateStored a lambda that edits it. Each method reports updateStored's boolean, and
 * updateStatus turns it into a count. The shared eager instance has no state of its own.
 */
package unnamed;

import com.lorbedor.imsdk.netty.model.MsgBean;

/**
 * The send-receipt side of the local message store (ChatMessageManager's table): when the server
 * acknowledges a sent message, its server id, server send time and state are written here.
 */
public class LocalMessageCache {

    private static final LocalMessageCache INSTANCE = new LocalMessageCache();

    public static LocalMessageCache getInstance() {
        return INSTANCE;
    }

    public MsgBean queryMessage(String chatId, String fp) {
        return ChatMessageManager.getInstance().getMessage(chatId, fp);
    }

    /** The server's send time replaces the local one, so the message sorts as the server has it. */
    public boolean updateSendTime(String chatId, String fp, long sendTime) {
        // A zero or negative time counts as no server time: nothing is written and false comes
        // back, so the local time stays.
        if (sendTime <= 0) {
            return false;
        }
        return ChatMessageManager.getInstance().updateStored(chatId, fp, msg -> msg.setLocalSendTime(sendTime));
    }

    /** Records the id the server gave the message, with its message state. */
    public boolean updateServerMsgId(String chatId, String fp, String sMsgId, int msgStatus) {
        // Both fields are set in one update call; sMsgId is written as given, a null value
        // included.
        return ChatMessageManager.getInstance().updateStored(chatId, fp, msg -> {
            msg.setsMsgId(sMsgId);
            msg.setMsgStatus(msgStatus);
        });
    }

    /** Sets the send state; returns how many messages were updated (0 or 1). */
    public int updateStatus(String chatId, String fp, int sendStatus) {
        // updateStored's true maps to 1 and false maps to 0.
        return ChatMessageManager.getInstance().updateStored(chatId, fp, msg -> msg.setSendStatus(sendStatus)) ? 1 : 0;
    }
}
