/*
 * Gates AES encryption and decryption for each channel on two channel attributes, the key bytes
 * and a key-exchanged flag, and hands the actual work to CompleteMessageEncryptionService. Inbound
 * and outbound buffers pass through unchanged until both attributes are set on the channel and the
 * flag is true.
 */
package com.lorbedor.imsdk.netty.core.encryption.handler;

import com.lorbedor.imsdk.netty.core.encryption.CompleteMessageEncryptionService;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToMessageCodec;
import io.netty.util.AttributeKey;

import java.util.List;

import unnamed.ImLogger;

/**
 * AES加密处理器，继承MessageToMessageCodec，实现加密和解密编码解码
 */
public class CoreBasedAesEncryptionHandler extends MessageToMessageCodec<ByteBuf, ByteBuf> {

    private static final String TAG = "CoreBasedAesEncryptionHandler";
    
    // 属性键常量
    private static final AttributeKey<byte[]> CHANNEL_ATTR_AES_KEY = AttributeKey.valueOf("aes_key");
    /**
     * AttributeKey.valueOf returns the same key for the same name, so "aes_key" here reads the
     * same channel value as CoreBasedFrameHandler's key.
     */
    private static final AttributeKey<Boolean> CHANNEL_ATTR_KEY_EXCHANGED = AttributeKey.valueOf("key_exchanged");

    @Override
    public void decode(ChannelHandlerContext ctx, ByteBuf byteBuf, List<Object> list) throws Exception {
        // 检查当前连接是否已经初始化了AES密钥（即密钥交换是否已完成）
        byte[] aesKey = ctx.channel().attr(CHANNEL_ATTR_AES_KEY).get();
        Boolean keyExchanged = ctx.channel().attr(CHANNEL_ATTR_KEY_EXCHANGED).get();
        
        // Null checks come before the Boolean is unboxed; an unset flag would otherwise throw
        // NullPointerException.
        if (aesKey != null && keyExchanged != null && keyExchanged) {
            // 已初始化密钥且密钥交换完成，执行解密操作
            ImLogger.e(TAG, "=== AES解密处理器开始解密 ===");
            
            try {
                // 加密消息进行解密，这时数据包结构为：IV长度+IV+HMAC长度+HMAC+加密数据长度+加密数据
                ByteBuf decryptedByteBuf = CompleteMessageEncryptionService.decryptToByteBuf(byteBuf, aesKey);
                // The decrypted buffer is a new object, and ownership passes to the next inbound
                // handler.
                list.add(decryptedByteBuf);
                ImLogger.e(TAG, "=== AES解密处理器解密完成 ===");
            } catch (Exception e) {
                ImLogger.e(TAG, "AES解密处理器解密失败: " + e.getMessage());
                // The failure is rethrown with its cause, so Netty surfaces it instead of silently
                // dropping the message.
                throw new Exception("Failed to decrypt message", e);
            }

        } else {
            // 密钥未完成交换，跳过解密步骤，传递原始数据
            ImLogger.e(TAG, "AES密钥未初始化或密钥交换未完成，跳过解密处理");
            // MessageToMessageCodec releases the input after decode returns, so passing it on
            // unchanged needs retain() to keep it alive for the next handler.
            list.add(byteBuf.retain());
        }
    }

    @Override
    public void encode(ChannelHandlerContext ctx, ByteBuf byteBuf, List<Object> list) throws Exception {
        // 检查当前连接是否已经初始化了AES密钥（即密钥交换是否已完成）
        byte[] aesKey = ctx.channel().attr(CHANNEL_ATTR_AES_KEY).get();
        Boolean keyExchanged = ctx.channel().attr(CHANNEL_ATTR_KEY_EXCHANGED).get();
        
        // Same gate as in decode, so both directions switch to encryption on the same attribute
        // values.
        if (aesKey != null && keyExchanged != null && keyExchanged) {
            // 已初始化密钥且密钥交换完成，执行加密操作
            ImLogger.e(TAG, "=== AES加密处理器开始加密 ===");
            
            try {
                // 加密消息
                ByteBuf encryptedByteBuf = CompleteMessageEncryptionService.encryptByteBuf(ctx, byteBuf, aesKey);
                // The encrypted buffer came from ctx.alloc() and is handed to the next outbound
                // handler.
                list.add(encryptedByteBuf);
                ImLogger.e(TAG, "=== AES加密处理器加密完成 ===");
            } catch (Exception e) {
                ImLogger.e(TAG, "AES加密处理器加密失败: " + e.getMessage());
                throw new Exception("Failed to encrypt message", e);
            }

        } else {
            // 密钥未完成交换，跳过加密步骤，传递原始数据
            ImLogger.e(TAG, "AES密钥未初始化或密钥交换未完成，跳过加密处理");
            // retain() is needed for the same reason as in decode: the codec releases the original
            // message after encode.
            list.add(byteBuf.retain());
        }
    }


}
