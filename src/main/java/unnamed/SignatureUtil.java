/*
 * Builds the signed text for a navigation request, hashes it with SHA-256 and makes the random
 * nonce that goes into it; all three share one hex encoder.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

/**
 * Signature of a navigation request: the request's fields joined in a fixed order, then the
 * SHA-256 digest of that text in lower-case hex. The server rebuilds the same text from the fields
 * it received, so a changed field gives another signature.
 */
public final class SignatureUtil {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private SignatureUtil() {}

    /**
     * "appId=..&appType=..&clientVersion=..&region=..&deviceType=..&timestamp=..&nonce=..";
     * "" when the app id is empty, since no valid request lacks one.
     */
    public static String buildPlainText(String appId, int appType, String versionName, String region,
                                        String deviceType, long timestamp, String nonce) {
        if (appId == null || appId.isEmpty()) {
            return "";
        }
        // Field order is fixed, and changing it would change every signature. A null text field
        // becomes an empty value: a null region gives "&region=&deviceType=".
        return "appId=" + appId
                + "&appType=" + appType
                + "&clientVersion=" + nullToEmpty(versionName)
                + "&region=" + nullToEmpty(region)
                + "&deviceType=" + nullToEmpty(deviceType)
                + "&timestamp=" + timestamp
                + "&nonce=" + nullToEmpty(nonce);
    }

    /**
     * The digest is 32 bytes, so the result is always 64 hex characters; a null plainText throws
     * before hashing.
     */
    public static String sign(String plainText) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        return toHex(digest.digest(plainText.getBytes(StandardCharsets.UTF_8)));
    }

    /** 16 random bytes as 32 hex characters. */
    public static String generateNonce() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        return toHex(bytes);
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    private static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking after the shift drops the sign bits of negative bytes: 0xA7 (-89) shifts to
            // -6, which masks to 10 for 'a', and its low nibble 7 gives '7', so "a7".
            out[i * 2] = HEX[(bytes[i] >> 4) & 0xF];
            out[i * 2 + 1] = HEX[bytes[i] & 0xF];
        }
        return new String(out);
    }
}
