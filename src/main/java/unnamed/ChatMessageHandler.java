/*
 * Unwraps the chat message from the IMMessage and routes it by type through
 * ChatMessageDispatcher.getHandler. That method always returns a handler, so no type goes
 * unhandled.
 */
package unnamed;

import com.lorbedor.imsdk.proto.message.IMChatMessage;
import com.lorbedor.imsdk.proto.message.IMMessage;

/**
 * A chat message pushed by the server (TCPReadHandler has already answered it with its ack),
 * handed to its type's handler (ChatMessageDispatcher): stored once under its chat, filed into the
 * conversation (with sound/notification), and handed to the open chats' receivers. A message
 * already stored (a redelivery) is dropped.
 */
public class ChatMessageHandler extends AbstractMessageHandler {

    @Override
    public void handleMessage(IMMessage message) {
        receive(message.getChatMessage());
    }

    /**
     * Public so a chat message can be fed in without an IMMessage wrapper; it takes the same path
     * as a pushed one.
     */
    public void receive(IMChatMessage chatMessage) {
        ChatMessageDispatcher.getHandler(chatMessage.getMType()).handle(chatMessage);
    }
}
