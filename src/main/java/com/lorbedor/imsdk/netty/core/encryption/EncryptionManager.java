/*
 * Creates P-256 key pairs, turns a peer's X.509 public key plus the local private key into a
 * 32-byte session key, and records that key and the encryption flags on a Netty channel.
 * initialize runs once per process and switches EncryptionConfig off when this device fails the
 * self-test, so later channels use the unencrypted pipeline. A handshake calls generateKeyPair,
 * sends encodePublicKey, then passes the peer's bytes to deriveSessionKey and the result to
 * installSessionKey.
 */
package com.lorbedor.imsdk.netty.core.encryption;

import com.lorbedor.imsdk.netty.core.ChannelAttributes;

import io.netty.channel.Channel;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.KeyAgreement;

import unnamed.ImLogger;

/**
 * 链路密钥管理：ECDH(P-256) 密钥对、由对端公钥算出会话AES密钥、把会话密钥挂到通道上。
 * 客户端（DisguisedEcdhKeyExchangeHandler）与服务端使用同一套计算，双方得到同一把32字节密钥。
 * 公钥以 X.509 编码在 DirectTcpKeyExchangeProtocol 的报文中传输。
 */
public class EncryptionManager {

    private static final String TAG = "EncryptionManager";
    private static final String CURVE = "secp256r1";

    private static final EncryptionManager INSTANCE = new EncryptionManager();

    private volatile boolean initialized;

    private EncryptionManager() {
    }

    public static EncryptionManager getInstance() {
        return INSTANCE;
    }

    /**
     * 检查本机是否具备 ECDH 与 AES 能力；不具备时关闭加密开关，连接改走非加密 pipeline
     */
    public synchronized void initialize() {
        // synchronized plus this flag makes the self-test run once even with concurrent callers;
        // both the success and the failure path set the flag, so a failed test is never retried.
        if (initialized) {
            return;
        }
        try {
            // Two fresh key pairs play both ends: each derives a key from its own private key and
            // the other's public key, and the two results must match before AES is tested as well.
            KeyPair a = generateKeyPair();
            KeyPair b = generateKeyPair();
            byte[] k1 = deriveSessionKey(a.getPrivate(), encodePublicKey(b));
            byte[] k2 = deriveSessionKey(b.getPrivate(), encodePublicKey(a));
            boolean ok = java.util.Arrays.equals(k1, k2) && AesEncryptionManager.testAESFunctionality();
            if (!ok) {
                ImLogger.e(TAG, "加密自检失败，关闭链路加密");
                EncryptionConfig.setEncryptionEnabled(false);
            }
            initialized = true;
            ImLogger.i(TAG, "加密管理器初始化完成，加密开启: " + EncryptionConfig.isEncryptionEnabled());
        } catch (Exception e) {
            ImLogger.e(TAG, "加密管理器初始化失败，关闭链路加密: " + e.getMessage());
            EncryptionConfig.setEncryptionEnabled(false);
            initialized = true;
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public KeyPair generateKeyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec(CURVE));
        // Each call returns a new random pair.
        return generator.generateKeyPair();
    }

    public byte[] encodePublicKey(KeyPair keyPair) {
        // getEncoded on an EC public key gives its X.509 SubjectPublicKeyInfo form, which the
        // X509EncodedKeySpec in deriveSessionKey reads back.
        return keyPair.getPublic().getEncoded();
    }

    /**
     * ECDH 共享秘密经 SHA-256（AesEncryptionManager.deriveAESKey）得到32字节AES密钥。
     * 对端公钥无法解析或不在同一曲线上时抛出异常。
     */
    public byte[] deriveSessionKey(PrivateKey ownPrivateKey, byte[] peerPublicKey) throws Exception {
        PublicKey peer = KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(peerPublicKey));
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
        agreement.init(ownPrivateKey);
        agreement.doPhase(peer, true);
        byte[] secret = agreement.generateSecret();
        try {
            return AesEncryptionManager.deriveAESKey(secret);
        } finally {
            AesEncryptionManager.clearSecretData(secret);
        }
    }

    /**
     * 把会话密钥挂到通道：帧处理器用前8字节作magic，AES处理器在 KEY_EXCHANGED 为 TRUE 后加解密
     */
    public void installSessionKey(Channel channel, byte[] aesKey) {
        channel.attr(ChannelAttributes.AES_KEY).set(aesKey);
        channel.attr(ChannelAttributes.ENCRYPTION_ENABLED).set(Boolean.TRUE);
        channel.attr(ChannelAttributes.ENCRYPTION_ALGORITHM).set("ECDH-P256/AES-256-CBC/HMAC-SHA256");
        // KEY_EXCHANGED is set last, after the key and algorithm, so a handler that sees the flag
        // also finds the key; the key array is stored by reference.
        channel.attr(ChannelAttributes.KEY_EXCHANGED).set(Boolean.TRUE);
    }
}
