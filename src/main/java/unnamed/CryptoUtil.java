/*
 * Opens data sealed with AES-GCM under a key hashed from the app id, and turns a scanned QR
 * payload into a server list. decryptServerList Base64-decodes the text, derives the key with
 * deriveKey, opens the bytes with decrypt and parses the JSON with Gson. decrypt takes the 32 raw
 * digest bytes as the AES key, so the key must come from deriveKey. encrypt stands apart and only
 * hands the string to LatM.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import com.dradario.network.entity.IMServerListEntity;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decryption of the navigation response body. The key is the SHA-256 digest of the app id (256-bit
 * AES key); the data is a 12-byte IV followed by the AES-GCM ciphertext with its 128-bit tag. A body
 * encrypted for another app id fails the tag check.
 */
public final class CryptoUtil {

    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    private CryptoUtil() {}

    public static byte[] deriveKey(String appId) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        // A null app id is hashed as an empty string instead of throwing, so the call still yields
        // a 32-byte key.
        return digest.digest((appId == null ? "" : appId).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * @return the plain bytes; throws when the data is too short or does not decrypt with the key
     */
    public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
        // Exactly 12 bytes would be an IV with no ciphertext or tag, so the length must exceed
        // IV_LENGTH. For example, 40 bytes give a 12-byte IV and 28 bytes of ciphertext plus
        // 16-byte tag, which open to 12 plain bytes.
        if (data == null || data.length <= IV_LENGTH) {
            throw new IllegalArgumentException("encrypted data too short");
        }
        byte[] iv = Arrays.copyOfRange(data, 0, IV_LENGTH);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(TAG_BITS, iv));
        // doFinal checks the tag before returning anything, so a wrong key or a changed byte
        // throws instead of giving garbled output.
        return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
    }

    /**
     * Protects a password for sending, the same way the login and wallet screens do
     * (LatM.ep): the caller passes the server's one-time key followed by the password.
     */
    public static String encrypt(String plain) {
        return com.doo.lat.LatM.getInstance().ep(com.blankj.utilcode.util.Utils.getApp(), plain);
    }

    /**
     * The IM server list a server-join QR code carries: content is the Base64 of the list's JSON
     * sealed for the app id as the navigation body is (IV + AES-GCM). A code that does not open or
     * parse gives an entity without servers, which the scanner shows as an invalid code; tag names
     * the caller in the log.
     */
    public static IMServerListEntity decryptServerList(String tag, String appId, String content) {
        try {
            // Null content, bad Base64, a wrong key and unparsable JSON all throw into the catch
            // below, so every failure ends in the same empty entity.
            byte[] sealed = java.util.Base64.getDecoder().decode(content.trim());
            byte[] plain = decrypt(sealed, deriveKey(appId));
            IMServerListEntity entity = JsonUtil.getGson().fromJson(new String(plain, StandardCharsets.UTF_8), IMServerListEntity.class);
            return entity == null ? new IMServerListEntity() : entity;
        } catch (Exception e) {
            LogHelper.warn(tag, "server list of the QR code not readable, appId=" + appId + ", e=" + e);
            return new IMServerListEntity();
        }
    }
}
