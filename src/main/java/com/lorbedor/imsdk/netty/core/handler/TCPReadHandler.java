/*
 * Inbound handler near the end of both pipelines. It takes either a raw ByteBuf, which it parses
 * itself, or an already decoded IMMessage. It drops messages with no data type and hands the rest
 * to a HighPerformanceMessageHandler, whose callbacks run processMessageInternal for each message.
 * That method routes by data type: HTTP-style responses go to the client, with large ones moved to
 * a background pool. Send ACKs and read receipts settle entries pending in the client's timeout
 * manager and fire the send-status callback. Single or group chats trigger a to-ACK reply, and
 * every non-response message then reaches the dispatcher. Channel loss or an exception marks the
 * SDK disconnected, closes the channel and asks the client to reconnect.
 */
package com.lorbedor.imsdk.netty.core.handler;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.lorbedor.imsdk.netty.core.client.ImClient;
import com.lorbedor.imsdk.netty.core.listener.MessageSendStatusCallback;
import com.lorbedor.imsdk.netty.core.util.Logger;
import com.lorbedor.imsdk.netty.im.utils.CThreadPoolExecutor;
import com.lorbedor.imsdk.proto.message.ChatType;
import com.lorbedor.imsdk.proto.message.IMChatMessage;
import com.lorbedor.imsdk.proto.message.IMChatMessageACK;
import com.lorbedor.imsdk.proto.message.IMChatMessageToACK;
import com.lorbedor.imsdk.proto.message.IMMessage;
import com.lorbedor.imsdk.proto.message.IMServerMessage;
import com.lorbedor.imsdk.proto.message.MsgHaveReadMessage;
import com.lorbedor.imsdk.proto.message.ResponseMessage;

import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.codec.http2.Http2Exception;

import java.util.List;
import java.util.UUID;

import unnamed.ChannelUtils;
import unnamed.ErrorReporter;
import unnamed.LoganConfigurator;
import unnamed.SdkManager;
import unnamed.GsonUtils2;

public class TCPReadHandler extends ChannelInboundHandlerAdapter {

    private ImClient imClient;
    /**
     * Called only when the timeout manager still held the outgoing message, so an ACK whose id it
     * cannot find produces no success callback.
     */
    private MessageSendStatusCallback mSendStatusCallback;
    
    // 高性能消息处理器
    private HighPerformanceMessageHandler highPerformanceHandler;

    private final String TAG = "『TCPReadHandler』";

    public TCPReadHandler(ImClient imClient, MessageSendStatusCallback sendStatusCallback) {
        this.imClient = imClient;
        this.mSendStatusCallback = sendStatusCallback;
        
        // 初始化高性能消息处理器
        this.highPerformanceHandler = new HighPerformanceMessageHandler(new HighPerformanceMessageHandler.MessageProcessor() {
            // Single and batched deliveries both end in processMessageInternal, and a batch is
            // handled one message at a time in list order.
            @Override
            public void processMessage(IMMessage message) {
                processMessageInternal(message);
            }
            
            @Override
            public void processBatch(List<IMMessage> messages) {
                for (IMMessage message : messages) {
                    processMessageInternal(message);
                }
            }
        });
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        //接收到服务端返回的消息
        if (msg instanceof ByteBuf) {
            // 加密模式：处理ByteBuf格式的解密消息
            ByteBuf byteBuf = (ByteBuf) msg;
            // The whole readable region is treated as exactly one IMMessage; the buffer is not
            // forwarded, so this handler must release it itself.
            try {
                // 将ByteBuf转换为字节数组
                byte[] messageBytes = new byte[byteBuf.readableBytes()];
                byteBuf.readBytes(messageBytes);
                
                // 解析为IMMessage
                IMMessage message = IMMessage.parseFrom(messageBytes);
                Logger.d(String.format("收到解密消息，消息内容：%s", message));
                // A null message or missing data type is written to the LoganConfigurator log and
                // dropped; the finally block still frees the buffer.
                if (message == null || message.getDataType() == null) {
                    LoganConfigurator.getInstance().write(TAG, "IMMessage: " + ((message != null) ? "message.getDataType() == null" : "null"));
                    return;
                }
                
                // 使用高性能消息处理器处理消息
                processMessage(message);
                
            } catch (Exception e) {
                // Parse failures are logged and swallowed here, so a corrupt frame is lost without
                // reaching exceptionCaught and the reconnect it starts.
                Logger.e("解析解密消息失败: " + e.getMessage());
            } finally {
                // Runs on every path, including the early return and a parse failure, so the
                // buffer is released exactly once.
                byteBuf.release();  // 释放ByteBuf
            }
        } else if (msg instanceof IMMessage) {
            // 非加密模式：处理IMMessage格式的原始消息
            IMMessage message = (IMMessage) msg;
            Logger.d(String.format("收到消息，消息内容：%s", message));
            if (message == null || message.getDataType() == null) {
                LoganConfigurator.getInstance().write(TAG, "IMMessage: " + ((message != null) ? "message.getDataType() == null" : "null"));
                return;
            }
            
            // 使用高性能消息处理器处理消息
            processMessage(message);
            
        } else {
            // Anything other than bytes or an IMMessage passes to the next handler unchanged.
            super.channelRead(ctx, msg);
        }
    }

