// The stand-in server's half of the app's LatM stand-in (stubs/java/com/doo/lat/LatM.java): the
// same AES/CBC scheme and key seeds, so what the app seals with ep() is opened here, and "data"
// fields sealed here are opened by the app's dis()/dos().
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class LatCodec {
    public static final String EP_SEED = "lat-ep-v1";
    public static final String DATA_SEED = "lat-data-v1";

    private static final SecureRandom RANDOM = new SecureRandom();

    private LatCodec() {
    }

    /** Opens what the app's LatM.ep sealed; null when it was not sealed with that key. */
    public static String openEp(String sealed) {
        return open(EP_SEED, sealed);
    }

    public static String sealEp(String plain) {
        return seal(EP_SEED, plain);
    }

    public static String seal(String seed, String plain) {
        try {
            byte[] iv = new byte[16];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key(seed), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] all = new byte[16 + body.length];
            System.arraycopy(iv, 0, all, 0, 16);
            System.arraycopy(body, 0, all, 16, body.length);
            return Base64.getEncoder().encodeToString(all);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String open(String seed, String sealed) {
        if (sealed == null || sealed.isEmpty()) {
            return null;
        }
        try {
            byte[] all = Base64.getDecoder().decode(sealed);
            if (all.length <= 16) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key(seed), new IvParameterSpec(all, 0, 16));
            return new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static SecretKeySpec key(String seed) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(hash, 0, 16, "AES");
    }
}
