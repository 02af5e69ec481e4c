/*
 * Returns its argument unchanged, with the same static type.
 */
package unnamed;

public final class IdentityUtils {
    public static <T> T identity(T var) {
        return var;
    }
}
