/*
 * Static AES-256-CBC and HMAC-SHA256 helpers that seal and open message payloads. deriveAESKey
 * produces a key by hashing optional salt, the payload and an optional nonce with SHA-256, and
 * generateRandomIV gives each message a fresh 16-byte IV. Sending runs encrypt and then
 * calculateHmac over the ciphertext with the same key; receiving runs verifyHmac and then decrypt.
 * encrypt and decrypt insist on non-empty data, a 32-byte key and a 16-byte IV, while the HMAC
 * methods take any key. clearSecretData zeroes arrays in place once they are no longer needed.
 */
package com.lorbedor.imsdk.netty.core.encryption;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import unnamed.ImLogger;

/**
 * AES加密管理器
 * 提供AES-256-CBC加密解密功能，包括密钥派生和HMAC验证
 * 基于协议规范的完整加密/解密实现
 */
public class AesEncryptionManager {
    
    private static final String TAG = "AesEncryptionManager";
    
    // AES加密算法
    private static final String AES_ALGORITHM = "AES/CBC/PKCS5Padding";
    
    // 密钥算法
    private static final String KEY_ALGORITHM = "AES";
    
    // HMAC算法
    private static final String HMAC_ALGORITHM = "HmacSHA256";
    
    // 密钥长度（32字节/256位）
    private static final int KEY_LENGTH = 32;
    
    // IV长度（16字节/128位）
    private static final int IV_LENGTH = 16;
    
    // 安全随机数生成器
    private static final SecureRandom secureRandom = new SecureRandom();
    
    /**
     * 使用SHA-256派生AES密钥
     * 明确的32字节输出就是AES-256的密钥，符合协议规范
     * 
     * @param payload 载荷数据（必需）
     * @param salt 盐值（可选）
     * @param nonce 随机数（可选）
     * @return 32字节密钥
     */
    public static byte[] deriveAESKey(byte[] payload, byte[] salt, byte[] nonce) throws Exception {
        try {
            ImLogger.d(TAG, "开始派生AES密钥...");
            
            // 使用SHA-256计算派生密钥
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            
            // 按顺序添加输入数据
            if (salt != null) {
                // Inputs are fed as salt, then payload, then nonce, and a null salt or nonce is
                // skipped, so deriveAESKey(p) is plain SHA-256 of p; changing the order or which
                // inputs are included changes the key.
                digest.update(salt);
            }
            digest.update(payload);
            if (nonce != null) {
                digest.update(nonce);
            }
            
            // SHA-256 always yields 32 bytes, exactly the length isValidKey and encrypt require.
            byte[] keyBytes = digest.digest();
            
            ImLogger.d(TAG, "AES密钥派生完成，长度: " + keyBytes.length);
            
            return keyBytes;
            
        } catch (Exception e) {
            ImLogger.e(TAG, "AES密钥派生失败: " + e.getMessage());
            // Any failure, including a missing SHA-256 provider, reaches the caller as this
            // generic Exception with the cause attached.
            throw new Exception("Failed to derive AES key", e);
        }
    }
    
    /**
     * 简化重载方法，只需要载荷数据
     * 
     * @param payload 载荷数据
     * @return 32字节密钥
     */
    public static byte[] deriveAESKey(byte[] payload) throws Exception {
        return deriveAESKey(payload, null, null);
    }
    
    /**
     * 生成随机IV
     * 
     * @return 16字节随机IV
     */
    public static byte[] generateRandomIV() {
        byte[] iv = new byte[IV_LENGTH];
        // A new IV per call means encrypting the same data twice under one key gives different
        // ciphertexts. The IV must travel with the ciphertext because decrypt needs the same one.
        secureRandom.nextBytes(iv);
        
        ImLogger.d(TAG, "生成随机IV，长度: " + iv.length);
        
        return iv;
    }
    
