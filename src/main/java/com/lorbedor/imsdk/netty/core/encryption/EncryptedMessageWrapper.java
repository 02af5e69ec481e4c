/*
 * Packs an IV, an HMAC and ciphertext into one length-prefixed byte array and parses such arrays
 * back, with isValid as the separate check on field sizes. For a 16-byte IV, a 32-byte HMAC and
 * 100 bytes of ciphertext, toByteArray yields 12 + 16 + 32 + 100 = 160 bytes.
 */
package com.lorbedor.imsdk.netty.core.encryption;

import java.nio.ByteBuffer;

/**
 * 加密消息封装：IV长度(4) + IV + HMAC长度(4) + HMAC + 加密数据长度(4) + 加密数据，长度均为大端序。
 * CoreBasedFrameHandler.isAesEncryptedMessage 按同一布局识别加密消息体。
 */
public class EncryptedMessageWrapper {

    private static final int IV_LENGTH = 16;
    private static final int HMAC_LENGTH = 32;

    private final byte[] encryptedData;
    private final byte[] iv;
    private final byte[] hmac;

    /**
     * Arrays are stored and returned by reference, not copied, so changing one afterwards changes
     * the wrapper.
     */
    public EncryptedMessageWrapper(byte[] encryptedData, byte[] iv, byte[] hmac) {
        this.encryptedData = encryptedData;
        this.iv = iv;
        this.hmac = hmac;
    }

    public byte[] getEncryptedData() {
        return encryptedData;
    }

    public byte[] getIv() {
        return iv;
    }

    public byte[] getHmac() {
        return hmac;
    }

    /**
     * IV为16字节、HMAC为32字节（HMAC-SHA256）且有加密数据时有效
     */
    public boolean isValid() {
        return iv != null && iv.length == IV_LENGTH
                && hmac != null && hmac.length == HMAC_LENGTH
                && encryptedData != null && encryptedData.length > 0;
    }

    public byte[] toByteArray() {
        // Twelve bytes hold the three int length prefixes; a null field makes this throw
        // NullPointerException.
        ByteBuffer out = ByteBuffer.allocate(12 + iv.length + hmac.length + encryptedData.length);
        out.putInt(iv.length).put(iv);
        out.putInt(hmac.length).put(hmac);
        out.putInt(encryptedData.length).put(encryptedData);
        return out.array();
    }

    /**
     * 按布局还原；长度字段越界或总长度不符时抛出 IllegalArgumentException
     */
    public static EncryptedMessageWrapper fromByteArray(byte[] data) {
        if (data == null || data.length < 12) {
            throw new IllegalArgumentException("加密消息长度不足");
        }
        ByteBuffer in = ByteBuffer.wrap(data);
        byte[] iv = readField(in);
        byte[] hmac = readField(in);
        byte[] encrypted = readField(in);
        // Trailing bytes are rejected, so the three fields must fill the input exactly; field
        // sizes themselves are left to isValid.
        if (in.hasRemaining()) {
            throw new IllegalArgumentException("加密消息末尾有多余数据: " + in.remaining());
        }
        return new EncryptedMessageWrapper(encrypted, iv, hmac);
    }

    private static byte[] readField(ByteBuffer in) {
        if (in.remaining() < 4) {
            throw new IllegalArgumentException("加密消息字段长度缺失");
        }
        int length = in.getInt();
        // A negative or oversized length is rejected before allocating, so a corrupt prefix can
        // never ask for more bytes than remain; zero-length fields are allowed.
        if (length < 0 || length > in.remaining()) {
            throw new IllegalArgumentException("加密消息字段长度无效: " + length);
        }
        byte[] field = new byte[length];
        in.get(field);
        return field;
    }
}
