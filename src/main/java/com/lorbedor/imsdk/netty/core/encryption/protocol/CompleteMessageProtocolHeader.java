/*
 * Frames and unframes message bodies on a Netty ByteBuf as an 8-byte magic marker, a 4-byte
 * big-endian body length, the body, and optional random trailing bytes. The create factories build
 * an instance through Builder; the two-argument variant draws 0 to 256 random scramble bytes.
 * writeTo serialises the fields in that wire order. readFrom does the reverse: it finds the magic
 * at the reader index or within the next 4096 bytes, reads the length and body, and jumps to the
 * next magic if one appears within 4096 bytes after the body. Decoded headers always carry an
 * empty scramble array, and readFrom returns null after rewinding to its last mark when no
 * complete frame is available yet.
 */
package com.lorbedor.imsdk.netty.core.encryption.protocol;

import io.netty.buffer.ByteBuf;

import java.security.SecureRandom;
import java.util.Arrays;

import unnamed.ImLogger;

/**
 * 完整消息协议头部
 * 协议结构：magic（8字节）+ bodyLength（4字节）+ messageBody + scrambleData
 * 以8字节magic作为消息边界的完整实现
 */
public final class CompleteMessageProtocolHeader {

    // 固定的协议头部长度：magic(8) + bodyLength(4) = 12字节
    public static final int PROTOCOL_HEADER_LENGTH = 12;
    private static final String TAG = "CompleteProtocolHeader";
    /**
     * Used only by generateScrambleData, so both the padding length and its contents are
     * unpredictable for each create(magic, body) call.
     */
    private static final SecureRandom SECURE_RANDOM = new SecureRandom();
    /**
     * Window size in bytes for both magic searches in readFrom: one before a frame when the reader
     * is not on a magic, and one after a body when looking for the next frame.
     */
    private static final int MAX_MAGIC_CHECK_LENGTH = 4096;
    /**
     * Counts only body bytes, never the magic, the length field or the scramble data; create sets
     * it from messageBody.length.
     */
    private int bodyLength;        // 4 字节长度（仅包含消息体）
    private byte[] magic;           // 8 字节 MagicData
    private byte[] messageBody;     // 消息体内容
    /**
     * Written after the body by writeTo and not counted by bodyLength, so a reader can get past
     * these bytes only by searching for the next magic.
     */
    private byte[] scrambleData;