    /**
     * AES加密
     * 
     * @param data 要加密的数据（必需）
     * @param key AES密钥（必需）
     * @param iv 初始化向量（必需）
     * @return 加密后的数据
     */
    public static byte[] encrypt(byte[] data, byte[] key, byte[] iv) throws Exception {
        // 参数校验
        validateParameters(data, key, iv);
        
        // validateParameters runs before this try, so bad arguments surface as
        // IllegalArgumentException rather than as the wrapped Exception below.
        try {
            ImLogger.d(TAG, "开始AES加密，原始长度: " + data.length);
            
            // 创建密钥规范
            SecretKeySpec keySpec = new SecretKeySpec(key, KEY_ALGORITHM);
            
            // 创建IV规范
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            
            // 初始化加密器
            Cipher cipher = Cipher.getInstance(AES_ALGORITHM);
            // PKCS5 padding always adds 1 to 16 bytes, so the output is the next multiple of 16
            // above the input length: 28 bytes encrypt to 32, and 32 bytes encrypt to 48.
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            
            // 执行加密
            byte[] encryptedData = cipher.doFinal(data);
            
            ImLogger.d(TAG, "AES加密完成，加密后长度: " + encryptedData.length);
            
            return encryptedData;
            
        } catch (Exception e) {
            ImLogger.e(TAG, "AES加密失败: " + e.getMessage());
            throw new Exception("Failed to encrypt data", e);
        }
    }
    
    /**
     * AES解密
     * 
     * @param encryptedData 要解密的数据（必需）
     * @param key AES密钥（必需）
     * @param iv 初始化向量（必需）
     * @return 解密后的数据
     */
    public static byte[] decrypt(byte[] encryptedData, byte[] key, byte[] iv) throws Exception {
        // 参数校验
        validateParameters(encryptedData, key, iv);
        
        try {
            ImLogger.d(TAG, "开始AES解密，加密长度: " + encryptedData.length);
            
            // 创建密钥规范
            SecretKeySpec keySpec = new SecretKeySpec(key, KEY_ALGORITHM);
            
            // 创建IV规范
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            
            // 初始化解密器
            Cipher cipher = Cipher.getInstance(AES_ALGORITHM);
            // Decryption needs the exact key and IV used for encryption; a mismatch or altered
            // ciphertext normally fails the padding check in doFinal and is rethrown below.
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            
            // 执行解密
            byte[] decryptedData = cipher.doFinal(encryptedData);
            
            ImLogger.d(TAG, "AES解密完成，解密后长度: " + decryptedData.length);
            
            return decryptedData;
            
        } catch (Exception e) {
            ImLogger.e(TAG, "AES解密失败: " + e.getMessage());
            throw new Exception("Failed to decrypt data", e);
        }
    }
    
    /**
     * 计算HMAC-SHA256
     * 
     * @param data 要计算HMAC的数据（加密后数据）
     * @param key HMAC密钥（即AESKey）
     * @return HMAC-SHA256值
     */
    public static byte[] calculateHmac(byte[] data, byte[] key) throws Exception {
        try {
            ImLogger.d(TAG, "开始计算HMAC-SHA256，数据长度: " + data.length);

            // A new Mac is created per call, so calls stay independent. Unlike encrypt, no
            // key-length check is applied here, and the result is always 32 bytes.
            Mac mac = Mac.getInstance(HMAC_ALGORITHM);
            SecretKeySpec keySpec = new SecretKeySpec(key, HMAC_ALGORITHM);
            mac.init(keySpec);

            byte[] hmacBytes = mac.doFinal(data);

            ImLogger.d(TAG, "HMAC-SHA256计算完成，长度: " + hmacBytes.length);

            return hmacBytes;

        } catch (Exception e) {
            ImLogger.e(TAG, "HMAC-SHA256计算失败: " + e.getMessage());
            throw new Exception("Failed to calculate HMAC", e);
        }
    }
    
