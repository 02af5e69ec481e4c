/*
 * Splits the inbound byte stream into message bodies, decoding each frame header with
 * CompleteMessageProtocolHeader and the first 8 bytes of the channel's 32-byte AES key. Each
 * decode call loops over the accumulated bytes, copying each non-empty body into its own buffer
 * for the next handler and leaving an incomplete frame in place for the next call.
 * isAesEncryptedMessage only chooses the log line and does not change what is emitted.
 * exceptionCaught closes the channel when the cause is an IllegalArgumentException and otherwise
 * passes it on.
 */
package com.lorbedor.imsdk.netty.core.encryption.handler;

import com.lorbedor.imsdk.netty.core.encryption.protocol.CompleteMessageProtocolHeader;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;
import io.netty.handler.codec.http2.Http2Exception;
import io.netty.util.AttributeKey;

import java.util.List;

import javax.net.ssl.SSLHandshakeException;

import unnamed.ImLogger;

/**
 * 基于core包的高效帧处理器，使用 CompleteMessageProtocolHeader，支持AES加密协议头和消息体，核心功能是协议头解析
 */
public class CoreBasedFrameHandler extends ByteToMessageDecoder {
    private static final String TAG = "CoreBasedFrameHandler";

    // 加密消息格式常量
    private static final int LENGTH_FIELD_SIZE = 4; // 长度字段大小（4字节）
    /**
     * These limits are used only by isAesEncryptedMessage when sizing the envelope's length
     * fields.
     */
    private static final int MAX_IV_LENGTH = 32; // 最大IV长度
    private static final int MAX_HMAC_LENGTH = 64; // 最大HMAC长度
    private static final int MAX_ENCRYPTED_DATA_LENGTH = 100 * 1024 * 1024; // 最大加密数据长度：100MB

    // 属性键常量
    private static final AttributeKey<byte[]> CHANNEL_ATTR_AES_KEY = AttributeKey.valueOf("aes_key");

    public CoreBasedFrameHandler() {
        super();
        ImLogger.i(TAG, "🔧 基于core包的高效帧处理器创建完成");
    }

    /**
     * 检测是否为AES加密消息
     * 
     * @param data 消息体数据
     * @return true表示是加密消息，false表示是明文消息
     */
    private boolean isAesEncryptedMessage(byte[] data) {
            // 检查最小长度（IV长度4字节 + HMAC长度4字节 + 加密数据长度4字节）
            if (data.length < 12) {
                // Fewer than 12 bytes cannot hold the three 4-byte big-endian length fields.
                return false;
            }

            try {
                // 读取IV长度
                int ivLength = ((data[0] & 0xFF) << 24) |
                        ((data[1] & 0xFF) << 16) |
                        ((data[2] & 0xFF) << 8) |
                        (data[3] & 0xFF);

                // 验证IV长度
                if (ivLength < 0 || ivLength > MAX_IV_LENGTH) {
                    // A negative value means the top bit of the first byte was set.
                    return false;
                }

                // 检查IV字段是否完整
                if (data.length < 4 + ivLength + 8) { // 4(ivlen)+iv+4(hmaclen)+4(datalen)
                    // Example: with ivLength 16, at least 4+16+8 = 28 bytes are needed to reach
                    // the HMAC and data length fields.
                    return false;
                }

                // 读取HMAC长度
                int hmacLengthOffset = 4 + ivLength;
                int hmacLength = ((data[hmacLengthOffset] & 0xFF) << 24) |
                        ((data[hmacLengthOffset + 1] & 0xFF) << 16) |
                        ((data[hmacLengthOffset + 2] & 0xFF) << 8) |
                        (data[hmacLengthOffset + 3] & 0xFF);

                // 验证HMAC长度
                if (hmacLength < 0 || hmacLength > MAX_HMAC_LENGTH) {
                    // Example: with ivLength 16 and hmacLength 32, the data-length field starts at
                    // offset 4+16+4+32 = 56.
                    return false;
                }

                // 检查HMAC字段是否完整
                if (data.length < 4 + ivLength + 4 + hmacLength + 4) { // 4(ivlen)+iv+4(hmaclen)+hmac+4(datalen)
                    return false;
                }

                // 读取加密数据长度
                int encryptedDataLengthOffset = 4 + ivLength + 4 + hmacLength;
                int encryptedDataLength = ((data[encryptedDataLengthOffset] & 0xFF) << 24) |
                        ((data[encryptedDataLengthOffset + 1] & 0xFF) << 16) |
                        ((data[encryptedDataLengthOffset + 2] & 0xFF) << 8) |
                        (data[encryptedDataLengthOffset + 3] & 0xFF);

                // 验证加密数据长度
                if (encryptedDataLength < 0 || encryptedDataLength > MAX_ENCRYPTED_DATA_LENGTH) {
                    return false;
                }

                // 检查总长度是否匹配
                int expectedTotalLength = 4 + ivLength + 4 + hmacLength + 4 + encryptedDataLength;
                // The lengths must add up to the body size exactly; for example IV 16, HMAC 32 and
                // data 100 give 4+16+4+32+4+100 = 160 bytes.
                if (expectedTotalLength != data.length) {
                    return false;
                }

                return true;

            } catch (Exception e) {
                ImLogger.c(TAG, "检测AES加密消息异常: " + e.getMessage());
                // Any exception while probing just makes the body be logged as plaintext.
                return false;
            }
        }

