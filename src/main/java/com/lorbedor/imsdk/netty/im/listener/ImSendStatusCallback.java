/*
 * Turns the core client's send results into cache updates and app callbacks. Failed HTTP-request
 * messages are handed to TcpHttpClient only. Failed chat messages are reported to ErrorReporter,
 * marked with status -1 in LocalMessageCache, read back and passed to CallbackUtils.failCallback.
 * For successful chat messages, the server send time and server message id are stored, then status
 * 2 is set, and the row read back goes to successCallback.
 */
package com.lorbedor.imsdk.netty.im.listener;

import android.text.TextUtils;

import com.lorbedor.imsdk.netty.core.client.NettyTcpClient;
import com.lorbedor.imsdk.netty.core.listener.MessageSendStatusCallback;
import com.lorbedor.imsdk.netty.core.util.Logger;
import com.lorbedor.imsdk.netty.im.utils.CallbackUtils;
import com.lorbedor.imsdk.netty.request.TcpHttpClient;
import com.lorbedor.imsdk.proto.message.IMChatMessage;
import com.lorbedor.imsdk.proto.message.IMChatMessageACK;
import com.lorbedor.imsdk.proto.message.IMMessage;

import unnamed.ErrorReporter;
import unnamed.LocalMessageCache;

public class ImSendStatusCallback implements MessageSendStatusCallback {

    /**
     * 处理HTTP请求发送失败的情况
     *
     * @param imMessage 发送失败的消息
     * @param t         失败原因异常
     */
    private void handleHttpRequestSendFailed(IMMessage imMessage, Throwable t) {
        Logger.e(String.format("HTTP请求发送失败，消息ID: %s, 失败原因: %s",
                imMessage.getRequestMessage().getRequestId(), t.getMessage()));

        // 调用TcpHttpClient的处理方法
        TcpHttpClient.handleHttpRequestSendFailed(imMessage, t);
    }

    @Override
    public void sendFailed(IMMessage imMessage, boolean isResend, Throwable t) {
        // Logs the numeric data type, not the message body.
        Logger.e(String.format("消息发送失败，发送的消息：%s,失败原因：%s", imMessage.getDataTypeValue(), t));
        // 检查是否是HTTP请求消息
        if (imMessage.getDataType() == IMMessage.DataType.RequestMessage) {
            handleHttpRequestSendFailed(imMessage, t);
            // Returning here keeps HTTP-request failures out of the error report, the cache update
            // and the chat failure callback.
            return;
        }

        ErrorReporter.getInstance().report(imMessage.getChatMessage().getTo(), imMessage,
                "消息发送失败, ImSendStatusCallback sendFailed",
                t, NettyTcpClient.getInstance().getCurrentServer());

        int updatedCount = LocalMessageCache.getInstance()
                .updateStatus(imMessage.getChatMessage().getTo(), imMessage.getChatMessage().getMsgId(), -1);

        // A count of 0 means no cached row matched the target and message id; the failure callback
        // still runs.
        Logger.e("消息发送失败,更新数据库是否成功：" + (updatedCount > 0));

        // 通知发送失败
        CallbackUtils.failCallback(
                LocalMessageCache.getInstance().queryMessage(imMessage.getChatMessage().getTo(), imMessage.getChatMessage().getMsgId()),
                t);
    }

    @Override
    public void sendSuccess(IMMessage imMessage, IMChatMessageACK messageACK) {
        Logger.d(String.format("消息发送成功，消息id：%s，回执内容：%s", imMessage.getChatMessage(), messageACK));
        IMChatMessage message = imMessage.getChatMessage();
        // A missing or empty target skips the send-time and server-id updates, but the status
        // update and success callback below still run.
        if (message != null && !TextUtils.isEmpty(message.getTo())) {
            LocalMessageCache.getInstance().updateSendTime(message.getTo(), message.getMsgId(), messageACK.getSendTime());
            Logger.d(String.format("targetId:%s, msgId:%s ,smsgid:%s",
                    message.getTo(), message.getMsgId(), messageACK.getSMsgId()));
            LocalMessageCache.getInstance()
                    .updateServerMsgId(message.getTo(), message.getMsgId(), messageACK.getSMsgId(), 3);
        }
        int updatedCount = LocalMessageCache.getInstance()
                .updateStatus(imMessage.getChatMessage().getTo(), imMessage.getChatMessage().getMsgId(), 2);
        Logger.d("消息发送成功,更新数据库是否成功：" + (updatedCount > 0));
        CallbackUtils.successCallback(
                LocalMessageCache.getInstance().queryMessage(imMessage.getChatMessage().getTo(), imMessage.getChatMessage().getMsgId()));
    }
}