    /*
    channelInactive 连接失效：关闭当前channel，将长连接状态置为断开并重连
     */
    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        // The event is forwarded before cleanup, so later handlers still see the inactivity even
        // if a step below throws.
        super.channelInactive(ctx);
        Logger.e("TCPReadHandler channelInactive()  "  + "当前channel已失效准备关闭当前channel并重连");
        
        // 记录到线上错误统计
        ErrorReporter.getInstance().report("TCPReadHandler", "channelInactive, 当前channel已失效准备关闭当前channel, 当前连接: " + 
            (imClient != null ? imClient.getCurrentServer() : "null"));
        
        // 清理高性能消息处理器
        if (highPerformanceHandler != null) {
            // The initializer builds a new TCPReadHandler for every channel, so shutting down this
            // processor affects only the dead connection, not the one resetConnect creates.
            highPerformanceHandler.shutdown();
        }
        
        // The disconnected flag is set before the reconnect call, so code reading it during
        // reconnection sees the link as down.
        SdkManager.getInstance().setTcpConnected(false);  // 修改当前长连接状态
        Channel channel = ctx.channel();
        if (channel != null) {
            channel.close();  // 关闭当前通道
            ctx.close();
        }
        Logger.d("当前channel已失效准备重连.........");
        // 启动重连
        imClient.resetConnect(false);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        // Same teardown and reconnect as channelInactive, except that the cause is included in the
        // log and the error report.
        super.exceptionCaught(ctx, cause);
        Logger.e("当前连接异常，TCPReadHandler exceptionCaught() 异常原因:" + cause.toString() + "\n准备重连");
        
        // 记录到线上错误统计
        ErrorReporter.getInstance().report("TCPReadHandler", "exceptionCaught, 异常原因: " + cause + 
            ", 准备重连, 当前连接: " + (imClient != null ? imClient.getCurrentServer() : "null"));
        
        // 清理高性能消息处理器
        if (highPerformanceHandler != null) {
            highPerformanceHandler.shutdown();
        }
        
