/*
 * Passes each message of an offline batch, in order, to one ChatMessageHandler; an empty batch
 * does nothing.
 */
package unnamed;

import com.lorbedor.imsdk.proto.message.IMChatMessage;
import com.lorbedor.imsdk.proto.message.IMMessage;

/** The batch of chat messages kept for this user while offline: each goes the online way. */
public class OfflineMessageHandler extends AbstractMessageHandler {

    /**
     * One chat handler is reused for every batch this handler receives.
     */
    private final ChatMessageHandler chatHandler = new ChatMessageHandler();

    @Override
    public void handleMessage(IMMessage message) {
        for (IMChatMessage chatMessage : message.getOffLineMessage().getMessagesList()) {
            chatHandler.receive(chatMessage);
        }
    }
}
