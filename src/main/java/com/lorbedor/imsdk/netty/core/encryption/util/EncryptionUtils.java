/*
 * Static helpers for the encryption layer: copying, comparing and bounds-checking byte arrays,
 * reading and writing big-endian integers, and rendering bytes as hex. Every hex helper routes
 * through the two toHex methods, which take their formatting rules from an immutable HexOptions.
 * LogFormatter builds multi-line log blocks on top of toHex and Android Base64, and
 * ExceptionHelper only constructs exceptions for callers to throw. The class keeps no mutable
 * state, so calls need no particular order.
 */
package com.lorbedor.imsdk.netty.core.encryption.util;

import android.util.Base64;

import java.util.Arrays;

import io.netty.buffer.ByteBuf;

public final class EncryptionUtils {
    
    /**
     * Private constructor so the class is used only through its static members.
     */
    private EncryptionUtils() {}
    
    /**
     * 安全地复制字节数组
     */
    public static byte[] safeCopyArray(byte[] original) {
        // Arrays.copyOf gives a new array of the same length, so later writes to the result do not
        // reach the caller's array.
        return original != null ? Arrays.copyOf(original, original.length) : null;
    }
    
    /**
     * 验证字节数组长度
     */
    public static void validateLength(byte[] array, int minLength, int maxLength, String name) {
        // Checks run in order null, too short, too long, and the first failing one throws; both
        // bounds are inclusive, so length equal to minLength or maxLength passes.
        if (array == null) {
            throw new IllegalArgumentException(name + "不能为null");
        }
        if (array.length < minLength) {
            throw new IllegalArgumentException(name + "长度不足: " + array.length + ", 最小长度: " + minLength);
        }
        if (array.length > maxLength) {
            throw new IllegalArgumentException(name + "长度过大: " + array.length + ", 最大长度: " + maxLength);
        }
    }

    /**
     * 安全比较两个字节数组是否相等，避免时序攻击
     */
    public static boolean safeArrayEquals(byte[] a, byte[] b) {
        // The same reference, or two nulls, counts as equal before any byte is read.
        if (a == b) return true;
        if (a == null || b == null) return false;
        if (a.length != b.length) return false;
        // Differences are OR-ed into one accumulator and the loop always runs the full length, so
        // the time taken does not depend on where the first mismatching byte sits.
        int result = 0;
        for (int i = 0; i < a.length; i++) {
            result |= a[i] ^ b[i];
        }
        return result == 0;
    }
    
    /**
     * 将字节数组转换为十六进制字符串
     */
    public static String bytesToHexString(byte[] bytes, int maxLength) {
        return toHex(bytes, HexOptions.withMaxLength(maxLength));
    }
    
    /**
     * 将字节数组转换为十六进制字符串
     */
    public static String bytesToHex(byte[] bytes) {
        return toHex(bytes, HexOptions.defaultOptions());
    }
    
    /**
     * 将字节数组转换为紧凑的十六进制字符串（无空格）
     */
    public static String bytesToHexCompact(byte[] bytes) {
        return toHex(bytes, HexOptions.compact());
    }
    
    /**
     * 将ByteBuf转换为十六进制字符串
     */
    public static String bufferToHexString(ByteBuf buffer, int maxLogLength) {
        return toHex(buffer, HexOptions.withMaxLength(maxLogLength));
    }
    
    /**
     * 将ByteBuf转换为十六进制字符串
     */
    public static String bufferToHexString(ByteBuf buffer) {
        return toHex(buffer, HexOptions.defaultOptions());
    }
    
    /**
     * 从字节数组中读取16位整数
     */
    public static short readShort(byte[] data, int offset) {
        // Big-endian: the byte at offset is the high half. Masking with 0xFF stops sign extension,
        // so bytes 0x12, 0x34 give 0x1234, and 0xFF, 0x00 give (short) 0xFF00 rather than a value
        // smeared with ones.
        return (short) (((data[offset] & 0xFF) << 8) | (data[offset + 1] & 0xFF));
    }
    
    /**
     * 从字节数组中读取32位整数
     */
    public static int readInt(byte[] data, int offset) {
        // Big-endian over four bytes starting at offset; there is no bounds check, so offset + 3
        // past the end throws ArrayIndexOutOfBoundsException.
        return ((data[offset] & 0xFF) << 24) |
               ((data[offset + 1] & 0xFF) << 16) |
               ((data[offset + 2] & 0xFF) << 8) |
               (data[offset + 3] & 0xFF);
    }
    