        @Override
        public void decode(ChannelHandlerContext ctx, ByteBuf buf, List<Object> out) throws Exception {
            byte[] aesKey = ctx.channel().attr(CHANNEL_ATTR_AES_KEY).get();
            ImLogger.c(TAG, "🔍 开始解析消息帧，可读字节: " + buf.readableBytes() + ", 连接: " + ctx.channel().id());
           if (aesKey == null || aesKey.length != 32) {
               ImLogger.c(TAG, "⚠️ 密钥为空或长度不为32字节，无法解析消息帧，连接: " + ctx.channel().id());
               // A missing key or one not exactly 32 bytes fails the whole decode call before any
               // bytes are read.
               throw new Exception("aes length error");
           }
           //协议头只使用aesKey的前8字节
            byte[] headerAesKey = new byte[8];
           // Header decoding uses key bytes 0 to 7 only.
           System.arraycopy(aesKey, 0, headerAesKey, 0, 8);
           int ret = 0;
           while (true){
               // The mark is set before each frame so that an incomplete or failed frame can be
               // rolled back.
               buf.markReaderIndex();
               try {
                   // 直接使用 CompleteMessageProtocolHeader 解析，最核心功能，异常交由exceptionCaught处理
                   ImLogger.c(TAG, "📋 尝试解析协议头，可读字节: " + buf.readableBytes());
                   CompleteMessageProtocolHeader header = CompleteMessageProtocolHeader.readFrom(buf, headerAesKey);
                   if (null == header) {
                       // A null header means the frame is not complete yet; resetting leaves its
                       // bytes in the accumulated buffer for the next decode call.
                       buf.resetReaderIndex();
                       break;
                   }
                   ImLogger.c(TAG, "📋 协议头解析成功: " + header.toString());

                   // 获取消息体
                   byte[] body = header.getMessageBody();
                   
                   // 检查消息体是否为空
                   if (body == null || body.length == 0) {
                       ImLogger.c(TAG, "⚠️ 消息体为空，跳过本帧");
                       // The empty frame's header stays consumed, and the loop moves on to try the
                       // next frame.
                       continue;
                   }

                   // 根据消息体内容判断是否为加密消息，仅用于日志
                   if (isAesEncryptedMessage(body)) {
                       ImLogger.i(TAG, "🔐 检测到完整AES加密消息帧, 消息体长度: " + body.length + ", 连接: " + ctx.channel().id());
                   } else {
                       ImLogger.i(TAG, "📝 检测到完整明文消息帧, 消息体长度: " + body.length + ", 连接: " + ctx.channel().id());
                   }
                   // The body is copied into a buffer from the channel allocator, and the next
                   // handler owns and releases it.
                   ByteBuf outBuf = ctx.alloc().buffer(body.length);
                   outBuf.writeBytes(body);
                   out.add(outBuf);
                   ret++;

                   // With fewer than 12 bytes left the loop stops, and those bytes wait for more
                   // input.
                   if(buf.readableBytes() < 12){
                       break;
                   }
               }catch (Exception e){
                   ImLogger.e(TAG, "❌ 消息帧解析失败，连接: " + ctx.channel().id() + ", cause= " + e);
                   // Rewinds to the start of the failing frame before rethrowing, so a partly read
                   // header is not lost from the buffer.
                   buf.resetReaderIndex();
                   throw e;
               }
           }
           if(ret > 0){
               ImLogger.c(TAG, "✅ 本次共产出帧数: " + ret + ", 剩余可读: " + buf.readableBytes());
           }
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
            // 捕获异常后打印日志，协议头解析异常时关闭连接
            if(cause instanceof IllegalArgumentException){
                ImLogger.e(TAG, "📋 协议头解析异常，关闭连接: " + ctx.channel().id() + ", cause= " + cause);
                ctx.close();
            }else{
                ImLogger.e(TAG, "🔍 消息帧解码器异常: " + ctx.channel().id() + ", cause= " + cause);
                super.exceptionCaught(ctx, cause);
            }

        }

        @Override
        public void handlerAdded(ChannelHandlerContext ctx) throws Exception {
            ImLogger.i(TAG, "🔧 基于core包的高效帧处理器已添加到Pipeline，连接: " + ctx.channel().id());
            // The super call is kept so that ByteToMessageDecoder's own handlerAdded logic still
            // runs.
            super.handlerAdded(ctx);
        }
        


    }