    /**
     * Builder 模式构建
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * 将字节数组转换为十六进制字符串（用于调试）
     *
     * @param bytes 字节数组
     * @return 十六进制字符串
     */
    private static String bytesToHex(byte[] bytes) {
        // Null or empty input gives "[]"; otherwise each byte becomes two lowercase hex digits
        // separated by spaces, so {0x0A, 0xFF} gives "0a ff".
        if (bytes == null || bytes.length == 0) {
            return "[]";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            sb.append(String.format("%02x", bytes[i] & 0xFF));
            if (i < bytes.length - 1) {
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    /**
     * 根据消息体和magic创建协议头部（附带随机Scramble数据）
     *
     * @param magic       魔数
     * @param messageBody 消息体
     * @return 协议头部
     */
    public static CompleteMessageProtocolHeader create(byte[] magic, byte[] messageBody) {
        // Delegates with freshly generated scramble data, so two calls with the same body can
        // produce output of different sizes.
        return create(magic, messageBody, generateScrambleData());
    }

    /**
     * 根据消息体、magic 和Scramble数据创建协议头部
     *
     * @param magic        魔数
     * @param messageBody  消息体
     * @param ScrambleData Scramble数据
     * @return 协议头部
     */
    public static CompleteMessageProtocolHeader create(byte[] magic, byte[] messageBody, byte[] ScrambleData) {
        // Only null is checked here, but readFrom can match a frame only when its magic is exactly
        // 8 bytes.
        if (magic == null) {
            throw new IllegalArgumentException("magic 必须大于 0");
        }
        if (messageBody == null) {
            throw new IllegalArgumentException("消息体不能为空");
        }
        // 确保ScrambleData不为null
        if (ScrambleData == null) {
            // A null scramble array becomes an empty one, so writeTo and the length getters see an
            // array; the arrays passed in are stored as given.
            ScrambleData = new byte[0];
        }

        // bodyLength只包含消息体的长度，Scramble数据应该在完整协议解码时识别
        return builder()
                .magic(magic)
                .bodyLength(messageBody.length)
                .messageBody(messageBody)
                .scrambleData(ScrambleData)
                .build();
    }

    /**
     * 在 ByteBuf 中查找输入数组的偏移量
     * 
     * @param buf       输入 buffer
     * @param startIdx  开始搜索的索引
     * @param length    搜索长度
     * @param magicData 要查找的 magic 数组
     * @return 找到的偏移量，未找到返回 -1
     */
    private static int indexOfMagic(ByteBuf buf, int startIdx, int length, byte[] magicData) {
        // Returns -1 unless the pattern is exactly 8 bytes, the fixed magic width that readFrom
        // reads.
        if (magicData == null || magicData.length != 8) {
            return -1;
        }

        // Caps the search at the writer index (readerIndex + readableBytes), so a large length
        // cannot reach past written data.
        int endIdx = Math.min(buf.readerIndex() + buf.readableBytes(), startIdx + length);
        // Last start position where a full 8-byte window still fits: startIdx 0 with 20 bytes
        // gives endIdx 20 and searchEnd 12, so windows 0..12 are tried and the last covers bytes
        // 12..19.
        int searchEnd = endIdx - 8;

        // getByte leaves the reader index where it is, so a failed search needs no rewind.
        for (int i = startIdx; i <= searchEnd; i++) {
            boolean found = true;
            for (int j = 0; j < 8; j++) {
                if ((buf.getByte(i + j) & 0xFF) != (magicData[j] & 0xFF)) {
                    found = false;
                    break;
                }
            }
            if (found) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 从 ByteBuf 读取协议头部
     *
     * @param buf       输入 buffer
     * @param magicData 用于校验的 magic 数组
     * @return 解析后的协议头部对象
     */
    public static CompleteMessageProtocolHeader readFrom(ByteBuf buf, byte[] magicData) {
        // 需要至少 12 字节（magic + bodyLength）
        if (buf.readableBytes() < PROTOCOL_HEADER_LENGTH) {
            // Fewer than 12 readable bytes cannot hold a magic plus a length, so the caller must
            // wait for more data; the buffer is left untouched.
            return null;
        }

        // The mark lets each failure path below rewind with resetReaderIndex, so a partial frame
        // can be parsed again once more bytes arrive.
        buf.markReaderIndex();
        try {
            int startIdx = buf.readerIndex();
            
            // 检查 magic 是否在开头
            boolean hasMagicAtStart = startsWithMagic(buf, startIdx, magicData);
            
            // When the magic is not at the reader index, the bytes before it are discarded, and
            // only the first 4096 readable bytes are searched.
            if (!hasMagicAtStart) {
                // magic 不在开头，在 4K 范围内查找
                int searchLen = Math.min(buf.readableBytes(), MAX_MAGIC_CHECK_LENGTH);
                int magicOffset = indexOfMagic(buf, startIdx, searchLen, magicData);
                
                if (magicOffset < 0) {
                    // 未找到 magic，重置并返回
                    buf.resetReaderIndex();
                    return null;
                }
                
                // 找到 magic，调整读取位置
                buf.readerIndex(magicOffset);
                // Re-marking at the magic makes later failures rewind to the magic rather than to
                // the start, so the skipped leading bytes stay consumed.
                buf.markReaderIndex();
            }

            // 读取 magic 校验
            byte[] magic = new byte[8];
            // Either branch above has already placed the reader on a match for an 8-byte
            // magicData; this comparison checks it again.
            buf.readBytes(magic);
            if (!Arrays.equals(magic, magicData)) {
                buf.resetReaderIndex();
                return null;
            }

            // 读取 bodyLength
            if (buf.readableBytes() < 4) {
                buf.resetReaderIndex();
                return null;
            }
            // Read as a big-endian signed int, ByteBuf's default byte order, so bytes 00 00 00 05
            // give 5.
            int bodyLength = buf.readInt();

            // 验证bodyLength的合理性
            if (bodyLength <= 0) {
                // Zero or negative values, including any with the top bit set, are rejected by
                // rewinding and returning null rather than by skipping ahead.
                buf.resetReaderIndex();
                return null;
            }

            // 检查剩余数据是否足够读取 bodyLength 指定的数据
            if (buf.readableBytes() < bodyLength) {
                // The body has not fully arrived, so the reader rewinds and the same frame is
                // parsed again later: a magic, 00 00 00 05 and three body bytes leave 3 < 5,
                // giving null.
                buf.resetReaderIndex();
                return null;
            }

            // 读取消息体
            byte[] messageBody = new byte[bodyLength];
            buf.readBytes(messageBody);

            // 处理剩余数据检查下一条消息
            int nextStartIdx = buf.readerIndex();
            int remainingLen = Math.min(buf.readableBytes(), MAX_MAGIC_CHECK_LENGTH);
            
            // Scramble bytes are never returned by the decoder; it only moves past them by jumping
            // to the next magic.
            byte[] scrambleData = new byte[0];
            // The body ended exactly at the writer index, so the frame is complete and has no
            // trailing data.
            if (remainingLen == 0) {
                return builder()
                        .magic(magic)
                        .bodyLength(bodyLength)
                        .messageBody(messageBody)
                        .scrambleData(scrambleData)
                        .build();
            }

            // 检查是否存在下一个 magic
            int nextMagicOffset = indexOfMagic(buf, nextStartIdx, remainingLen, magicData);
            
            // When the next magic is found, everything between the body and that magic is
            // consumed; otherwise the reader stays just after the body, and the following call
            // searches past any trailing bytes.
            if (nextMagicOffset >= 0) {
                // 下一条消息从 nextMagicOffset 开始
                buf.readerIndex(nextMagicOffset);
            }

            // 创建并返回协议头部
            return builder()
                    .magic(magic)
                    .bodyLength(bodyLength)
                    .messageBody(messageBody)
                    .scrambleData(scrambleData)
                    .build();
        } catch (Exception e) {
            // Rewinds to the last mark before rethrowing, which is either the original position or
            // the magic that was found.
            buf.resetReaderIndex();
            throw e;
        }
    }

    /**
     * 检查指定位置开始是否有 magic 数组
     */
    private static boolean startsWithMagic(ByteBuf buf, int startIdx, byte[] magicData) {
        if (buf.readableBytes() < 8 || magicData == null || magicData.length != 8) {
            return false;
        }
        // Also requires 8 bytes between startIdx and the writer index, because startIdx may lie
        // beyond the reader index.
        if (buf.readableBytes() + buf.readerIndex() - startIdx < 8) {
            return false;
        }
        for (int i = 0; i < 8; i++) {
            if ((buf.getByte(startIdx + i) & 0xFF) != (magicData[i] & 0xFF)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 生成随机的Scramble数据
     *
     * @return Scramble数据
     */
    private static byte[] generateScrambleData() {
        // 随机长度 0-256 字节
        int scrambleLength = SECURE_RANDOM.nextInt(257);

        // nextInt(257) yields 0 to 256 inclusive, so a frame may have no scramble bytes at all.
        byte[] scrambleData = new byte[scrambleLength];
        SECURE_RANDOM.nextBytes(scrambleData);
        return scrambleData;
    }

    // Getters
    public int getBodyLength() {
        return bodyLength;
    }

    /**
     * Getters return the internal arrays directly, so a caller's changes affect this header and
     * anything that shares the array.
     */
    public byte[] getMagic() {
        return magic;
    }

    public byte[] getMessageBody() {
        return messageBody;
    }

    public int getMessageBodyLength() {
        // Counts the stored body bytes, which can differ from getBodyLength when the Builder was
        // given inconsistent values.
        return messageBody != null ? messageBody.length : 0;
    }

    public byte[] getScrambleData() {
        return scrambleData;
    }

    public int getScrambleDataLength() {
        return scrambleData != null ? scrambleData.length : 0;
    }

    @Override
    public String toString() {
        return String.format("CompleteProtocolHeader{bodyLength=%d, ScrambleLength=%d}",
                bodyLength, getScrambleDataLength());
    }

    /**
     * 将协议头部写入 ByteBuf
     *
     * @param buf 输出 buffer
     */
    public void writeTo(ByteBuf buf) {
        // The write order must match readFrom: magic, big-endian length, body, then scramble bytes
        // that bodyLength does not count.
        buf.writeBytes(magic);
        buf.writeInt(bodyLength);
        if (messageBody != null) {
            buf.writeBytes(messageBody);
        }
        if (scrambleData != null && scrambleData.length > 0) {
            buf.writeBytes(scrambleData);
        }
        // The logged total is the 12-byte header plus bodyLength plus the scramble length, so body
        // 100 and scramble 20 log 132.
        ImLogger.debug(TAG, "写入新协议头: 总长度=" + (PROTOCOL_HEADER_LENGTH + bodyLength + (scrambleData != null ? scrambleData.length : 0)) +
                ", magic=" + magic.length +
                " , magicData=" + bytesToHex(magic) +
                ", BodyLength=" + bodyLength +
                ", scrambleLength=" + (scrambleData != null ? scrambleData.length : 0));
    }

    /**
     * build copies only references and checks nothing; create is the path that derives bodyLength
     * from the body.
     */
    public static class Builder {
        private int bodyLength;
        private byte[] magic;
        private byte[] messageBody;
        private byte[] scrambleData;

        public Builder bodyLength(int bodyLength) {
            this.bodyLength = bodyLength;
            return this;
        }

        public CompleteMessageProtocolHeader build() {
            CompleteMessageProtocolHeader header = new CompleteMessageProtocolHeader();
            header.magic = this.magic;
            header.bodyLength = this.bodyLength;
            header.messageBody = this.messageBody;
            header.scrambleData = this.scrambleData;
            return header;
        }

        public Builder magic(byte[] magic) {
            this.magic = magic;
            return this;
        }

        public Builder messageBody(byte[] messageBody) {
            this.messageBody = messageBody;
            return this;
        }

        public Builder scrambleData(byte[] scrambleData) {
            this.scrambleData = scrambleData;
            return this;
        }
    }
}