    /**
     * 向字节数组写入16位整数
     */
    public static void writeShort(byte[] data, int offset, short value) {
        // Writes the high byte first, mirroring readShort, so writeShort then readShort at the
        // same offset returns the original value.
        data[offset] = (byte) ((value >>> 8) & 0xFF);
        data[offset + 1] = (byte) (value & 0xFF);
    }
    
    /**
     * 向字节数组写入32位整数
     */
    public static void writeInt(byte[] data, int offset, int value) {
        // Same big-endian layout as readInt; for example 0x01020304 is stored as 01 02 03 04.
        data[offset] = (byte) ((value >>> 24) & 0xFF);
        data[offset + 1] = (byte) ((value >>> 16) & 0xFF);
        data[offset + 2] = (byte) ((value >>> 8) & 0xFF);
        data[offset + 3] = (byte) (value & 0xFF);
    }
    
    /**
     * 格式化字节大小为可读字符串
     */
    public static String formatByteSize(long bytes) {
        // Values under 1024, including negative ones, are shown as whole bytes. For example 1536
        // becomes "1.5 KB" through bytes / 1024.0. String.format uses the default locale, so the
        // decimal separator may be a comma.
        if (bytes < 1024) {
            return bytes + " B";
        } else if (bytes < 1024 * 1024) {
            return String.format("%.1f KB", bytes / 1024.0);
        } else if (bytes < 1024 * 1024 * 1024) {
            return String.format("%.1f MB", bytes / (1024.0 * 1024));
        } else {
            return String.format("%.1f GB", bytes / (1024.0 * 1024 * 1024));
        }
    }
    
    /**
     * 验证长度是否在有效范围内
     */
    public static boolean isValidLength(int length, int minLength, int maxLength, String fieldName) {
        // Both bounds inclusive, matching validateLength, but this returns false instead of
        // throwing; fieldName does not affect the result.
        if (length < minLength) {
            return false;
        }
        return length <= maxLength;
    }
    
    /**
     * 统一的十六进制转换方法
     */
    public static String toHex(ByteBuf buffer, HexOptions options) {
        // A null buffer is rendered with emptyValue, the same as a buffer with no readable bytes.
        if (buffer == null || buffer.readableBytes() == 0) {
            return options.emptyValue;
        }
        
        int logLength = Math.min(buffer.readableBytes(), options.maxLength);
        byte[] data = new byte[logLength];
        // Absolute getBytes copies from readerIndex without moving it, so logging a buffer leaves
        // it ready to be read or forwarded.
        buffer.getBytes(buffer.readerIndex(), data);
        
        // When nothing is cut off, the options are rebuilt with maxLength set to the copied length
        // and truncation off. For example, 10 readable bytes with maxLength 64 are rendered with
        // maxLength 10 and no trailing marker.
        HexOptions adjustedOptions = (options.showTruncated && buffer.readableBytes() > options.maxLength) 
            ? options 
            : new HexOptions(options.withSpaces, options.nullValue, options.emptyValue, logLength, false);
        
        return toHex(data, adjustedOptions);
    }
    
    /**
     * 统一的十六进制转换方法
     */
    public static String toHex(byte[] bytes, HexOptions options) {
        if (bytes == null) {
            return options.nullValue;
        }
        if (bytes.length == 0) {
            return options.emptyValue;
        }
        
        // Only the first maxLength bytes are formatted, for example {0x0a, 0xff} with spaces gives
        // "0a ff".
        int length = Math.min(bytes.length, options.maxLength);
        StringBuilder result = new StringBuilder();
        
        for (int i = 0; i < length; i++) {
            // The 0xFF mask turns negative bytes into 0..255, so -1 prints as "ff" rather than a
            // sign-extended value.
            result.append(String.format("%02x", bytes[i] & 0xFF));
            // A separator goes only between bytes, never after the last one, so the output has no
            // trailing space.
            if (options.withSpaces && i < length - 1) {
                result.append(" ");
            }
        }
        
        // The marker is added only when input was actually cut; {0x0a, 0xff} with maxLength 1 and
        // showTruncated gives "0a...".
        if (options.showTruncated && bytes.length > options.maxLength) {
            result.append("...");
        }
        
        return result.toString();
    }
    
    /**
     * 十六进制转换选项配置
     */
    public static class HexOptions {
        /**
         * All fields are final and the constructor is private, so instances come only from the
         * factories and derive methods below and are never modified after creation.
         */
        public final boolean withSpaces;
        public final String nullValue;
        public final String emptyValue;
        public final int maxLength;
        public final boolean showTruncated;
        
