/*
 * Keeps each user's pattern as comma-joined cell numbers, an on flag and a wrong-attempt counter,
 * each under its own key in one preference file. savePattern writes both the pattern and the flag.
 * The lock counts as on only while the flag is set and the stored pattern still parses, so
 * clearing either one turns it off. The counter is separate and changes only through
 * increaseErrorCount and resetErrorCount.
 */
package unnamed;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Per-user pattern lock: the saved pattern (cell indexes 0-8 in drawing order), whether the lock
 * is on, and the number of wrong drawings since the last success. Kept in the app's private
 * preferences; PatternLockPrefs and PatternLockHelper are other names for it.
 */
public final class PatternLockStore {
    private static final String SP_NAME = "pattern_lock";

    private PatternLockStore() {
    }

    /** Saves the pattern and turns the lock on. */
    public static void savePattern(String uid, List<Integer> pattern) {
        // Joins the cells with commas, e.g. [0, 4, 8] becomes "0,4,8". An empty list saves "",
        // which loadPattern reads as no pattern, so the lock stays off even though the flag is
        // set.
        StringBuilder sb = new StringBuilder();
        for (Integer cell : pattern) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(cell);
        }
        sp().put(key("pattern_", uid), sb.toString());
        // The flag is written after the pattern, so a set flag always has a stored pattern beside
        // it.
        sp().put(key("lock_on_", uid), true);
    }

    /** The saved pattern, or null when there is none (or it cannot be read). */
    public static List<Integer> loadPattern(String uid) {
        String value = sp().getString(key("pattern_", uid), "");
        // A missing key reads as the "" default, so both "never saved" and "saved empty" return
        // null here.
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        List<Integer> pattern = new ArrayList<>();
        try {
            // Each comma-separated part must parse as an int. "0,4,8" gives [0, 4, 8], while a
            // single bad part such as "0,x" makes the whole pattern unreadable (null) rather than
            // partial. Every call builds a new list.
            for (String part : value.split(",")) {
                pattern.add(Integer.parseInt(part.trim()));
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return pattern;
    }

    /** Removes the saved pattern. */
    public static void clearPatternCipher(String uid) {
        sp().remove(key("pattern_", uid));
    }

    /** Turns the lock off; the pattern itself stays until clearPatternCipher. */
    public static void clearLockState(String uid) {
        sp().remove(key("lock_on_", uid));
    }

    /** On when the lock was turned on and a pattern is saved. */
    public static boolean isLockEnabled(String uid) {
        // Reading the pattern here means a flag left behind after clearPatternCipher cannot keep
        // the lock on.
        return sp().getBoolean(key("lock_on_", uid), false) && loadPattern(uid) != null;
    }

    public static int getErrorCount(String uid) {
        return sp().getInt(key("errors_", uid), 0);
    }

    public static void increaseErrorCount(String uid) {
        // Read, then written back one higher. A missing key starts from the default 0, so the
        // first wrong drawing stores 1.
        sp().put(key("errors_", uid), getErrorCount(uid) + 1);
    }

    public static void resetErrorCount(String uid) {
        // Removing the key makes getErrorCount fall back to 0.
        sp().remove(key("errors_", uid));
    }

    private static String key(String prefix, String uid) {
        // A null uid maps to the bare prefix, e.g. "pattern_", so all null-uid calls share one
        // slot. Otherwise the key is prefix plus uid, e.g. "pattern_u1".
        return prefix + (uid == null ? "" : uid);
    }

    private static SPUtils sp() {
        return SPUtils.getInstance(SP_NAME);
    }
}
