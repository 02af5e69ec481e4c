/*
 * Builds and parses a key-exchange frame sent directly over TCP: a 2-byte length, a 2-byte noise
 * length, the public key, then random noise. encodeKeyExchangeRequest picks a noise length from a
 * skewed random distribution and returns a new unpooled buffer. tryDecodeKeyExchangeResponse reads
 * a peer's frame and returns the key without the noise, reporting its outcome through
 * DecodeResult. The decoder accepts a length field that either excludes or includes its own two
 * bytes. One static SecureRandom serves every encode call, and getDebugInfo describes the frame at
 * the reader index and then moves the reader back.
 */
package com.lorbedor.imsdk.netty.core.encryption.protocol;

import com.lorbedor.imsdk.netty.core.encryption.util.EncryptionUtils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.security.SecureRandom;

import unnamed.ImLogger;

/**
 * 直接TCP密钥交换协议实现
 *
 * 协议格式：
 * - 2字节总长度（大端序）= 公钥长度 + 扰乱数据长度 + 2字节扰乱数据长度字段
 * - 2字节扰乱数据长度（大端序）
 * - 公钥数据（原始字节）
 * - 扰乱数据（随机字节）
 */
public class DirectTcpKeyExchangeProtocol {

    private static final String TAG = "DirectTcpKeyExchangeProtocol";

    // 协议限制常量
    private static final int MAX_NOISE_LENGTH = 1024; // 最大扰乱数据长度
    /**
     * The encoder always adds at least one noise byte, and the decoder rejects a noise length
     * below this value.
     */
    private static final int MIN_NOISE_LENGTH = 1; // 最小扰乱数据长度
    /**
     * The largest value a 2-byte unsigned field can hold; it caps the total length field.
     */
    private static final int MAX_TOTAL_LENGTH = 65535; // 2字节长度字段的最大值

    // 全局安全随机数生成器
    private static final SecureRandom random = new SecureRandom();

    /**
    * 编码密钥交换请求为直接TCP格式
    *
    * @param publicKey 序列化的公钥数据
    * @return ByteBuf 包含完整请求的字节缓冲区
    */
    public static ByteBuf encodeKeyExchangeRequest(byte[] publicKey) {
        // Noise is limited both by 1024 and by the room left under the length cap: available =
        // 65533 minus the key length, and actualNoiseMax = min(1024, available). Every failure,
        // including the argument checks, is rethrown wrapped in a RuntimeException.
        try {
            // 1. 验证输入
            if (publicKey == null || publicKey.length == 0) {
                throw new IllegalArgumentException("公钥不能为空");
            }

            ImLogger.i(TAG, "开始编码直接TCP密钥交换请求");
            ImLogger.i(TAG, "原始公钥长度: " + publicKey.length);

            // 2. 计算可用的最大扰乱数据长度（确保满足最小要求）
            int maxTotalDataLength = MAX_TOTAL_LENGTH - 2; // 减去2字节长度字段
            // A 65-byte key leaves 65468, so actualNoiseMax is 1024; a 65533-byte key leaves 0 and
            // is rejected.
            int availableSpaceForNoise = maxTotalDataLength - publicKey.length;

            // 确保有足够的空间满足最小扰乱数据要求
            if (availableSpaceForNoise < MIN_NOISE_LENGTH) {
                throw new IllegalArgumentException("公钥长度过大，无法满足最小扰乱数据要求: " + publicKey.length);
            }

            // 计算实际允许的扰乱数据长度（在MIN_NOISE_LENGTH到MAX_NOISE_LENGTH之间）
            int actualNoiseMax = Math.min(MAX_NOISE_LENGTH, availableSpaceForNoise);

            // 使用优化分布策略
            int noiseLength;
            // Skewed choice: with probability 0.7 the length is drawn uniformly from 1..min(256,
            // max); otherwise it comes from 256..max when max exceeds 256, or from 1..max if not.
            if (random.nextDouble() < 0.7) {
                // 70%概率生成较少的扰乱数据
                int smallMax = Math.min(256, actualNoiseMax);
                // nextInt(n) returns 0..n-1, so adding MIN_NOISE_LENGTH gives the inclusive range
                // 1..smallMax.
                noiseLength = MIN_NOISE_LENGTH + random.nextInt(smallMax - MIN_NOISE_LENGTH + 1);
            } else {
                // 30%概率生成较多的扰乱数据
                if (actualNoiseMax > 256) {
                    int largeMin = 256;
                    largeMin = Math.max(largeMin, MIN_NOISE_LENGTH); // 确保不低于最小值
                    // With actualNoiseMax 1024 this is 256 + nextInt(769), which covers 256..1024.
                    noiseLength = largeMin + random.nextInt(actualNoiseMax - largeMin + 1);
                } else {
                    // 如果available空间有限，直接使用均匀分布
                    noiseLength = MIN_NOISE_LENGTH + random.nextInt(actualNoiseMax - MIN_NOISE_LENGTH + 1);
                }
            }

            // 3. 生成扰乱数据
            byte[] noiseData = new byte[noiseLength];
            // Noise content is random and is never checked by the decoder, which only skips it.
            random.nextBytes(noiseData);

            ImLogger.debug(TAG, "最大可用扰乱长度: " + availableSpaceForNoise);
            ImLogger.debug(TAG, "扰乱数据长度限制: " + MIN_NOISE_LENGTH + "-" + actualNoiseMax + " 字节");
            ImLogger.debug(TAG, "实际扰乱数据长度: " + noiseLength + " 字节 (优化分布策略)");

            // 4. 计算总长度
            int totalLength = 2 + publicKey.length + noiseLength; // 2字节扰乱长度字段 + 公钥 + 扰乱数据

            // 验证总长度不超限
            if (totalLength > MAX_TOTAL_LENGTH) {
                throw new IllegalArgumentException("总数据长度超出限制: " + totalLength + " > " + MAX_TOTAL_LENGTH);
            }

            // The length field excludes its own two bytes: a 65-byte key plus 100 noise bytes
            // gives 167, and the buffer holds 169 bytes.
            ImLogger.debug(TAG, "总数据长度: " + totalLength);

            // 5. 创建ByteBuf并写入数据
            ByteBuf buffer = Unpooled.buffer(totalLength + 2); // 额外2字节用于长度字段

            // 写入总长度（扰乱长度字段+公钥+扰乱数据的长度）
            buffer.writeShort(totalLength); // 2字节总长度

            // 写入扰乱数据长度
            buffer.writeShort(noiseLength); // 2字节扰乱数据长度

            // 写入公钥数据
            buffer.writeBytes(publicKey);

            // 写入扰乱数据
            buffer.writeBytes(noiseData);

            // NOTE: Key exchange request encoding is logged for debugging
            ImLogger.i(TAG, "直接TCP密钥交换请求编码完成");
            ImLogger.i(TAG, EncryptionUtils.LogFormatter.formatProtocolEncoding(totalLength, noiseLength, publicKey.length, buffer.readableBytes(), MIN_NOISE_LENGTH));
            ImLogger.i(TAG, EncryptionUtils.LogFormatter.formatProtocolContent(buffer, publicKey, noiseData));

            // The buffer comes back with reader index 0 and the whole frame readable; the caller
            // owns it and its reference count.
            return buffer;

        } catch (Exception e) {
            ImLogger.e(TAG, "编码直接TCP密钥交换请求失败: " + e.getMessage());
            throw new RuntimeException("Failed to encode key exchange request", e);
        }
    }

