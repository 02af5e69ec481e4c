/*
 * Gets receipts that TCPReadHandler has already applied, and only writes a debug line pairing the
 * client's ack id with the server's message id.
 */
package unnamed;

import com.lorbedor.imsdk.netty.core.util.Logger;
import com.lorbedor.imsdk.proto.message.IMMessage;

/**
 * The server's receipt of a message this client sent. TCPReadHandler applies it before dispatch
 * (timeout timer removed, server id and state stored, sender told), so here it is only logged.
 */
public class ChatMessageAckHandler extends AbstractMessageHandler {

    @Override
    public void handleMessage(IMMessage message) {
        // Reads both ids straight off the receipt, with no null checks.
        Logger.d("消息回执：" + message.getChatMessageAck().getAckMsgId() + " -> " + message.getChatMessageAck().getSMsgId());
    }
}
