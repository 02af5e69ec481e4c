/*
 * Copies or splices byte arrays, always into a new array and leaving the input untouched. Both
 * methods clamp indexes instead of throwing. subarray of a 4-byte array with start 1 and end 10
 * gives bytes 1 to 3, and a start past the end gives an empty array.
 */
package unnamed;

/**
 * Byte array pieces for the file cipher: a range copy and an insertion.
 */
public final class ArrayUtil {
    private ArrayUtil() {
    }

    /**
     * Copy of array[start, end); start and end are clamped to the array, and an empty range gives
     * an empty array.
     */
    public static byte[] subarray(byte[] array, int start, int end) {
        int length = array.length;
        start = Math.max(0, Math.min(start, length));
        end = Math.max(start, Math.min(end, length));
        byte[] result = new byte[end - start];
        System.arraycopy(array, start, result, 0, result.length);
        return result;
    }

    /**
     * A new array: array with newElements inserted before position index (clamped to 0..length).
     */
    public static byte[] insert(byte[] array, int index, byte[] newElements) {
        // An index past the end appends: inserting at 9 into a 4-byte array puts the new bytes
        // after byte 3.
        index = Math.max(0, Math.min(index, array.length));
        byte[] result = new byte[array.length + newElements.length];
        System.arraycopy(array, 0, result, 0, index);
        System.arraycopy(newElements, 0, result, index, newElements.length);
        System.arraycopy(array, index, result, index + newElements.length, array.length - index);
        return result;
    }
}
