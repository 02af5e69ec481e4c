/*
 * Static helpers that compare two booleans and search a boolean array with a linear scan.
 */
package unnamed;

public final class BooleanUtils {

    public static int compareBooleans(boolean lhs, boolean rhs) {
        // Equal values give 0; otherwise true sorts above false, so (true, false) gives 1 and
        // (false, true) gives -1.
        return (lhs == rhs) ? 0 : lhs ? 1 : -1;
    }

    public static boolean containsBoolean(boolean[] values, boolean value) {
        for (boolean item : values) {
            if (item == value) {
                return true;
            }
        }
        return false;
    }
}
