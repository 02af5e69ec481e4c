// Stand-in for com.doo.lat.LatM, the closed native library that protects secrets before they are
// sent (ep), decodes QR payloads (dq) and opens the server's encrypted "data" fields (dis, dos).
// No registry serves it. This one does a real AES/CBC transformation with keys that the stand-in
// server (stubs/server, LatCodec) shares, so the server can undo what the app sends.
package com.doo.lat;

import android.content.Context;
import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class LatM {

    /** Key material of the app side; the server's LatCodec holds the same. */
    public static final String EP_SEED = "lat-ep-v1";
    public static final String DATA_SEED = "lat-data-v1";

    private static final LatM INSTANCE = new LatM();
    private final SecureRandom random = new SecureRandom();

    private LatM() {
    }

    public static LatM getInstance() {
        return INSTANCE;
    }

    /** Encrypts plain text for sending: base64(iv || AES-CBC(key(EP_SEED), text)). */
    public String ep(Context context, String plain) {
        return seal(EP_SEED, plain == null ? "" : plain);
    }

    /** Opens a QR payload sealed with the data key; null when it is not one. */
    public String dq(Context context, String content) {
        return open(DATA_SEED, content);
    }

    /** Opens a server "data" field sealed without a tenant code. */
    public String dis(Context context, String data) {
        return open(DATA_SEED, data);
    }

    /** Opens a server "data" field sealed with the tenant's code; without one, as dis does. */
    public String dos(Context context, String tenantCode, String data) {
        return open(tenantCode == null || tenantCode.isEmpty() ? DATA_SEED : DATA_SEED + ":" + tenantCode, data);
    }

    private String seal(String seed, String plain) {
        try {
            byte[] iv = new byte[16];
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key(seed), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] all = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, all, 0, iv.length);
            System.arraycopy(body, 0, all, iv.length, body.length);
            return Base64.encodeToString(all, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("ep failed", e);
        }
    }

    private String open(String seed, String sealed) {
        if (sealed == null || sealed.isEmpty()) {
            return null;
        }
        try {
            byte[] all = Base64.decode(sealed, Base64.NO_WRAP);
            if (all.length <= 16) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key(seed), new IvParameterSpec(all, 0, 16));
            // Plain text that happens to decode and unpad is no UTF-8 text: it stays as it is.
            return StandardCharsets.UTF_8.newDecoder()
                    .decode(ByteBuffer.wrap(cipher.doFinal(all, 16, all.length - 16))).toString();
        } catch (Exception e) {
            // Not sealed with this key (or not base64): the caller keeps the original text.
            return null;
        }
    }

    private static SecretKeySpec key(String seed) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(hash, 0, 16, "AES");
    }
}