    /**
     * 验证HMAC-SHA256
     * 
     * @param data 要验证的数据（加密后数据）
     * @param key HMAC密钥（即AESKey）
     * @param expectedHmac 期望的HMAC值
     * @return 验证结果
     */
    public static boolean verifyHmac(byte[] data, byte[] key, byte[] expectedHmac) throws Exception {
        try {
            ImLogger.d(TAG, "开始验证HMAC-SHA256");

            byte[] calculatedHmac = calculateHmac(data, key);
            // Arrays.equals returns false rather than throwing when expectedHmac is null or has
            // another length, for example a 16-byte value compared with the 32-byte result.
            boolean isValid = java.util.Arrays.equals(calculatedHmac, expectedHmac);

            ImLogger.d(TAG, "HMAC-SHA256计算完成，结果: " + isValid);

            return isValid;
        } catch (Exception e) {
            ImLogger.e(TAG, "HMAC-SHA256验证失败: " + e.getMessage());
            // Failures from calculateHmac arrive already wrapped, so the cause chain is two levels
            // deep.
            throw new Exception("Failed to verify HMAC", e);
        }
    }
    
    /**
     * 验证密钥长度
     * 
     * @param key 密钥
     * @return 是否有效
     */
    public static boolean isValidKey(byte[] key) {
        return key != null && key.length == 32; // AES-256需要32字节
    }
    
    /**
     * 验证IV长度
     * 
     * @param iv 初始化向量
     * @return 是否有效
     */
    public static boolean isValidIV(byte[] iv) {
        return iv != null && iv.length == IV_LENGTH; // AES需要16字节IV
    }
    
    /**
     * 验证加密相关参数
     * 
     * @param data 数据
     * @param key 密钥
     * @param iv 初始化向量
     */
    private static void validateParameters(byte[] data, byte[] key, byte[] iv) {
        // Checks run in the order data, key, IV, so the first failing one decides the error
        // message; an empty array counts as missing data.
        if (data == null || data.length == 0) {
            throw new IllegalArgumentException("数据不能为空");
        }
        
        if (!isValidKey(key)) {
            throw new IllegalArgumentException("AES密钥无效，必须是32字节长度");
        }
        
        if (!isValidIV(iv)) {
            throw new IllegalArgumentException("IV无效，必须是" + IV_LENGTH + "字节长度");
        }
    }
    
    /**
     * 测试AES加密解密功能
     * 
     * @return 测试结果
     */
    public static boolean testAESFunctionality() {
        try {
            ImLogger.d(TAG, "开始AES功能测试...");

            // 生成测试密钥和IV
            byte[] key = new byte[32];
            // The self-test uses a random key rather than a derived one, so it exercises only the
            // cipher round trip, not deriveAESKey or the HMAC.
            secureRandom.nextBytes(key);
            byte[] iv = generateRandomIV();

            // 测试数据
            String originalText = "Hello, ZIM IMSDK Encryption!";
            // getBytes and new String both use the platform default charset, so the comparison is
            // consistent on one device; the 28-byte text encrypts to 32 bytes.
            byte[] originalData = originalText.getBytes();

            // 加密
            byte[] encryptedData = encrypt(originalData, key, iv);

            // 解密
            byte[] decryptedData = decrypt(encryptedData, key, iv);

            // 验证
            boolean success = originalText.equals(new String(decryptedData));

            // 清理密钥
            clearSecretData(key);
            clearSecretData(iv);

            ImLogger.i(TAG, "AES功能测试" + (success ? "通过" : "失败"));

            return success;

        } catch (Exception e) {
            ImLogger.e(TAG, "AES功能测试失败: " + e.getMessage());
            // Any exception turns into false here instead of propagating to the caller.
            return false;
        }
    }
    
    /**
     * 安全擦除敏感数据
     * 
     * @param data 要擦除的数据
     */
    public static void clearSecretData(byte[] data) {
        if (data != null) {
            // Overwrites the caller's array in place; a null argument is ignored.
            java.util.Arrays.fill(data, (byte) 0);
            ImLogger.d(TAG, "敏感数据已清零");
        }
    }

}
