/*
 * Gives callers outside the link a Handler for one event type. The lookup is made on each call in
 * the registry's dispatch handler, so it shares that handler's per-type table.
 */
package unnamed;

import com.lorbedor.imsdk.netty.core.util.Logger;
import com.lorbedor.imsdk.proto.message.IMMessage;
import com.lorbedor.imsdk.proto.message.IMServerMessage;

/**
 * Static door to the server-event handlers of MessageHandlerRegistry's ServerMessageDispatchHandler,
 * for events that arrive outside the link (e.g. pulled as offline history).
 */
public final class ServerMessageDispatcher {

    /** Handles one server event; isOnline is false for events pulled from history. */
    public interface Handler {
        void handle(IMServerMessage message, boolean isOnline);
    }

    private ServerMessageDispatcher() {
    }

    /** Never null: an event type without a handler is logged and dropped. */
    public static Handler getHandler(IMServerMessage.ServerMsgType type) {
        // The cast expects the registry to hold a ServerMessageDispatchHandler for
        // IMServerMessage; with no entry at all, the lookup falls through to the logging handler.
        ServerMessageDispatchHandler dispatch =
                (ServerMessageDispatchHandler) MessageHandlerRegistry.getHandler(IMMessage.DataType.IMServerMessage);
        ServerMessageHandler handler = dispatch == null ? null : dispatch.getHandler(type);
        if (handler == null) {
            return (message, isOnline) -> Logger.d("未处理的服务器消息类型：" + type);
        }
        // The method reference adapts the ServerMessageHandler to this interface.
        return handler::onMessage;
    }
}
