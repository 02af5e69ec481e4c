/*
 * Runs a one-time key exchange on a new channel before any framed traffic passes. channelActive
 * makes a key pair, stores it on the channel, writes the client public key and arms a timeout.
 * channelRead buffers raw bytes in pending until the server's length-prefixed response is
 * complete. It then derives and installs the session key, removes this handler and forwards any
 * leftover bytes downstream. fail, channelInactive and handlerRemoved each cancel the timer and
 * release pending, so the buffer is freed once whichever path runs first.
 */
package com.lorbedor.imsdk.netty.core.encryption.handler;

import com.lorbedor.imsdk.netty.core.ChannelAttributes;
import com.lorbedor.imsdk.netty.core.ConnectionStateManager;
import com.lorbedor.imsdk.netty.core.client.NettyTcpClient;
import com.lorbedor.imsdk.netty.core.encryption.EncryptionConfig;
import com.lorbedor.imsdk.netty.core.encryption.EncryptionManager;
import com.lorbedor.imsdk.netty.core.encryption.protocol.DirectTcpKeyExchangeProtocol;
import com.lorbedor.imsdk.netty.core.encryption.util.EncryptionUtils;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import java.security.KeyPair;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import unnamed.ImLogger;

/**
 * 伪装ECDH密钥交换处理器（pipeline 首位）
 * 连接建立后发送客户端公钥（DirectTcpKeyExchangeProtocol 格式：长度 + 扰乱长度 + 公钥 + 随机扰乱数据），
 * 读取服务端同格式的公钥，算出会话AES密钥挂到通道（aes_key / key_exchanged），随后把自己移出 pipeline，
 * 之后的字节直接交给帧处理器。交换失败或超时即关闭连接，由 TCPReadHandler 的 channelInactive 触发重连。
 */
public class DisguisedEcdhKeyExchangeHandler extends ChannelInboundHandlerAdapter {

    private static final String TAG = "DisguisedEcdhKeyExchangeHandler";

    private final NettyTcpClient imsClient;
    private final ScheduledExecutorService executor;

    /**
     * Collects inbound bytes until the whole response has arrived; it is null once it has been
     * handed on or released.
     */
    private ByteBuf pending;
    private ScheduledFuture<?> timeoutFuture;
    /**
     * Set once the exchange has succeeded or failed; after that, reads are forwarded untouched and
     * the timer task does nothing.
     */
    private boolean done;

    public DisguisedEcdhKeyExchangeHandler(NettyTcpClient imsClient, ScheduledExecutorService executor) {
        this.imsClient = imsClient;
        this.executor = executor;
    }

