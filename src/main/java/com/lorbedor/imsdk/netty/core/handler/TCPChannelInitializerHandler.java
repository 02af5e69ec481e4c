/*
 * Builds the Netty pipeline for each new TCP channel of the IM client, choosing between an
 * encrypted layout and a plain one by reading EncryptionConfig during channel setup. Both layouts
 * frame IMMessage protobufs with varint32 length prefixes and end with the login-auth, heartbeat
 * and read handlers, all bound to the same client. The encrypted layout puts key-exchange, frame
 * and AES handlers in front of the protobuf codec. The plain layout instead appends a handler that
 * reports the connection ready when it becomes active. The two-thread scheduler made in the
 * constructor goes to the key-exchange handler of every channel this initializer sets up.
 */
package com.lorbedor.imsdk.netty.core.handler;

import com.lorbedor.imsdk.netty.core.client.NettyTcpClient;
import com.lorbedor.imsdk.netty.core.encryption.EncryptionConfig;
import com.lorbedor.imsdk.netty.core.encryption.handler.CoreBasedAesEncryptionHandler;
import com.lorbedor.imsdk.netty.core.encryption.handler.CoreBasedFrameHandler;
import com.lorbedor.imsdk.netty.core.encryption.handler.DisguisedEcdhKeyExchangeHandler;
import com.lorbedor.imsdk.proto.message.IMMessage;

import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.handler.codec.protobuf.ProtobufDecoder;
import io.netty.handler.codec.protobuf.ProtobufEncoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32FrameDecoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32LengthFieldPrepender;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import unnamed.ImLogger;

public class TCPChannelInitializerHandler extends ChannelInitializer<Channel> {
    
    private NettyTcpClient imsClient;
    private final ScheduledExecutorService encryptionExecutor;
    
    private static final String TAG = "TCPChannelInitializerHandler";
    
    public TCPChannelInitializerHandler(NettyTcpClient imsClient) {
        // One scheduler with two threads is created per initializer, not per channel, so
        // key-exchange work for all of this initializer's channels shares those threads.
        this.imsClient = imsClient;
        // 创建加密处理专用的线程池
        this.encryptionExecutor = Executors.newScheduledThreadPool(2);
    }
    
    /**
     * 检查是否启用加密模式
     */
    private boolean isEncryptionEnabled() {
        return EncryptionConfig.isEncryptionEnabled();
    }

    
    @Override
    public void initChannel(Channel ch) {
        ChannelPipeline pipeline = ch.pipeline();

        // The flag is read each time a channel is initialised, so a config change affects the next
        // connection built, not one already open.
        if (isEncryptionEnabled()) tcpEncryptedChannelPipeline(ch);
        else {
            tcpOriginalChannelPipeline(ch);
        }
    }

    private void tcpEncryptedChannelPipeline(Channel ch) {
        // Inbound bytes pass these handlers top to bottom, so decryption happens before varint
        // framing and protobuf decoding. Writes from the last three handlers travel upward through
        // protobufEncoder and then the length prepender before reaching any earlier handler.
        ch.pipeline()
            // === 入站处理器 ===
            
            // 1. 伪装密钥交换处理器（处理密钥交换请求）
            .addLast("disguised-key-exchange-handler", new DisguisedEcdhKeyExchangeHandler(imsClient, encryptionExecutor))
            
            // 2. 基于 Netty 核心的帧处理器
            .addLast("core-based-frame-handler", new CoreBasedFrameHandler())
            
            // 3. 基于 Netty 核心的 AES 解密器
            .addLast("core-based-aes-encryption-handler", new CoreBasedAesEncryptionHandler())
            
            // 4. Protobuf 解码处理器
            .addLast("protobufVarint32FrameDecoder", new ProtobufVarint32FrameDecoder())
            .addLast("protobuf-decoder", new ProtobufDecoder(IMMessage.getDefaultInstance()))
            
            // === 出站处理器 ===
            
            // 5. Protobuf 编码处理器
            .addLast("protobufVarint32LengthFieldPrepender", new ProtobufVarint32LengthFieldPrepender())
            .addLast("protobufEncoder", new ProtobufEncoder())
            
            // 消息处理器
            .addLast(LoginAuthRespHandler.class.getSimpleName(), new LoginAuthRespHandler(imsClient))
            .addLast(HeartbeatRespHandler.class.getSimpleName(), new HeartbeatRespHandler(imsClient))
            .addLast(TCPReadHandler.class.getSimpleName(),   new TCPReadHandler(imsClient, imsClient.getSendStatusCallback()));
    }

    /**
     * Same protobuf framing and message handlers as the encrypted layout but with nothing
     * transforming the bytes, so the varint32 decoder reads raw socket data; the unnamed codecs
     * get names generated by Netty.
     */
    private void tcpOriginalChannelPipeline(Channel ch) {
        // 原始的pipeline配置
        ch.pipeline()
            .addLast(new ProtobufVarint32FrameDecoder())
            .addLast(new ProtobufDecoder(IMMessage.getDefaultInstance()))
            .addLast(new ProtobufVarint32LengthFieldPrepender())
            .addLast(new ProtobufEncoder())
            .addLast(LoginAuthRespHandler.class.getSimpleName(), new LoginAuthRespHandler(imsClient))
            .addLast(HeartbeatRespHandler.class.getSimpleName(), new HeartbeatRespHandler(imsClient))
            .addLast(TCPReadHandler.class.getSimpleName(), new TCPReadHandler(imsClient, imsClient.getSendStatusCallback()))
            .addLast("non-encrypted-connection-handler", new NonEncryptedConnectionHandler(imsClient));
            
        ImLogger.debug(TAG, "配置TCP原始pipeline完成（非加密模式）");
    }
}
