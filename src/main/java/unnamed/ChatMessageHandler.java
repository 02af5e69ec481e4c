package unnamed;

import com.lorbedor.imsdk.netty.core.util.Logger;
import com.lorbedor.imsdk.netty.im.utils.CallbackUtils;
import com.lorbedor.imsdk.netty.im.utils.MsgNotificationUtil;
import com.lorbedor.imsdk.netty.model.MsgBean;
import com.lorbedor.imsdk.proto.message.IMChatMessage;
import com.lorbedor.imsdk.proto.message.IMMessage;

/**
 * A chat message pushed by the server (TCPReadHandler has already answered it with its ack):
 * stored once under its chat, filed into the conversation (with sound/notification), and handed
 * to the open chats' receivers. A message already stored (a redelivery) is dropped.
 */
public class ChatMessageHandler extends AbstractMessageHandler {

    @Override
    public void handleMessage(IMMessage message) {
        receive(message.getChatMessage());
    }

    public void receive(IMChatMessage chatMessage) {
        if (chatMessage.getMType() == IMChatMessage.MessageType.NetCallMessage) {
            ChatMessageDispatcher.getHandler(chatMessage.getMType()).handle(chatMessage);
            return;
        }
        MsgBean bean = MessageConverter.toMsgBean(chatMessage);
        String chatId = bean.getTargetId();
        if (ChatMessageManager.getInstance().getMessage(chatId, bean.getFp()) != null) {
            Logger.d("重复消息，忽略：" + bean.getFp());
            return;
        }
        ChatMessageManager.getInstance().saveMessage(bean, chatId);
        MsgNotificationUtil.playSoundOrNotify(bean, chatId, bean.getFromNickName(), bean.getFromAvatar(),
                bean.getMessage_mode() == 1, bean.isMeSend());
        CallbackUtils.receiveMessageCallback(bean, chatId);
    }
}
