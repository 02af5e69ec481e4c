/*
 * Gives the main screen the lock state by calling PatternLockStore.isLockEnabled, so both callers
 * always agree.
 */
package unnamed;

/**
 * PatternLockStore's lock switch, as the main screen asks for it.
 */
public final class PatternLockPrefs {
    private PatternLockPrefs() {
    }

    public static boolean isLockEnabled(String uid) {
        return PatternLockStore.isLockEnabled(uid);
    }
}
