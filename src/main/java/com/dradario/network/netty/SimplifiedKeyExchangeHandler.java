/*
 * Runs an ECDH key agreement on the P-256 curve as soon as a Netty channel becomes active, and
 * reports the outcome through a latch, a completion flag and an error holder supplied by whoever
 * builds the pipeline. On activation it arms a timeout, generates a client key pair, and writes a
 * length-prefixed frame carrying the encoded public key and a random 16-byte nonce. Each inbound
 * ByteBuf is parsed as the server's reply; a usable server public key is rebuilt, the shared
 * secret derived and stored, and the flag set before the latch is released. Timeouts, channel
 * closure and exceptions also release the latch, but leave a Throwable in errorRef instead of
 * setting the flag.
 */
package com.dradario.network.netty;

import android.os.Build;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelPipeline;
import io.netty.handler.codec.http2.Http2Exception;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.KeyAgreement;
import javax.net.ssl.SSLHandshakeException;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import unnamed.LogHelper;

public class SimplifiedKeyExchangeHandler extends ChannelInboundHandlerAdapter {

    private static final String TAG = "NetWork->SimplifiedKeyExchangeHandler";
    private static final String PROVIDER = "BC";
    private static final String ALGORITHM = "ECDH";
    private static final String ALGORITHM_EC = "EC";
    private static final String CURVE_NAME = "secp256r1";

    /**
     * These three come from the creator and are shared with it; the handler only writes to them,
     * so a thread waiting on the latch can check the flag and errorRef to learn whether the
     * exchange succeeded.
     */
    private final CountDownLatch keyExchangeLatch;
    private final AtomicBoolean keyExchangeCompleted;
    private final AtomicReference<Throwable> errorRef;
    private final long timeoutMs;

    /**
     * Per-connection state: startKeyExchange sets the started flag and the key pair, and a
     * successful reply fills sharedSecret with the ECDH output.
     */
    private volatile boolean keyExchangeStarted = false;
    private volatile KeyPair clientKeyPair;
    private volatile byte[] sharedSecret;

    static {
        // Below API 26 any provider registered as "BC" is removed and a fresh BouncyCastleProvider
        // is appended, so the later "BC" lookups resolve to this instance; from API 26 on nothing
        // is registered and the platform providers are used.
        if (Build.VERSION.SDK_INT < 26) {
            try {
                Security.removeProvider("BC");
                LogHelper.debug(TAG, "已移除现有的BC提供者");
                BouncyCastleProvider provider = new BouncyCastleProvider();
                Security.addProvider(provider);
                LogHelper.debug(TAG, "BouncyCastle提供者强制注册成功");
            } catch (Exception e) {
                LogHelper.error(TAG, "添加BouncyCastle提供者失败: " + e.getMessage());
                // Fallback after a failed registration: one more plain add is attempted, but only
                // when no security manager is installed.
                if (System.getSecurityManager() == null) {
                    Security.addProvider(new BouncyCastleProvider());
                }
            }
        } else {
            LogHelper.debug(TAG, "Android 8.0+，使用系统默认提供者");
        }
    }

    public SimplifiedKeyExchangeHandler(CountDownLatch keyExchangeLatch,
                                        AtomicBoolean keyExchangeCompleted,
                                        AtomicReference<Throwable> errorRef,
                                        long timeoutMs) {
        this.keyExchangeLatch = keyExchangeLatch;
        this.keyExchangeCompleted = keyExchangeCompleted;
        this.errorRef = errorRef;
        this.timeoutMs = timeoutMs;
    }

    /**
     * Appends a new handler at the end of the pipeline under a fixed name; Netty rejects a second
     * handler with the same name in one pipeline.
     */
    public static void addToPipeline(ChannelPipeline pipeline,
                                     CountDownLatch latch,
                                     AtomicBoolean completed,
                                     AtomicReference<Throwable> errorRef,
                                     long timeoutMs) {
        pipeline.addLast("simplified-key-exchange-handler",
                new SimplifiedKeyExchangeHandler(latch, completed, errorRef, timeoutMs));
    }

