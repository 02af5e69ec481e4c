package com.lorbedor.imsdk.netty.core.listener;

import com.lorbedor.imsdk.proto.message.IMChatMessageACK;
import com.lorbedor.imsdk.proto.message.IMMessage;

/***
 * 消息发送状态回调
 */
public interface MessageSendStatusCallback {

    /***
     * 发送失败回调
     *
     * @param isTimeout 是否超时
     * @param throwable 原因
     */
    void sendFailed(IMMessage msg, boolean isTimeout, Throwable throwable);

    /***
     * 发送成功回调
     */
    void sendSuccess(IMMessage sourceMessage, IMChatMessageACK ackMessage);

}
