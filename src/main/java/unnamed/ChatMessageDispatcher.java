/*
 * Static registry from chat message type to handler: an EnumMap filled once in the static
 * initializer, with one shared StoreMessageHandler as the fallback for every unmapped or null
 * type. The storing handler first drops duplicates found by chat id and fp. It then saves and
 * notifies under the PendingTask class lock, and only after that, outside the lock, hands the
 * message to the receivers.
 */
package unnamed;

import com.lorbedor.imsdk.netty.core.util.Logger;
import com.lorbedor.imsdk.netty.im.utils.CallbackUtils;
import com.lorbedor.imsdk.netty.im.utils.MsgNotificationUtil;
import com.lorbedor.imsdk.netty.model.MsgBean;
import com.lorbedor.imsdk.proto.message.IMChatMessage;

import java.util.EnumMap;
import java.util.Map;

/**
 * The chat message handler of each message type. Call messages have their own handler; every
 * other type is stored once under its chat and handed to the open chats' receivers.
 */
public final class ChatMessageDispatcher {

    /**
     * Written only in the static initializer and only read after that.
     */
    private static final Map<IMChatMessage.MessageType, BaseMessageHandler> handlers =
            new EnumMap<>(IMChatMessage.MessageType.class);
    /**
     * A single instance serves every fallback type, so it keeps no per-message state.
     */
    private static final BaseMessageHandler DEFAULT_HANDLER = new StoreMessageHandler();

    static {
        handlers.put(IMChatMessage.MessageType.NetCallMessage, new CallMessageHandler());
    }

    private ChatMessageDispatcher() {
    }

    /** Never null: types without their own handler get the storing one. */
    public static BaseMessageHandler getHandler(IMChatMessage.MessageType type) {
        // A null type goes straight to the fallback without a map lookup.
        BaseMessageHandler handler = type == null ? null : handlers.get(type);
        return handler != null ? handler : DEFAULT_HANDLER;
    }

    /** Stores the message once under its chat, notifies, and hands it to the receivers. */
    static final class StoreMessageHandler extends BaseMessageHandler {

        @Override
        public void handleMessage(MsgBean msgBean, IMChatMessage imMsg) {
            String chatId = msgBean.getTargetId();
            // A redelivered message already stored under the same chat and fp is logged and
            // dropped, so it is not notified or handed to receivers a second time.
            if (ChatMessageManager.getInstance().getMessage(chatId, msgBean.getFp()) != null) {
                onMessageIgnored(msgBean, "duplicate", msgBean.getFp());
                return;
            }
            // A group's row keeps the group's name and avatar, not its sender's.
            boolean group = msgBean.getMessage_mode() == 1;
            // Stored and filed in one step, which a new chat's PendingTask can't split to count it twice.
            synchronized (PendingTask.class) {
                ChatMessageManager.getInstance().saveMessage(msgBean, chatId);
                MsgNotificationUtil.playSoundOrNotify(msgBean, chatId, group ? "" : msgBean.getFromNickName(), group ? "" : msgBean.getFromAvatar(),
                        group, msgBean.isMeSend());
            }
            // Runs after the save and outside the lock, so receivers can already read the stored
            // row.
            CallbackUtils.receiveMessageCallback(msgBean, chatId);
        }

        @Override
        public void onMessageIgnored(MsgBean msgBean, String reason, String detail) {
            // For a duplicate the detail is the message's fp.
            Logger.d("消息未处理：" + reason + " " + detail);
        }
    }
}
