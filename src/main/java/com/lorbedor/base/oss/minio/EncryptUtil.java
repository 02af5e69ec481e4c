/*
 * encrypt hashes the UTF-8 bytes of its argument with MD5 and returns the digest as hex text. A
 * null argument is hashed as empty text, so null never throws.
 */
package com.lorbedor.base.oss.minio;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Token of a file server upload: the file server hands out a key (public-key/getKey) and checks
 * that osToken is the MD5 digest, as 32 lower-case hex digits, of that key followed by osFileName.
 */
public class EncryptUtil {

    public static String encrypt(String text) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking each half with 0xF drops the sign, so byte -16 gives "f0" and byte 5
                // gives "05"; every byte gives exactly two digits.
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