        SdkManager.getInstance().setTcpConnected(false);  // 修改当前长连接状态
        Channel channel = ctx.channel();
        if (channel != null) {
            channel.close();  // 关闭当前通道
            ctx.close();
        }
        Logger.e("当前长连接异常，准备重连\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002");
        // 启动重连
        imClient.resetConnect(false);
    }

    /**
     * Builds an ACK for a confirmation that arrived as a read receipt instead of a real
     * IMChatMessageACK; the client message id fills both the ackMsgId and cMsgId fields.
     */
    private IMChatMessageACK buildAck(String sMsgId, String msgId, long msgTime) {
        return IMChatMessageACK.newBuilder()
            .setAckMsgId(sMsgId)
            .setCMsgId(sMsgId)
            .setMsgId(msgId)
            .setMsgTime(msgTime)
            .build();
    }

    /**
     * 消息回执
     */
    private IMMessage buildToAck(IMChatMessage message){
        // The reply acknowledges the received msgId and is addressed back to the original sender,
        // with cType set to SingleChat whatever the incoming type.
        String msgId = message.getMsgId();
        String sMsgId = message.getSMsgId();

        String chatId = message.getTo();
        // An empty "to", or one of six characters or fewer, is replaced by toUid: a 6-character
        // value falls back, a 7-character one is kept.
        if (TextUtils.isEmpty(chatId) || (chatId.length() <= 6)) {
            chatId = message.getToUid();
        }
        String toUid = message.getFrom();

        IMChatMessageToACK toAck = IMChatMessageToACK.newBuilder()
            .setMsgId(getMsgId())
            .setAckMsgId(msgId)
            .setSMsgId(sMsgId)
            .setChatId(chatId)
            .setToUid(toUid)
            .setCType(ChatType.SingleChat)
            .setSource(getToSource())
            .build();

        return IMMessage.newBuilder()
            .setDataType(IMMessage.DataType.IMChatMessageToACK)
            .setChatMessageToAck(toAck)
            .build();
    }

    private String getMsgId() {
        // Gives a 32-character lowercase hex id, the UUID's 36-character text minus its four
        // hyphens.
        return UUID.randomUUID().toString().toLowerCase().replace("-", "");
    }

    /**
     * 生成ack消息回执的source字段
     * ANDROID_渠道
     */
    private String getToSource() {
        // Produces "ANDROID_" plus the channel name, read from the SDK's context or, when that is
        // null, from the application context.
        StringBuilder sb = new StringBuilder();
        sb.append("ANDROID");
        sb.append("_");

        // 获取渠道信息
        Context context = SdkManager.getInstance().getContext();
        if (context == null) {
            context = Utils.getApp();
        }
        String channel = ChannelUtils.getChannel(context);
        sb.append(channel);

        return sb.toString();
    }
    
    /**
     * 判断是否是大数据量响应
     */
    private boolean isLargeResponse(com.lorbedor.imsdk.proto.message.ResponseMessage response) {
        if (response == null || response.getBody() == null) {
            return false;
        }
        
        // 计算响应体大小（字节）
        int bodySize = response.getBody().getBytes().length;
        
        // 超过1MB认为是大数据量
        final int LARGE_RESPONSE_THRESHOLD = 1024 * 1024; // 1MB
        
        Logger.d("『TCPReadHandler』 响应大小检测: " + response.getRequestId() + 
            ", 大小: " + bodySize + " bytes");
        
        // Size is the byte length of the body encoded with the platform default charset; a body of
        // exactly 1,048,576 bytes stays synchronous, and one byte more goes async.
        return bodySize > LARGE_RESPONSE_THRESHOLD;
    }
    
    /**
     * 异步处理大数据量响应
     */
    private void processLargeResponseAsync(final com.lorbedor.imsdk.proto.message.ResponseMessage response) {
        // Handling moves off the calling thread, so a large response may finish after messages
        // that arrived later. Exceptions are logged inside the task because nothing else observes
        // it.
        CThreadPoolExecutor.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger.i("『TCPReadHandler』 开始异步处理大数据量响应: " + response.getRequestId());
                    
                    // 处理HTTP响应
                    imClient.handleHttpResponse(response);
                    
                    Logger.i("『TCPReadHandler』 大数据量响应处理完成: " + response.getRequestId());
                } catch (Exception e) {
                    Logger.e("『TCPReadHandler』 异步处理大数据量响应异常: " + e.getMessage());
                }
            }
        });
    }
    
    /**
     * 处理消息（使用高性能处理器）
     */
    private void processMessage(IMMessage message) {
        // The constructor always sets the processor, so messages normally go to addMessage; the
        // direct branch runs processMessageInternal on the calling thread.
        if (highPerformanceHandler != null) {
            // 使用高性能消息处理器
            highPerformanceHandler.addMessage(message);
        } else {
            // 降级到直接处理
            processMessageInternal(message);
        }
    }
    
    /**
     * 内部消息处理方法（供高性能处理器调用）
     */
    private void processMessageInternal(IMMessage message) {
        try {
            // Every message, large responses included, is serialized to JSON for the log before
            // any routing.
            LoganConfigurator.getInstance().write(TAG, GsonUtils2.getGson().toJson(message));

            IMMessage.DataType dataType = message.getDataType();
            Logger.d("『TCPReadHandler』 processMessage处理消息，类型: " + dataType);

            // HTTP响应消息：大数据量响应异步处理，其余直接交给imClient处理
            if (dataType == IMMessage.DataType.ResponseMessage) {
                // Responses are handed only to imClient.handleHttpResponse; the return below keeps
                // them away from the message dispatcher.
                ResponseMessage responseMessage = message.getResponseMessage();
                Logger.i("『TCPReadHandler』 ✅ 收到HTTP响应消息！RequestId: "
                    + (responseMessage != null ? responseMessage.getRequestId() : "null")
                    + ", Status: " + (responseMessage != null ? responseMessage.getStatus() : "null"));
                if (responseMessage != null) {
                    Logger.d("『TCPReadHandler』 调用imClient.handleHttpResponse处理响应");
                    if (isLargeResponse(responseMessage)) {
                        processLargeResponseAsync(responseMessage);
                    } else {
                        imClient.handleHttpResponse(responseMessage);
                    }
                    Logger.d("『TCPReadHandler』 HTTP响应处理完成");
                } else {
                    Logger.e("『TCPReadHandler』 ResponseMessage为null！");
                }
                return;
            }

            // ACK消息用于确认消息发送是否成功 服务端收到消息后，返回ACK消息，客户端收到ACK消息后，确认消息发送成功
            if (message.getDataType() == IMMessage.DataType.IMChatMessageACK) {
                IMChatMessageACK chatMessageAck = message.getChatMessageAck();
                // 从消息发送确认队列中删除消息，存在则通知发送成功
                IMMessage msg = imClient.getMsgTimeoutTimerManager().remove(chatMessageAck.getAckMsgId());
                // Removing by ackMsgId both clears the pending entry and returns the original
                // outgoing message; when nothing is found, no callback fires.
                if (null != msg) {
                    mSendStatusCallback.sendSuccess(msg, chatMessageAck);
                }
            }
            // These are separate ifs, not a chain, but a message carries one data type, so at most
            // one of the branches runs.
            if (message.getDataType() == IMMessage.DataType.IMServerMessage) {
                IMServerMessage serverMessage = message.getServerMessage();
                if (serverMessage != null && serverMessage.getSMsgType() == IMServerMessage.ServerMsgType.MsgHaveReadMessage) {
                    MsgHaveReadMessage msgHaveReadMessage = serverMessage.getMsgHaveReadMessage();
                    // A read receipt settles the pending outgoing message stored under its client
                    // message id, and the callback receives an ACK built from the receipt.
                    IMMessage fileMessage = imClient.getMsgTimeoutTimerManager().remove(msgHaveReadMessage.getCMsgId());
                    if (null != fileMessage) {
                        IMChatMessageACK ack = buildAck(msgHaveReadMessage.getCMsgId(), msgHaveReadMessage.getMsgId(), message.getChatMessage().getSendTime());
                        mSendStatusCallback.sendSuccess(fileMessage, ack);
                    }
                }
            }
            // Only single and group chats get a to-ACK sent back; other chat types receive no
            // reply. After these checks, every message of a non-response type goes to the
            // dispatcher.
            if (message.getDataType() == IMMessage.DataType.IMChatMessage) {
                IMChatMessage chatMessage = message.getChatMessage();
                ChatType cType = chatMessage.getCType();
                if (cType == ChatType.SingleChat || cType == ChatType.GroupChat) {
                    IMMessage toAckMessage = buildToAck(chatMessage);
                    Logger.d("收到消息后回复的ack：" + toAckMessage);
                    imClient.sendMsg(toAckMessage);
                }
            }
            // 通知Client层消息被消息分发器接收
            imClient.getMsgDispatcher().receivedMsg(message);
            
        } catch (Exception e) {
            // Errors from any step, the dispatcher included, are logged and go no further than
            // this method, so they never reach exceptionCaught.
            Logger.e("处理消息异常: " + e.getMessage());
        }
    }

}
