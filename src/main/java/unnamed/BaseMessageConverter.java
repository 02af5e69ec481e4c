package unnamed;

import com.lorbedor.imsdk.netty.model.MsgBean;
import com.lorbedor.imsdk.proto.message.IMChatMessage;

/**
 * Fills a MsgBean from the body of a chat message of one type; each message type has its own
 * converter subclass.
 */
public abstract class BaseMessageConverter {

    /** Copies the voice body of imChatMessage (and its file fields) onto msg. */
    public abstract void applyVoiceMessage(MsgBean msg, IMChatMessage imChatMessage);
}
