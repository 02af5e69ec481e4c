/*
 * Sits at the end of the unencrypted pipeline and tells the TCP client the connection is ready as
 * soon as the socket becomes active, by calling the same onKeyExchangeCompleted callback even
 * though no key exchange takes place; its other callbacks only log and pass the event on.
 */
package com.lorbedor.imsdk.netty.core.handler;

import com.lorbedor.imsdk.netty.core.client.NettyTcpClient;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.codec.http2.Http2Exception;

import javax.net.ssl.SSLHandshakeException;

import unnamed.ImLogger;

/**
 * 非加密模式连接处理器
 * 用于处理非加密模式下的连接状态回调
 */
public class NonEncryptedConnectionHandler extends ChannelInboundHandlerAdapter {
    private static final String TAG = "NonEncryptedConnectionHandler";
    
    private final NettyTcpClient tcpClient;
    
    public NonEncryptedConnectionHandler(NettyTcpClient tcpClient) {
        this.tcpClient = tcpClient;
    }
    
    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        ImLogger.info(TAG, "非加密模式连接处理器激活，线程: " + Thread.currentThread().getName());
        
        // 在非加密模式下，连接一旦建立就直接触发连接完成回调
        if (tcpClient != null) {
            ImLogger.debug(TAG, "非加密模式：直接触发连接完成回调");
            // With no handshake in this mode, activation alone counts as completion; when no
            // client was supplied the callback is skipped and only the log line remains.
            tcpClient.onKeyExchangeCompleted();
        }
        
        // The event is forwarded only after the callback, so the client hears of readiness before
        // the event reaches the pipeline tail.
        super.channelActive(ctx);
    }
    
    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        ImLogger.debug(TAG, "非加密模式连接处理器断开，线程: " + Thread.currentThread().getName());
        super.channelInactive(ctx);
    }
    
    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        ImLogger.error(TAG, "非加密模式连接处理器异常: " + cause.getMessage());
        super.exceptionCaught(ctx, cause);
    }
    
    @Override
    public void handlerAdded(ChannelHandlerContext ctx) throws Exception {
        ImLogger.debug(TAG, "非加密模式连接处理器已添加到Pipeline");
        super.handlerAdded(ctx);
    }
    
    @Override
    public void handlerRemoved(ChannelHandlerContext ctx) throws Exception {
        ImLogger.debug(TAG, "非加密模式连接处理器已从Pipeline移除");
        super.handlerRemoved(ctx);
    }
}
