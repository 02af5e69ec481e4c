/*
 * Handles a chat-message delivery receipt that arrives on the connection by logging its message id
 * at debug level; nothing is stored or answered.
 */
package unnamed;

import com.lorbedor.imsdk.netty.core.util.Logger;
import com.lorbedor.imsdk.proto.message.IMMessage;

/**
 * A delivery answer (the receipt a receiving client sends for a chat message) that came back on
 * this link. This client sends these itself (TCPReadHandler) and keeps no state on them; logged.
 */
public class ChatMessageToAckHandler extends AbstractMessageHandler {

    @Override
    public void handleMessage(IMMessage message) {
        Logger.d("送达回执：" + message.getChatMessageToACK().getMsgId());
    }
}
