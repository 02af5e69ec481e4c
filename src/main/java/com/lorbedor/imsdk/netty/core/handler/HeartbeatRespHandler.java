/*
 * Intercepts pong replies from the server and removes the matching ping from the timeout manager's
 * ping tracker. The ping is found by the pong's message id, so it no longer waits there for a
 * reply. Every other message type is passed on down the pipeline.
 */
package com.lorbedor.imsdk.netty.core.handler;

import com.lorbedor.imsdk.netty.core.client.NettyTcpClient;
import com.lorbedor.imsdk.netty.core.util.Logger;
import com.lorbedor.imsdk.proto.message.IMMessage;
import com.lorbedor.imsdk.proto.message.IMPongMessage;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

public class HeartbeatRespHandler extends ChannelInboundHandlerAdapter {

    private NettyTcpClient imsClient;

    public HeartbeatRespHandler(NettyTcpClient imsClient) {
        this.imsClient = imsClient;
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) {
        IMMessage imMessage = (IMMessage) msg;
        // Null messages, and messages without a data type, are dropped here and never forwarded.
        if (imMessage == null || imMessage.getDataType() == null) {
            return;
        }
        // Pong messages are consumed here; they never reach later handlers.
        if (imMessage.getDataType() == IMMessage.DataType.IMPongMessage) {
            Logger.d("收到服务端心跳响应消息，message=" + imMessage);
            IMPongMessage imPongMessage = imMessage.getPongMessage();
            Logger.d("收到服务端心跳响应消息，准备从主动监测心跳管理器中移除ping消息，message=" + imMessage);
            imsClient.getMsgTimeoutTimerManager().getMsgSendFailPingManager().remove(imPongMessage.getMsgId());
        }else {
            ctx.fireChannelRead(msg);
        }
    }
}
