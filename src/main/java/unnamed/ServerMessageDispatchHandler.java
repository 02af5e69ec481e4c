/*
 * Routes each server-pushed event to the one handler registered for its type, in an enum-keyed
 * table that the constructor fills. Events from the live link enter through handleMessage as
 * online. Offline batches call dispatch directly with isOnline false. ServerMessageDispatcher
 * reaches the same table through getHandler, so every path shares one handler instance per type.
 */
package unnamed;

import com.lorbedor.imsdk.netty.core.util.Logger;
import com.lorbedor.imsdk.proto.message.IMMessage;
import com.lorbedor.imsdk.proto.message.IMServerMessage;

import java.util.EnumMap;
import java.util.Map;

/**
 * The handler of IMServerMessage envelopes (system events pushed by the server while online):
 * picks the ServerMessageHandler for the event's sMsgType. Event types without a handler are
 * logged and dropped.
 */
public class ServerMessageDispatchHandler extends AbstractMessageHandler {

    private final Map<IMServerMessage.ServerMsgType, ServerMessageHandler> handlers =
            new EnumMap<>(IMServerMessage.ServerMsgType.class);

    /**
     * Each type maps to one handler, and a second put for the same type would replace the first. A
     * new event type is handled only once it is registered here.
     */
    public ServerMessageDispatchHandler() {
        handlers.put(IMServerMessage.ServerMsgType.CreateGroupMessage, new GroupCreateMessageHandler());
        handlers.put(IMServerMessage.ServerMsgType.FriendConfirmMessage, new FriendConfirmHandler());
        handlers.put(IMServerMessage.ServerMsgType.SystemBannedMessage, new BannedMessageHandler());
        handlers.put(IMServerMessage.ServerMsgType.DialogReadTagChangeEventMessage, new ReadTagChangeHandler());
        handlers.put(IMServerMessage.ServerMsgType.FriendDelMessage, new FriendDeleteHandler());
        handlers.put(IMServerMessage.ServerMsgType.UserTranslateConfigUploadMessage, new TranslateConfigUploadHandler());
    }

    @Override
    public void handleMessage(IMMessage message) {
        // Everything entering here came over the live connection, hence true.
        dispatch(message.getServerMessage(), true);
    }

    /** Also used for server events delivered in an offline batch, with isOnline false. */
    public void dispatch(IMServerMessage serverMessage, boolean isOnline) {
        ServerMessageHandler handler = handlers.get(serverMessage.getSMsgType());
        if (handler == null) {
            Logger.d("未处理的服务器消息类型：" + serverMessage.getSMsgType());
            return;
        }
        handler.onMessage(serverMessage, isOnline);
    }

    /** The handler of one event type, or null when the type has none. */
    public ServerMessageHandler getHandler(IMServerMessage.ServerMsgType type) {
        return type == null ? null : handlers.get(type);
    }
}