    /**
     * Returns the raw ECDH secret, or null on any failure; for P-256 the secret is 32 bytes, and
     * the caller treats null or empty as failure.
     */
    private byte[] computeSharedSecret(PrivateKey ourKey, PublicKey theirKey) {
        try {
            LogHelper.debug(TAG, "开始计算ECDH共享密钥...");

            KeyAgreement ka;
            // The provider choice matches generateKeyPair and reconstructPublicKey so that keys
            // and agreement on older devices all come from the same "BC" provider.
            if (Build.VERSION.SDK_INT >= 26) {
                // Android 8.0+ 使用系统默认
                ka = KeyAgreement.getInstance(ALGORITHM);
                LogHelper.debug(TAG, "使用系统默认提供者计算共享密钥");
            } else {
                // Android 7.1x 使用BouncyCastle
                ka = KeyAgreement.getInstance(ALGORITHM, PROVIDER);
                LogHelper.debug(TAG, "使用BouncyCastle提供者计算共享密钥");
            }

            ka.init(ourKey);
            ka.doPhase(theirKey, true);

            byte[] secret = ka.generateSecret();
            LogHelper.debug(TAG, "共享密钥计算成功，长度: " + secret.length);
            return secret;

        } catch (Exception e) {
            LogHelper.error(TAG, "共享密钥计算失败: " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    private ByteBuf createKeyExchangeRequest(ChannelHandlerContext ctx, byte[] clientPublicKey) {
        // Body is the 2-byte nonce-length field, the key and the 16-byte nonce; with a 91-byte
        // encoded key, bodySize is 109 and the buffer holds 111 bytes in total.
        int bodySize = 2 + 16 + clientPublicKey.length;
        ByteBuf message = ctx.alloc().buffer(2 + bodySize);

        message.writeShort(bodySize);
        message.writeShort(16);
        message.writeBytes(clientPublicKey);

        // The nonce is written after the key, so the frame reads: body length, nonce length 16,
        // public key, nonce.
        byte[] nonce = new byte[16];
        SecureRandom random = new SecureRandom();
        random.nextBytes(nonce);
        message.writeBytes(nonce);

        return message;
    }

    /**
     * Unlike the other helpers this throws on failure, so startKeyExchange's catch records the
     * error and releases the latch.
     */
    private KeyPair generateKeyPair() {
        try {
            LogHelper.debug(TAG, "开始生成ECDH密钥对...");

            KeyPairGenerator keyPairGenerator;
            if (Build.VERSION.SDK_INT >= 26) {
                // Android 8.0+ 使用系统默认提供者
                keyPairGenerator = KeyPairGenerator.getInstance(ALGORITHM_EC);
                LogHelper.debug(TAG, "使用系统默认提供者生成密钥对");
            } else {
                // Android 7.1.1及以下使用BouncyCastle提供者
                keyPairGenerator = KeyPairGenerator.getInstance(ALGORITHM, PROVIDER);
                LogHelper.debug(TAG, "使用BouncyCastle提供者生成密钥对");
            }

            // secp256r1 fixes the curve; the server key must be on the same curve or the agreement
            // step fails.
            ECGenParameterSpec ecSpec = new ECGenParameterSpec(CURVE_NAME);
            keyPairGenerator.initialize(ecSpec, new SecureRandom());

            KeyPair keyPair = keyPairGenerator.generateKeyPair();
            byte[] publicKeyBytes = keyPair.getPublic().getEncoded();
            LogHelper.debug(TAG, "ECDH密钥对生成成功");
            LogHelper.debug(TAG, "客户端公钥长度: " + publicKeyBytes.length);
            return keyPair;
        } catch (Exception e) {
            LogHelper.error(TAG, "ECDH密钥对生成失败: " + e.getMessage());
            e.printStackTrace();
            throw new RuntimeException("Failed to generate ECDH key pair: " + e, e);
        }
    }

    /**
     * Parses the reply as the mirror of the request: body length, noise length, then the server
     * key; any noise bytes after the key are not read.
     */
    private boolean handleKeyExchangeResponse(ChannelHandlerContext ctx, ByteBuf message) {
        try {
            LogHelper.debug(TAG, "开始处理密钥交换响应");

            // Four bytes are the minimum needed for the two length shorts.
            if (message.readableBytes() < 4) {
                LogHelper.debug(TAG, "响应数据长度不足");
                return false;
            }

            int bodyLength = message.readUnsignedShort();

            // The first short has already been consumed, so remaining readable bytes plus 2 are
            // compared with the declared body length.
            if (bodyLength < 2 || bodyLength > message.readableBytes() + 2) {
                LogHelper.debug(TAG, "响应长度无效: " + bodyLength);
                return false;
            }

            int noiseLength = message.readUnsignedShort();

            if (noiseLength < 0 || noiseLength > bodyLength - 2) {
                LogHelper.debug(TAG, "噪声长度无效: " + noiseLength);
                return false;
            }

            // Example: body length 109 and noise length 16 give a 91-byte server key.
            int publicKeyLength = bodyLength - 2 - noiseLength;

            if (publicKeyLength <= 0) {
                LogHelper.debug(TAG, "服务器公钥长度无效: " + publicKeyLength);
                return false;
            }

            byte[] serverPublicKey = new byte[publicKeyLength];
            // If fewer bytes remain than publicKeyLength, readBytes throws and the catch below
            // returns false.
            message.readBytes(serverPublicKey);

            LogHelper.debug(TAG, "收到服务器公钥，长度: " + publicKeyLength);

            boolean success = performSimplifiedKeyExchange(serverPublicKey);

            return success;
        } catch (Exception e) {
            LogHelper.error(TAG, "处理密钥交换响应失败: " + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    private void notifyKeyExchangeCompleted() {
        LogHelper.debug(TAG, "简化密钥交换完成通知");
        // compareAndSet makes sure only the first successful reply counts the latch down, even if
        // several replies arrive.
        if (keyExchangeCompleted.compareAndSet(false, true)) {
            keyExchangeLatch.countDown();
        }
    }

    /**
     * Returns true only when the server key decodes as X.509 and a non-empty shared secret has
     * been stored; every failure is logged and turned into false rather than thrown.
     */
    private boolean performSimplifiedKeyExchange(byte[] serverPublicKey) {
        try {
            LogHelper.debug(TAG, "开始执行简化密钥交换验证");

            if (serverPublicKey == null || serverPublicKey.length == 0) {
                LogHelper.error(TAG, "服务器公钥无效");
                return false;
            }

            // A reply that arrives before startKeyExchange has produced a key pair is rejected
            // here.
            if (clientKeyPair == null) {
                LogHelper.error(TAG, "客户端密钥对无效");
                return false;
            }

            PublicKey otherPublic = null;
            try {
                LogHelper.debug(TAG, "开始重构服务器公钥，长度: " + serverPublicKey.length);
                otherPublic = reconstructPublicKey(serverPublicKey);
                if (otherPublic != null) {
                    LogHelper.debug(TAG, "服务器公钥重构成功");
                } else {
                    LogHelper.error(TAG, "服务器公钥重构失败");
                    return false;
                }
            } catch (Exception e) {
                LogHelper.error(TAG, "服务器公钥重构异常: " + e.getMessage());
                return false;
            }

            try {
                LogHelper.debug(TAG, "开始计算共享密钥");
                byte[] secret = computeSharedSecret(clientKeyPair.getPrivate(), otherPublic);
                if (secret != null && secret.length > 0) {
                    sharedSecret = secret;
                    LogHelper.debug(TAG, "共享密钥计算成功，长度: " + secret.length);
                } else {
                    LogHelper.error(TAG, "共享密钥计算失败");
                    return false;
                }
            } catch (Exception e) {
                LogHelper.error(TAG, "共享密钥计算异常: " + e.getMessage());
                return false;
            }
            LogHelper.debug(TAG, "简化密钥交换验证成功");
            return true;

        } catch (Exception e) {
            LogHelper.error(TAG, "执行简化密钥交换失败: " + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Expects a DER-encoded X.509 SubjectPublicKeyInfo, the same form getEncoded produces for the
     * client key; returns null when decoding fails.
     */
    private PublicKey reconstructPublicKey(byte[] x509EncodedKey) {
        try {
            LogHelper.debug(TAG, "开始重构公钥，长度: " + x509EncodedKey.length);

            KeyFactory keyFactory;
            if (Build.VERSION.SDK_INT >= 26) {
                // Android 8.0+ 使用系统默认提供者
                keyFactory = KeyFactory.getInstance(ALGORITHM_EC);
                LogHelper.debug(TAG, "使用系统默认提供者重构公钥");
            } else {
                // Android 7.1.1及以下使用BouncyCastle提供者
                keyFactory = KeyFactory.getInstance(ALGORITHM, PROVIDER);
                LogHelper.debug(TAG, "使用BouncyCastle提供者重构公钥");
            }

            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(x509EncodedKey);
            PublicKey publicKey = keyFactory.generatePublic(keySpec);

            LogHelper.debug(TAG, "公钥重构成功");
            return publicKey;
        } catch (Exception e) {
            LogHelper.error(TAG, "公钥重构失败: " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Called only after the key pair exists; a missing pair or any failure while building or
     * writing the frame sets errorRef and releases the latch.
     */
    private void sendKeyExchangeRequest(ChannelHandlerContext ctx) {
        try {
            if (clientKeyPair == null) {
                throw new IllegalStateException("客户端密钥对未生成");
            }

            byte[] clientPublicKey = clientKeyPair.getPublic().getEncoded();
            LogHelper.debug(TAG, "发送密钥交换请求，公钥长度: " + clientPublicKey.length);

            ByteBuf exchangeRequest = createKeyExchangeRequest(ctx, clientPublicKey);
            ctx.writeAndFlush(exchangeRequest);
        } catch (Exception e) {
            LogHelper.error(TAG, "发送密钥交换请求失败: " + e.getMessage());
            e.printStackTrace();
            errorRef.set(e);
            keyExchangeLatch.countDown();
        }
    }

    /**
     * The started flag makes a repeated call return without generating a second key pair or
     * sending a second request.
     */
    private void startKeyExchange(ChannelHandlerContext ctx) {
        try {
            if (keyExchangeStarted) {
                LogHelper.debug(TAG, "密钥交换已开始，跳过重复开始");
                return;
            }

            keyExchangeStarted = true;
            LogHelper.debug(TAG, "开始简化密钥交换流程");

            // generateKeyPair must finish before sendKeyExchangeRequest, which reads clientKeyPair
            // to build the frame.
            clientKeyPair = generateKeyPair();
            LogHelper.debug(TAG, "客户端密钥对已生成，公钥长度: " + clientKeyPair.getPublic().getEncoded().length);

            sendKeyExchangeRequest(ctx);
        } catch (Exception e) {
            LogHelper.error(TAG, "开始密钥交换失败: " + e.getMessage());
            e.printStackTrace();
            errorRef.set(e);
            keyExchangeLatch.countDown();
        }
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        LogHelper.debug(TAG, "通道激活，开始简化密钥交换流程");

        // The timer runs on the channel's event loop and is armed before key generation, so slow
        // key generation also counts toward the timeout; it fires only if the completion flag is
        // still false.
        ctx.executor().schedule(() -> {
            if (!keyExchangeCompleted.get()) {
                LogHelper.debug(TAG, "密钥交换超时，超时时间: " + timeoutMs + "ms");
                errorRef.set(new RuntimeException("Key exchange timeout after " + timeoutMs + "ms"));
                keyExchangeLatch.countDown();
            }
        }, timeoutMs, TimeUnit.MILLISECONDS);

        startKeyExchange(ctx);

        // Propagating activation lets later handlers in the pipeline see the event after the
        // request has been sent.
        super.channelActive(ctx);
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        LogHelper.debug(TAG, "通道断开，密钥交换验证结束");

        // A channel closed before a successful reply counts as failure, so the waiter is not left
        // until the timeout.
        if (!keyExchangeCompleted.get()) {
            errorRef.set(new RuntimeException("Channel closed before key exchange completed"));
            keyExchangeLatch.countDown();
        }

        super.channelInactive(ctx);
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        // Every inbound ByteBuf is treated as a key exchange reply; other message types are just
        // passed along.
        if (msg instanceof ByteBuf) {
            ByteBuf buf = (ByteBuf) msg;
            LogHelper.debug(TAG, "收到密钥交换响应，数据长度: " + buf.readableBytes());

            if (handleKeyExchangeResponse(ctx, buf)) {
                notifyKeyExchangeCompleted();
            }
        }

        // The message is forwarded unchanged, so later handlers receive the buffer with its reader
        // index already moved past the parsed fields.
        super.channelRead(ctx, msg);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        LogHelper.error(TAG, "密钥交换验证过程中发生异常: " + cause.getMessage());
        cause.printStackTrace();
        // Any pipeline exception ends the wait with that cause recorded, then is passed on to the
        // next handler.
        errorRef.set(cause);
        keyExchangeLatch.countDown();
        super.exceptionCaught(ctx, cause);
    }
}
