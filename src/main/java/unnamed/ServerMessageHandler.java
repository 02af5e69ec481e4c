package unnamed;

import com.lorbedor.imsdk.proto.message.IMServerMessage;

/**
 * 服务端消息处理器接口
 */
public interface ServerMessageHandler {

    /**
     * 服务端消息回调
     * @param message 消息
     */
    void onMessage(IMServerMessage message, boolean isOnline);

}
