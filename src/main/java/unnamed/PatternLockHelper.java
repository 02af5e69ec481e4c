/*
 * Gives the security settings the lock state by calling PatternLockStore.isLockEnabled, so the
 * answer needs both the on flag and a readable saved pattern.
 */
package unnamed;

/**
 * PatternLockStore's lock switch, as the security settings ask for it.
 */
public final class PatternLockHelper {
    private PatternLockHelper() {
    }

    /** Whether the user has a pattern lock on. */
    public static boolean hasPatternLock(String uid) {
        return PatternLockStore.isLockEnabled(uid);
    }
}