    /**
     * 尝试解码密钥交换响应（直接TCP格式）
     *
     * @param buffer 输入的ByteBuf
     * @return DecodeResult 解码结果，包含公钥和解码状态
     */
    public static DecodeResult tryDecodeKeyExchangeResponse(ByteBuf buffer) {
        // Saved so that incomplete or failed decodes can rewind; on success the reader ends just
        // past the noise, leaving any later bytes in place.
        final int originalReaderIndex = buffer.readerIndex();

        try {
            ImLogger.debug(TAG, "尝试解码直接TCP密钥交换响应，数据长度: " + buffer.readableBytes());
            ImLogger.debug(TAG, "接收数据(HEX前32字节): " +
                EncryptionUtils.bufferToHexString(buffer, 32));

            // 1. 检查最小数据长度（2字节总长度 + 2字节扰乱长度）
            if (buffer.readableBytes() < 4) {
                // Nothing has been read yet, so no rewind is needed.
                return new DecodeResult(null, false, "数据长度不足");
            }

            // 2. 读取总长度
            int totalLength = buffer.readUnsignedShort();

            // 3. 验证总长度合理性
            if (totalLength < 3 || totalLength > MAX_TOTAL_LENGTH) { // 至少包含2字节扰乱长度字段和1字节数据
                // A total below 3 cannot hold the 2-byte noise length plus at least one byte.
                return new DecodeResult(null, false, "总长度字段无效: " + totalLength);
            }

            // 4. 检查数据完整性
            int availableBytes = buffer.readableBytes();
            // By default the field counts the bytes after itself, as encodeKeyExchangeRequest
            // writes it.
            int expectedTotalBytes = totalLength;

            // 处理服务端可能使用总长度或数据长度两种方式的兼容性
            if (totalLength == availableBytes + 2) {
                // 服务端使用的是总长度（包含长度字段本身），需要调整期望的数据长度
                expectedTotalBytes = totalLength - 2; // 减去总长度字段本身
                // A peer that counts its own field sends 169 for a 169-byte frame; 167 bytes
                // remain after the field is read, and 169 == 167 + 2, so 167 bytes are expected.
                ImLogger.debug(TAG, "检测到服务端使用整个消息长度格式，调整期望数据长度为: " + expectedTotalBytes);
            }

            if (availableBytes < expectedTotalBytes) {
                // Rewinds so the next call rereads the length once more bytes arrive; isValid is
                // false here just as for malformed data, and only the message differs.
                buffer.readerIndex(originalReaderIndex); // 重置读取位置
                return new DecodeResult(null, false, "数据不完整，等待更多数据。需要: " +
                    expectedTotalBytes + ", 剩余: " + availableBytes);
            }

            // 5. 读取扰乱数据长度
            int noiseLength = buffer.readUnsignedShort();

            // 6. 验证扰乱数据长度合理性（允许1-1024字节）
            if (noiseLength < MIN_NOISE_LENGTH || noiseLength > MAX_NOISE_LENGTH) {
                // Only noise lengths of 1..1024, the encoder's range, are accepted.
                return new DecodeResult(null, false, "扰乱长度超出范围: " + noiseLength +
                    " (应为" + MIN_NOISE_LENGTH + "-" + MAX_NOISE_LENGTH + ")");
            }

            // 7. 计算公钥长度
            int publicKeyLength = expectedTotalBytes - 2 - noiseLength; // 减去扰乱长度字段和扰乱数据

            // Expected 167 with noise 100 gives 167 - 2 - 100 = 65 key bytes; a noise length that
            // fills the whole frame gives zero or less and is rejected.
            if (publicKeyLength <= 0) {
                return new DecodeResult(null, false, "公钥长度无效: " + publicKeyLength);
            }

            // 8. 读取公钥数据（只取有效公钥部分，丢弃扰乱数据）
            byte[] publicKey = new byte[publicKeyLength];
            buffer.readBytes(publicKey);

            // 9. 跳过扰乱数据（不读取，不验证）
            buffer.skipBytes(noiseLength);

            ImLogger.i(TAG, "直接TCP密钥交换响应解码成功，公钥长度: " + publicKeyLength + ", 扰乱长度: " + noiseLength + " (>=" + MIN_NOISE_LENGTH + ")");
            ImLogger.debug(TAG, "解码成功，提取的公钥(HEX): " +
                EncryptionUtils.bytesToHexString(publicKey, 32));

            return new DecodeResult(publicKey, true, "解码成功");

        } catch (Exception e) {
            ImLogger.e(TAG, "解码过程中发生异常: " + e.getMessage());
            // Rewinds and turns the exception into an invalid result, so callers get a
            // DecodeResult rather than a throw.
            buffer.readerIndex(originalReaderIndex);
            return new DecodeResult(null, false, "解码异常: " + e.getMessage());
        }
    }

