/*
 * Turns a plain outgoing ByteBuf into a framed encrypted packet, and a received encrypted body
 * back into plain bytes. encryptByteBuf encrypts all readable bytes under a fresh IV and computes
 * an HMAC of the ciphertext. It packs ciphertext, IV and HMAC with EncryptedMessageWrapper and
 * hands that package, plus the first 8 key bytes, to CompleteMessageProtocolHeader, which writes
 * the frame. decryptToByteBuf reverses the wrapper step, checks the HMAC before decrypting, and
 * returns a buffer the caller must release. Both methods release their input when the key is null.
 */
package com.lorbedor.imsdk.netty.core.encryption;

import com.lorbedor.imsdk.netty.core.encryption.protocol.CompleteMessageProtocolHeader;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;

import unnamed.ImLogger;

/**
 * 完整的消息加密服务
 */
public class CompleteMessageEncryptionService {


    private static final String TAG = "CompleteEncryptionService";
    
    /**
     * 对ByteBuf进行完整的加密处理
     * 
     * @param context Netty通道处理器上下文
     * @param byteBuf 要加密的ByteBuf
     * @param aesKey 加密密钥（为null时释放数据并抛出异常）
     * @return 加密后的ByteBuf（协议头 + 加密后的消息）
     * @throws Exception 加密过程中的异常
     */
    public static ByteBuf encryptByteBuf(ChannelHandlerContext context, ByteBuf byteBuf, byte[] aesKey) throws Exception {
        // The key is checked before the buffer, so a null key with a null buffer still ends in
        // IllegalStateException; releaseBuf tolerates the null.
        if (aesKey == null) {
            // 密钥不存在时，取消发送消息
            releaseBuf(byteBuf);

            throw new IllegalStateException("AES密钥未准备好");
        }
        
        if (byteBuf == null) {
            throw new IllegalArgumentException("ByteBuf不能为空");
        }

        try {
            // 1. 获取ByteBuf中的所有字节数据
            int dataLength = byteBuf.readableBytes();
            byte[] jsonData = new byte[dataLength];
            // Reading advances byteBuf's reader index to its end; on success the input buffer is
            // not released here.
            byteBuf.readBytes(jsonData);
            
            // 2-4. 加密
            byte[] iv = AesEncryptionManager.generateRandomIV();
            byte[] encryptedData = AesEncryptionManager.encrypt(jsonData, aesKey, iv);
            byte[] hmac = AesEncryptionManager.calculateHmac(encryptedData, aesKey);
            EncryptedMessageWrapper wrapper = new EncryptedMessageWrapper(encryptedData, iv, hmac);
            byte[] encryptedBytes = wrapper.toByteArray();

            // 5. 记录处理完成
            ImLogger.i(TAG, "ByteBuf加密完成，原始长度: " + dataLength + ", 加密后长度: " + encryptedBytes.length);
            byte[] first8Bytes = new byte[8];
            // A key shorter than 8 bytes would fail here, but encrypt has already rejected any key
            // that is not 32 bytes.
            System.arraycopy(aesKey, 0, first8Bytes, 0, 8);

            // 6. 创建完整的协议包
            CompleteMessageProtocolHeader header = CompleteMessageProtocolHeader.create(first8Bytes, encryptedBytes);
            ImLogger.d(TAG, "创建AES加密消息协议头: " + header);

            // 7. 分配新的ByteBuf内存，写入协议头和加密后的消息
            ByteBuf completePacket = context.alloc().buffer(12 + header.getBodyLength() + header.getScrambleData().length);
            header.writeTo(completePacket);

            return completePacket;

        } catch (Exception e) {
            // 在异常情况下释放原始数据缓冲区
            releaseBuf(byteBuf);

            // Everything thrown inside the try, including IllegalArgumentException from key or IV
            // validation, is rewrapped as a generic Exception after the input is released.
            ImLogger.e(TAG, "ByteBuf加密失败: " + e.getMessage());
            throw new Exception("Failed to encrypt ByteBuf", e);
        }
    }

    /**
     * 解密ByteBuf数据
     * 
     * @param encryptedBuf 加密的ByteBuf
     * @param aesKey AES密钥
     * @return 解密后的ByteBuf
     * @throws Exception 解密过程中的异常
     */
    public static ByteBuf decryptToByteBuf(ByteBuf encryptedBuf, byte[] aesKey) throws Exception {
        if (aesKey == null) {
            // 密钥不存在时，释放数据并终止解密
            releaseBuf(encryptedBuf);

            throw new IllegalStateException("AES密钥未准备好");
        }

        // At least 12 readable bytes are required before any parsing starts.
        if (encryptedBuf == null || encryptedBuf.readableBytes() < 12) {
            throw new IllegalArgumentException("加密数据无效或长度不足");
        }
        
        try {

            // 读取加密数据
            int encryptedLength = encryptedBuf.readableBytes();
            byte[] encryptedData = new byte[encryptedLength];
            encryptedBuf.readBytes(encryptedData);

            // 还原出封装类
            EncryptedMessageWrapper wrapper = EncryptedMessageWrapper.fromByteArray(encryptedData);
            // The wrapper format is checked first, then the HMAC over the ciphertext, so malformed
            // or altered data is rejected before it reaches the cipher.
            if (!wrapper.isValid()) {
                throw new SecurityException("加密消息包装格式无效");
            }

            // 验签
            if (!AesEncryptionManager.verifyHmac(wrapper.getEncryptedData(), aesKey, wrapper.getHmac())) {
                throw new SecurityException("HMAC验证失败");
            }

            // 解密
            byte[] decryptedBytes = AesEncryptionManager.decrypt(wrapper.getEncryptedData(), aesKey, wrapper.getIv());

            // The result wraps the decrypted array without copying it, giving unpooled heap memory
            // that the caller must release.
            ImLogger.i(TAG, "消息解密完成，加密长度: " + encryptedLength + ", 解密后长度: " + decryptedBytes.length);
            
            // 创建ByteBuf返回（需要调用者负责释放）
            return Unpooled.wrappedBuffer(decryptedBytes);

        } catch (Exception e) {
            ImLogger.e(TAG, "消息解密失败: " + e.getMessage());
            throw new Exception("Failed to decrypt ByteBuf", e);
        }
    }

    /**
     * 安全释放buf
     */
    private static void releaseBuf(ByteBuf buf) {
        // Checking refCnt skips buffers already released, so a second release call does not raise
        // IllegalReferenceCountException.
        if (buf != null && buf.refCnt() > 0) {
            buf.release();
        }
    }

}
