/*
 * Thin static wrappers that turn streams and strings into byte arrays and back. All of them go
 * through ConvertUtils except the stream built over a byte array.
 */
package unnamed;

import com.blankj.utilcode.util.ConvertUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * Byte conversions of the file cipher, mostly by blankj's ConvertUtils (strings in UTF-8).
 */
public final class ConvertUtil {
    private ConvertUtil() {
    }

    /** All bytes of the stream, or null when it is null or cannot be read. */
    public static byte[] inputStreamToBytes(InputStream is) {
        return ConvertUtils.inputStream2Bytes(is);
    }

    /** A stream over the bytes (an empty one for no bytes), or null when they are null. */
    public static InputStream bytesToInputStream(byte[] bytes) {
        return bytes == null ? null : new ByteArrayInputStream(bytes);
    }

    public static byte[] stringToBytes(String string) {
        return ConvertUtils.string2Bytes(string);
    }

    /**
     * Paired with stringToBytes: both go through ConvertUtils, so bytes written by one are read
     * back with the same charset by the other.
     */
    public static String bytesToString(byte[] bytes) {
        return ConvertUtils.bytes2String(bytes);
    }
}
