/*
 * Maps each IM message data type to the single handler instance that processes it; the map is
 * filled once in a static block. getHandler returns null for a type that has no entry. The map is
 * a public static HashMap, so an entry put later replaces the one set here.
 */
package unnamed;

import com.lorbedor.imsdk.proto.message.IMMessage;

import java.util.HashMap;
import java.util.Map;

public class MessageHandlerRegistry {
    public static Map<IMMessage.DataType, AbstractMessageHandler> handlers = new HashMap<>();
    static {
        handlers.put(IMMessage.DataType.IMChatMessage, new ChatMessageHandler());
        handlers.put(IMMessage.DataType.IMChatMessageToACK, new ChatMessageToAckHandler());
        handlers.put(IMMessage.DataType.IMChatMessageACK, new ChatMessageAckHandler());
        handlers.put(IMMessage.DataType.IMServerMessage, new ServerMessageDispatchHandler());
        handlers.put(IMMessage.DataType.IMOffLineMessage, new OfflineMessageHandler());
    }

    public static AbstractMessageHandler getHandler(IMMessage.DataType dataType) {
        return handlers.get(dataType);
    }
}
