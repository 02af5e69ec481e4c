/*
 * Converts each incoming chat message once with MessageConverter. Subclasses then get both the
 * MsgBean and the raw protobuf, so they can read fields the bean lacks.
 */
package unnamed;

import com.lorbedor.imsdk.netty.model.MsgBean;
import com.lorbedor.imsdk.proto.message.IMChatMessage;

/**
 * Handles the chat messages of one message type (ChatMessageDispatcher picks it by the type):
 * handle converts the protobuf message to a MsgBean and passes both to handleMessage.
 */
public abstract class BaseMessageHandler {

    /**
     * This is the entry point callers use; subclasses override handleMessage, so the conversion
     * step always runs first.
     */
    public void handle(IMChatMessage imMsg) {
        MsgBean msgBean = MessageConverter.toMsgBean(imMsg);
        handleMessage(msgBean, imMsg);
    }

    public abstract void handleMessage(MsgBean msgBean, IMChatMessage imMsg);

    /** A message the handler decided not to keep (reason and detail for the log). */
    public abstract void onMessageIgnored(MsgBean msgBean, String reason, String detail);
}
