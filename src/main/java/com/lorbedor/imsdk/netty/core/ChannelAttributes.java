/*
 * Typed Netty channel attribute keys for key exchange, connection state, heartbeat and encryption
 * data, shared so that every handler reading or writing an attribute uses the same key object and
 * value type. AttributeKey.valueOf pools keys by name, so any other valueOf call with one of these
 * names gets the same key.
 */
package com.lorbedor.imsdk.netty.core;

import io.netty.util.AttributeKey;

import java.security.KeyPair;

/**
 * 通道属性常量类
 * 统一管理所有Channel属性的Key
 */
public final class ChannelAttributes {
    
    /**
     * Private constructor: only the static keys are used, never an instance.
     */
    private ChannelAttributes() {
        // 工具类，不允许实例化
    }
    
    // 密钥交换相关
    public static final AttributeKey<Boolean> KEY_EXCHANGED = AttributeKey.valueOf("key_exchanged");
    public static final AttributeKey<KeyPair> CLIENT_KEY_PAIR = AttributeKey.valueOf("client_key_pair");
    /**
     * The type parameter makes the channel Attribute for this key hold byte[] directly, with no
     * casts at the call site.
     */
    public static final AttributeKey<byte[]> AES_KEY = AttributeKey.valueOf("aes_key");
    public static final AttributeKey<String> DISGUISE_MODE = AttributeKey.valueOf("disguise_mode");
    
    // 连接状态相关
    public static final AttributeKey<String> CONNECTION_ID = AttributeKey.valueOf("connection_id");
    public static final AttributeKey<Long> CONNECT_TIME = AttributeKey.valueOf("connect_time");
    public static final AttributeKey<Integer> RECONNECT_COUNT = AttributeKey.valueOf("reconnect_count");
    
    // 心跳相关
    public static final AttributeKey<Long> LAST_HEARTBEAT_TIME = AttributeKey.valueOf("last_heartbeat_time");
    public static final AttributeKey<Integer> HEARTBEAT_TIMEOUT_COUNT = AttributeKey.valueOf("heartbeat_timeout_count");
    
    // 加密相关
    public static final AttributeKey<Boolean> ENCRYPTION_ENABLED = AttributeKey.valueOf("encryption_enabled");
    public static final AttributeKey<String> ENCRYPTION_ALGORITHM = AttributeKey.valueOf("encryption_algorithm");
}
