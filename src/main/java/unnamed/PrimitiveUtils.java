package unnamed;

import com.google.common.base.Preconditions;

public final class PrimitiveUtils {
    
    /**
     * Narrows a long to char and throws IllegalArgumentException when the round trip changes the
     * value, as it does for 65536 or -1.
     */
    public static char toCharExact(long value) {
        char result = (char) value;
        Preconditions.checkArgument(result == value, "Out of range: %s", value);
        return result;
    }
    
    public static boolean containsChar(char[] array, char target) {
        for (char c : array) {
            if (c == target) {
                return true;
            }
        }
        return false;
    }
    
    public static char bytesToChar(byte high, byte low) {
        // Masking low stops its sign from spreading, so (0x12, 0x80) gives 0x1280.
        return (char) ((high << 8) | (low & 0xFF));
    }
}
