package unnamed;

import com.lorbedor.imsdk.netty.core.util.Logger;
import com.lorbedor.imsdk.netty.im.ImClientBootstrap;
import com.lorbedor.imsdk.netty.im.utils.CThreadPoolExecutor;
import com.lorbedor.imsdk.netty.im.utils.CallbackUtils;
import com.lorbedor.imsdk.netty.model.MsgBean;
import com.lorbedor.imsdk.proto.message.IMMessage;

/**
 * 消息通知者： 分发服务器消息并做相关处理; 封装发送中、发送失败的处理逻辑
 */
public class MessageNotifier {


    //=========================================== 单例区： 开始 ========================================////

    public static MessageNotifier getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The JVM creates the instance once, when the holder class is first used, even across threads.
     */
    public static class InstanceHolder {
        public static final MessageNotifier instance = new MessageNotifier();

        public static MessageNotifier getInstance() {
            return instance;
        }
    }

    public MessageNotifier() {
    }


    //=========================================== 单例区： 结束 ========================================////

    //===========================自定义消息分发处理逻辑： 开始 ==============================////

    public final void dispatchMessage(IMMessage message) {
        // Null messages are dropped without any handler being called.
        if (message == null) {
            return;
        }
        // Handlers are picked by the message's data type.
        AbstractMessageHandler messageHandler = MessageHandlerRegistry.getHandler(message.getDataType());
        if (messageHandler == null) {
            Logger.e("未找到消息处理器：" + message.getDataType());
            return;
        }
        messageHandler.handleMessage(message);
    }

    public void onServerMessage(IMMessage message) {
        Logger.d("收到服务器消息：" + message);
        dispatchMessage(message);
    }

    //===========================自定义消息分发处理逻辑： 结束 ==============================////


    //===========================发送消息的会调区域: 开始 ==============================////


    /**
     * 消息发送处理
     *
     */
    public void sendMessage2(final MsgBean msg) {
        // All work runs off the calling thread, so this returns before anything is sent.
        CThreadPoolExecutor.runInBackground(new Runnable() {
            @Override
            public void run() {
                //更新状态：发送中
                ChatMessageManager.getInstance().updateSendStatus(msg.getTargetId(), msg.getFp(), 1);

                //转换模型
                IMMessage message = MessageConverter.toImMessage(msg);

                // Here the status is left at sending; nothing in this method sets success.
                if (ImClientBootstrap.getInstance().isActive()) {
                    ImClientBootstrap.getInstance().sendMessage(message);
                } else {
                    Logger.e("消息发送失败，长连接已掉线");
                    // The status is set to failed before the failure callback, so callbacks see
                    // -1.
                    ChatMessageManager.getInstance().updateSendStatus(msg.getTargetId(), msg.getFp(), -1);
                    CallbackUtils.failCallback(msg, new Exception("长连接已掉线"));
                    Logger.e("消息发送失败，长连接已掉线，通过ImClientBootstrap.getInstance().updateAppStatus方法触发重连操作");
                    // This only starts a reconnect; this message is not sent again here.
                    ImClientBootstrap.getInstance().updateAppStatus(0);
                }
            }
        });
    }

    /**
     * Hands a saved outgoing message to the link. Callers post a message once it is ready to go:
     * at once for bodies without a file, after the upload (or the translation) for the others.
     */
    public void post(final MsgBean msg) {
        sendMessage2(msg);
    }

    /** Sends a message that is not kept in the chat, such as a read receipt. */
    public void send(final MsgBean msg) {
        sendMessage2(msg);
    }
    //===========================发送消息的会调区域: 结束 ==============================////

}