        private HexOptions(boolean withSpaces, String nullValue, String emptyValue, 
                          int maxLength, boolean showTruncated) {
            this.withSpaces = withSpaces;
            this.nullValue = nullValue;
            this.emptyValue = emptyValue;
            this.maxLength = maxLength;
            this.showTruncated = showTruncated;
        }
        
        // 预定义配置方法
        public static HexOptions defaultOptions() {
            // Unbounded length with spaces; null and empty both render as "[]".
            return new HexOptions(true, "[]", "[]", Integer.MAX_VALUE, true);
        }
        
        public static HexOptions withMaxLength(int maxLength) {
            // Used for log output with a byte cap; null renders as "null", empty as "[]".
            return new HexOptions(true, "null", "[]", maxLength, true);
        }
        
        public static HexOptions compact() {
            // No spaces, no length cap and no marker; null and empty both give an empty string.
            return new HexOptions(false, "", "", Integer.MAX_VALUE, false);
        }
        
        public HexOptions noSpaces() {
            // noSpaces, nullAs and emptyAs each return a new instance with one setting changed, so
            // a shared factory result is never changed for other callers.
            return new HexOptions(false, this.nullValue, this.emptyValue, this.maxLength, this.showTruncated);
        }
        
        public HexOptions nullAs(String nullValue) {
            return new HexOptions(this.withSpaces, nullValue, this.emptyValue, this.maxLength, this.showTruncated);
        }
        
        public HexOptions emptyAs(String emptyValue) {
            return new HexOptions(this.withSpaces, this.nullValue, emptyValue, this.maxLength, this.showTruncated);
        }
    }
    
    /**
     * 统一的日志格式化方法
     */
    public static class LogFormatter {
        private static final String SEPARATOR_LINE = "=================================================="; //50
        private static final String SHORT_SEPARATOR = "=========================";
        
        /**
         * 格式化日志块
         */
        public static String logBlock(String title, String... lines) {
            StringBuilder sb = new StringBuilder();
            // The block is a "=== title ===" header, one line per argument, then SHORT_SEPARATOR
            // with no trailing newline; with no lines it is just the header and separator.
            sb.append("=== ").append(title).append(" ===\n");
            for (String line : lines) {
                sb.append(line).append("\n");
            }
            sb.append(SHORT_SEPARATOR);
            return sb.toString();
        }
        
        /**
         * 格式化密钥交换调试信息
         */
        public static String formatKeyExchangeDebug(int privateKeyLength, int publicKeyLength, 
                                                  int finalSecretLength, byte[] sharedSecret, 
                                                  byte[] aesKey) {
            // Only lengths are written; the shared secret and AES key contents never enter the log.
            return logBlock("密钥交换调试信息",
                "客户端私钥长度: " + privateKeyLength,
                "服务器公钥长度: " + publicKeyLength,
                "计算出的共享密钥长度: " + finalSecretLength,
                "共享密钥长度: " + (sharedSecret != null ? sharedSecret.length : 0),
                "AES密钥长度: " + (aesKey != null ? aesKey.length : 0)
            );
        }
        
        /**
         * 格式化协议内容
         */
        public static String formatProtocolContent(ByteBuf message, byte[] publicKey, byte[] randomData) {
            // Caps of 64, 32 and 16 bytes keep the block short; the message buffer's reader index
            // is not moved by toHex.
            return logBlock("消息内容(HEX)",
                "完整消息(前64字节): " + toHex(message, HexOptions.withMaxLength(64)),
                "公钥数据(HEX): " + toHex(publicKey, HexOptions.withMaxLength(32)),
                "扰乱数据(HEX): " + toHex(randomData, HexOptions.withMaxLength(16))
            );
        }
        
        /**
         * 格式化协议编码结果
         */
        public static String formatProtocolEncoding(int messageLength, int noiseLength, 
                                                  int publicKeyLength, int totalBufferSize, 
                                                  int minNoiseLength) {
            // Each argument is printed as given; the method does no arithmetic on the lengths.
            return logBlock("编码结果",
                "总长度字段: " + messageLength + " 字节",
                "扰乱长度字段: " + noiseLength + " 字节 (最小保证: " + minNoiseLength + ")",
                "公钥长度: " + publicKeyLength + " 字节",
                "扰乱数据长度: " + noiseLength + " 字节",
                "最终缓冲区大小: " + totalBufferSize + " 字节"
            );
        }
        