    @Override
    public void channelActive(final ChannelHandlerContext ctx) throws Exception {
        ImLogger.i(TAG, "连接已建立，开始密钥交换，连接: " + ctx.channel().id());
        ConnectionStateManager.getInstance().startKeyExchange();
        pending = ctx.alloc().buffer();
        try {
            KeyPair keyPair = EncryptionManager.getInstance().generateKeyPair();
            ctx.channel().attr(ChannelAttributes.CLIENT_KEY_PAIR).set(keyPair);
            ctx.channel().attr(ChannelAttributes.KEY_EXCHANGED).set(Boolean.FALSE);
            ctx.channel().attr(ChannelAttributes.DISGUISE_MODE).set("direct-tcp");
            byte[] publicKey = EncryptionManager.getInstance().encodePublicKey(keyPair);
            ImLogger.debug(TAG, EncryptionUtils.LogFormatter.formatKeyExchangeRequest("direct-tcp", publicKey));
            // 从首位 handler 写出，不经过 AES/protobuf 编码器
            ctx.writeAndFlush(DirectTcpKeyExchangeProtocol.encodeKeyExchangeRequest(publicKey));
        } catch (Exception e) {
            fail(ctx, "生成或发送客户端公钥失败: " + e.getMessage());
            // On failure the timeout is never armed and the active event is not passed on, because
            // the channel is already closing.
            return;
        }
        timeoutFuture = executor.schedule(new Runnable() {
            @Override
            public void run() {
                if (!done) {
                    // The timer fires on the executor's thread, so the failure is moved onto the
                    // channel's event loop, where channelRead and the other callbacks run.
                    ctx.channel().eventLoop().execute(new Runnable() {
                        @Override
                        public void run() {
                            fail(ctx, "密钥交换超时");
                        }
                    });
                }
            }
        }, EncryptionConfig.KEY_EXCHANGE_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        super.channelActive(ctx);
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        // Anything after completion, and any message that is not a buffer, goes straight to the
        // next handler.
        if (done || !(msg instanceof ByteBuf)) {
            ctx.fireChannelRead(msg);
            return;
        }
        ByteBuf in = (ByteBuf) msg;
        try {
            pending.writeBytes(in);
        } finally {
            // The incoming buffer has been copied into pending, so this handler owns it and
            // releases it here.
            in.release();
        }
        // 2字节总长度 + 总长度所指的数据到齐后再解码
        if (pending.readableBytes() < 4
                || pending.readableBytes() < 2 + pending.getUnsignedShort(pending.readerIndex())) {
            return;
        }
        DirectTcpKeyExchangeProtocol.DecodeResult result = DirectTcpKeyExchangeProtocol.tryDecodeKeyExchangeResponse(pending);
        // An invalid decode closes the connection instead of waiting for more bytes.
        if (!result.isValid) {
            fail(ctx, "服务端密钥交换响应无效: " + result.message);
            return;
        }
        byte[] aesKey;
        try {
            KeyPair keyPair = ctx.channel().attr(ChannelAttributes.CLIENT_KEY_PAIR).get();
            // The private key stored in channelActive and the server's public key from the
            // response give the session key.
            aesKey = EncryptionManager.getInstance().deriveSessionKey(keyPair.getPrivate(), result.publicKey);
        } catch (Exception e) {
            fail(ctx, "计算会话密钥失败: " + e.getMessage());
            return;
        }
        // done is set before the key is installed and the handler is removed, so nothing that runs
        // later treats the exchange as still pending.
        done = true;
        cancelTimeout();
        EncryptionManager.getInstance().installSessionKey(ctx.channel(), aesKey);
        // The key pair is not needed once the session key exists, so the channel attribute is
        // cleared.
        ctx.channel().attr(ChannelAttributes.CLIENT_KEY_PAIR).set(null);
        ConnectionStateManager.getInstance().onKeyExchangeCompleted();
        ImLogger.i(TAG, "密钥交换完成，连接: " + ctx.channel().id());

        // pending is detached before remove(this), because removal calls handlerRemoved, which
        // would otherwise release the buffer that is about to be forwarded.
        ByteBuf rest = pending;
        pending = null;
        ctx.pipeline().remove(this);
        // Bytes that arrived behind the response belong to the next layer, and forwarding them
        // keeps the first frames. An empty leftover is released here instead.
        if (rest.isReadable()) {
            ctx.fireChannelRead(rest);
        } else {
            rest.release();
        }
        if (imsClient != null) {
            imsClient.onKeyExchangeCompleted();
        }
    }

    /**
     * Closing the channel leads to channelInactive, which runs the same cleanup again without harm
     * because both helpers null their field.
     */
    private void fail(ChannelHandlerContext ctx, String reason) {
        ImLogger.e(TAG, reason + "，关闭连接: " + ctx.channel().id());
        done = true;
        cancelTimeout();
        ConnectionStateManager.getInstance().onKeyExchangeFailed();
        releasePending();
        ctx.close();
    }

    private void cancelTimeout() {
        if (timeoutFuture != null) {
            timeoutFuture.cancel(false);
            timeoutFuture = null;
        }
    }

    private void releasePending() {
        if (pending != null) {
            pending.release();
            pending = null;
        }
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        cancelTimeout();
        releasePending();
        super.channelInactive(ctx);
    }

    @Override
    public void handlerRemoved(ChannelHandlerContext ctx) {
        cancelTimeout();
        releasePending();
    }
}
