/*
 * Wraps payloads in an AES envelope on the way out and unwraps them on the way in, working on
 * Netty buffers. Encryption draws a fresh IV, encrypts, computes an HMAC over the ciphertext,
 * serialises the IV, HMAC and ciphertext through EncryptedMessageWrapper, and writes a
 * MessageProtocolHeader built from that serialised message into a buffer from the channel
 * allocator. Decryption reverses this: it parses the wrapper, checks its format and the HMAC, then
 * decrypts into a heap buffer. Both methods are static, keep no state, and consume every readable
 * byte of the input buffer.
 */
package com.lorbedor.imsdk.netty.core.encryption;

import com.lorbedor.imsdk.netty.core.encryption.protocol.MessageProtocolHeader;
import com.lorbedor.imsdk.netty.core.encryption.util.EncryptionUtils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;

import unnamed.ImLogger;

/**
 * 封装netty层消息编码解码服务，真正的加解密逻辑
 */

public class MessageEncryptionService {

    private static final String TAG = "MessageEncryptionService";

    /**
     * ByteBuf解密方法（解码器用）
     * 
     * @param encryptedBuf 加密的ByteBuf
     * @param aesKey AES密钥
     * @return 解密后的ByteBuf
     * @throws Exception 解密异常
     */
    public static ByteBuf decryptToByteBuf(ByteBuf encryptedBuf, byte[] aesKey) throws Exception {
        // 验证AES密钥
        if (aesKey == null) {
            // The key and length checks sit outside the try block, so these exceptions reach the
            // caller as they are rather than wrapped.
            throw new IllegalStateException("AES密钥未准备好");
        }
        
        // 12 bytes is the smallest input accepted, the size of the three 4-byte length fields (IV,
        // HMAC, data) with every field empty.
        if (encryptedBuf == null || encryptedBuf.readableBytes() < 12) {
            throw new IllegalArgumentException("加密数据无效或长度不足");
        }
        
        try {
            // 读取加密数据
            int encryptedLength = encryptedBuf.readableBytes();
            byte[] encryptedData = new byte[encryptedLength];
            // This advances the reader index past all readable bytes; the input buffer is not
            // released here.
            encryptedBuf.readBytes(encryptedData);
            
            // 记录解密输入数据的字节数组日志
            ImLogger.i(TAG, EncryptionUtils.LogFormatter.formatDecryptionInput(encryptedData));
            
            // 提取消息包装
            EncryptedMessageWrapper wrapper = EncryptedMessageWrapper.fromByteArray(encryptedData);
            
            // 验证包装有效性
            if (!wrapper.isValid()) {
                // A malformed wrapper is rejected before any HMAC or AES work is done.
                throw new SecurityException("加密消息包装格式无效");
            }
            
            // 验证HMAC
            boolean hmacValid = AesEncryptionManager.verifyHmac(
                wrapper.getEncryptedData(), 
                aesKey, 
                wrapper.getHmac()
            );
            
            // The HMAC is checked against the ciphertext before decryption, so decrypt only ever
            // runs on data whose HMAC matched the key.
            if (!hmacValid) {
                throw new SecurityException("HMAC验证失败");
            }
            
            // 执行解密
            byte[] decryptedData = AesEncryptionManager.decrypt(wrapper.getEncryptedData(), aesKey, wrapper.getIv());
            
            ImLogger.c(TAG, "消息解密完成，加密长度: " + encryptedLength + ", 解密后长度: " + decryptedData.length);
            ImLogger.c(TAG, "解密消息包装 - IV长度: " + wrapper.getIv().length + ", HMAC长度: " + wrapper.getHmac().length + ", 加密数据长度: " + wrapper.getEncryptedData().length);
            
            // Wraps the decrypted array as a heap buffer instead of copying it.
            return Unpooled.wrappedBuffer(decryptedData);
            
        } catch (Exception e) {
            ImLogger.e(TAG, "消息解密失败: " + e.getMessage());
            // Any failure inside the try, including the SecurityExceptions thrown above, reaches
            // the caller as a generic Exception with the original as its cause.
            throw new Exception("Failed to decrypt ByteBuf", e);
        }
    }
    
    /**
     * ByteBuf加密方法（编码器用）
     * 
     * @param ctx ChannelHandlerContext，用于内存分配
     * @param originalBuf 原始ByteBuf
     * @param aesKey AES密钥
     * @return 加密后的ByteBuf
     * @throws Exception 加密异常
     */
    public static ByteBuf encryptByteBuf(ChannelHandlerContext ctx, ByteBuf originalBuf, byte[] aesKey) throws Exception {
        // 验证AES密钥
        if (aesKey == null) {
            // As in decryption, these two checks run before the try and are not wrapped.
            throw EncryptionUtils.ExceptionHelper.invalidState("AES密钥未准备好");
        }
        
        // 验证原始ByteBuf
        if (originalBuf == null) {
            throw EncryptionUtils.ExceptionHelper.invalidParameter("ByteBuf", "不能为空");
        }
        
        try {
            // 1. 将原始ByteBuf转换为字节数组
            int originalLength = originalBuf.readableBytes();
            byte[] originalData = new byte[originalLength];
            // Consumes the whole readable region of the original buffer.
            originalBuf.readBytes(originalData);
            
            // 2. 生成随机IV
            byte[] iv = AesEncryptionManager.generateRandomIV();
            
            // 3. 执行加密
            byte[] encryptedData = AesEncryptionManager.encrypt(originalData, aesKey, iv);
            
            // 4. 计算HMAC
            byte[] hmac = AesEncryptionManager.calculateHmac(encryptedData, aesKey);
            
            // 5. 创建加密消息包装
            EncryptedMessageWrapper wrapper = new EncryptedMessageWrapper(encryptedData, iv, hmac);
            byte[] encryptedMessage = wrapper.toByteArray();
            
            // 6. 构建协议头
            MessageProtocolHeader header = MessageProtocolHeader.create(encryptedMessage);
            
            // 创建日志中显示 整个消息协议头
            ImLogger.c(TAG, "创建AES加密消息协议头: " + header);
            
            // 7. 创建新的ByteBuf
            ByteBuf encryptedBuf = ctx.alloc().buffer(encryptedMessage.length);
            
            // 写入协议头
            header.writeTo(encryptedBuf);

            // 记录加密输出数据的字节数组日志
            ImLogger.i(TAG, EncryptionUtils.LogFormatter.formatEncryptionOutput(encryptedMessage, iv, hmac, encryptedData));
            
            ImLogger.i(TAG, "ByteBuf加密完成，原始长度: " + originalLength + ", 加密后长度: " + encryptedMessage.length);
            ImLogger.i(TAG, "加密消息包装 - IV长度: " + iv.length + ", HMAC长度: " + hmac.length + ", 加密数据长度: " + encryptedData.length);
            
            return encryptedBuf;
            
        } catch (Exception e) {
            ImLogger.e(TAG, "ByteBuf加密失败: " + e.getMessage());
            // Converts any failure in the steps above into the helper's encryption exception,
            // keeping the cause.
            throw EncryptionUtils.ExceptionHelper.encryptionException("encrypt ByteBuf", e);
        }
    }
    
}