        /**
         * 格式化处理器状态
         */
        public static String formatProcessorStatus(String action, String status, String details) {
            // action and status are joined with no space between them to form the block title.
            return logBlock(action + status, details);
        }
        
        /**
         * 格式化密钥交换请求信息
         */
        public static String formatKeyExchangeRequest(String exchangeMode, byte[] publicKey) {
            // The whole public key is written as single-line Base64 (NO_WRAP), with no length cap;
            // null is shown as the text "null" and length 0.
            return logBlock("发送密钥交换请求",
                "交换模式: " + exchangeMode,
                "发送的客户端公钥长度: " + (publicKey != null ? publicKey.length : 0),
                "发送的客户端公钥(Base64): " + (publicKey != null ? Base64.encodeToString(publicKey, Base64.NO_WRAP) : "null")
            );
        }
        
        /**
         * 格式化密钥交换信息
         */
        public static String formatKeyExchangeInfo(byte[] publicKeyBytes, String keyType) {
            // keyType is prefixed to both lines; like the request block, the key is written in
            // full as NO_WRAP Base64.
            return logBlock("接收服务器公钥",
                keyType + "公钥长度: " + (publicKeyBytes != null ? publicKeyBytes.length : 0),
                keyType + "公钥(Base64): " + (publicKeyBytes != null ? Base64.encodeToString(publicKeyBytes, Base64.NO_WRAP) : "null")
            );
        }
        
        /**
         * 格式化数据信息
         */
        public static String formatData(String dataName, byte[] data) {
            // A null array is reported by name alone, so data.length is never read for it.
            if (data == null) {
                return dataName + ": null";
            }
            // Hex is capped at 32 bytes with a "..." marker beyond that, while the length shown is
            // the full array length.
            return dataName + "长度: " + data.length + ", " + dataName + "(hex): " + toHex(data, HexOptions.withMaxLength(32));
        }
        
        /**
         * 格式化加密前原始数据
         */
        public static String formatEncryptionInput(byte[] plaintext, String encryptionType) {
            return logBlock(encryptionType + "加密前原始数据",
                formatData("原始数据", plaintext)
            );
        }
        
        /**
         * 格式化加密后数据
         */
        public static String formatEncryptionOutput(byte[] combinedData, byte[] iv, byte[] hmac, byte[] ciphertext) {
            // Each of the four arrays gets its own line through formatData, so a null one prints
            // as "name: null" without breaking the block.
            return logBlock("加密后数据",
                formatData("加密后数据", combinedData),
                formatData("IV", iv),
                formatData("HMAC", hmac),
                formatData("加密数据", ciphertext)
            );
        }
        
        /**
         * 格式化解密前接收数据
         */
        public static String formatDecryptionInput(byte[] encryptedData) {
            return logBlock("解密前接收数据",
                formatData("接收数据", encryptedData)
            );
        }
        
        /**
         * 格式化解密后数据
         */
        public static String formatDecryptionOutput(byte[] decryptedData, byte[] iv, byte[] receivedMac, byte[] ciphertext) {
            return logBlock("解密后数据",
                formatData("解密后数据", decryptedData),
                formatData("IV", iv),
                formatData("HMAC", receivedMac),
                formatData("加密数据", ciphertext)
            );
        }
    }
    
    /**
     * 异常创建工具
     */
    public static class ExceptionHelper {
        
        /**
         * 创建参数无效异常
         */
        public static IllegalArgumentException invalidParameter(String paramName, String reason) {
            // Every helper here returns the exception and never throws it, so call sites must
            // write throw themselves.
            return new IllegalArgumentException(paramName + "无效: " + reason);
        }
        
        /**
         * 创建状态异常
         */
        public static IllegalStateException invalidState(String operation) {
            return new IllegalStateException(operation);
        }
        
        /**
         * 创建安全异常
         */
        public static SecurityException securityException(String operation) {
            return new SecurityException(operation);
        }
        
        /**
         * 创建加密异常
         */
        public static Exception encryptionException(String operation, Throwable cause) {
            // The message is "Failed to " followed by operation, and cause is kept as the
            // exception's cause.
            return new Exception("Failed to " + operation, cause);
        }
        
        /**
         * 创建解密异常
         */
        public static Exception decryptionException(String operation, Throwable cause) {
            // Builds the same message shape as encryptionException, with cause attached.
            return new Exception("Failed to " + operation, cause);
        }
    }
}
