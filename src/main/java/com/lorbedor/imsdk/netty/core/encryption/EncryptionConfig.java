/*
 * Holds the process-wide switch that decides whether new TCP channels are built with encryption.
 */
package com.lorbedor.imsdk.netty.core.encryption;

/**
 * TCP链路加密开关。TCPChannelInitializerHandler 在每次建立通道时读取：
 * 开启时走密钥交换 + AES 加密 pipeline，关闭时走原始 protobuf pipeline。
 */
public final class EncryptionConfig {

    /** 密钥交换未在该时间内完成时关闭连接（毫秒） */
    public static final long KEY_EXCHANGE_TIMEOUT_MS = 10_000L;

    /**
     * Defaults to on; volatile, so a switch-off by EncryptionManager.initialize is seen by
     * channels set up on other threads.
     */
    private static volatile boolean encryptionEnabled = true;

    private EncryptionConfig() {
    }

    public static boolean isEncryptionEnabled() {
        return encryptionEnabled;
    }

    public static void setEncryptionEnabled(boolean enabled) {
        encryptionEnabled = enabled;
    }
}