    /**
     * 解码结果类
     */
    public static class DecodeResult {
        /**
         * Null whenever isValid is false.
         */
        public final byte[] publicKey;
        /**
         * False both when more data is needed and when the input is malformed; message tells the
         * two cases apart.
         */
        public final boolean isValid;
        public final String message;

        public DecodeResult(byte[] publicKey, boolean isValid, String message) {
            this.publicKey = publicKey;
            this.isValid = isValid;
            this.message = message;
        }
    }

    /**
     * 获取调试信息
     *
     * @param buffer 输入的ByteBuf
     * @return 十六进制格式的数据和基本信息
     */
    public static String getDebugInfo(ByteBuf buffer) {
        // Reads the two length fields to describe them, then restores the reader index so the
        // buffer can still be decoded.
        try {
            int currentIndex = buffer.readerIndex();
            StringBuilder info = new StringBuilder();
            info.append("DirectTCP消息调试信息:\n");
            info.append("缓冲区可读字节数: ").append(buffer.readableBytes()).append("\n");
            info.append("消息内容(HEX前32字节): ").append(EncryptionUtils.bufferToHexString(buffer, 32)).append("\n");

            if (buffer.readableBytes() >= 2) {
                int totalLength = buffer.readUnsignedShort();
                info.append("总长度: ").append(totalLength).append(" (2字节)\n");

                if (buffer.readableBytes() >= 2) {
                    int noiseLength = buffer.readUnsignedShort();
                    info.append("扰乱长度: ").append(noiseLength).append("\n");

                    // Uses the raw length field without the self-inclusive adjustment that
                    // tryDecodeKeyExchangeResponse applies, so this figure can be 2 higher than
                    // the decoder's.
                    int publicKeyLength = totalLength - 2 - noiseLength;
                    info.append("预期公钥长度: ").append(publicKeyLength).append("\n");
                    info.append("协议限制: 总长度≤").append(MAX_TOTAL_LENGTH).append(", 扰乱长度").append(MIN_NOISE_LENGTH).append("-").append(MAX_NOISE_LENGTH).append("\n");
                }
            }

            buffer.readerIndex(currentIndex);
            return info.toString();

        } catch (Exception e) {
            return "获取调试信息失败: " + e.getMessage();
        }
    }
}
