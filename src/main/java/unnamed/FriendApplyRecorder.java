/*
 * Stores accepted applications in SPUtils as one string set per user, under KEY_PREFIX followed by
 * the uid.
 */
package unnamed;

import com.blankj.utilcode.util.SPUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Remembers, per signed-in user, the friend applications the user accepted on this device; an
 * application is named by its hash key and send time, so a later application between the same two
 * users is a new one.
 */
public final class FriendApplyRecorder {

    private static final String KEY_PREFIX = "friendApplyPassed_";

    private FriendApplyRecorder() {
    }

    /**
     * synchronized makes the read, copy and write of the set atomic among callers of this method.
     * A null user or key is ignored.
     */
    public static synchronized void markPassed(String userUid, String applyKey) {
        if (userUid == null || applyKey == null) {
            return;
        }
        String key = KEY_PREFIX + userUid;
        // The set is copied because the set read from preferences must not be changed in place.
        Set<String> passed = new HashSet<>(SPUtils.getInstance().getStringSet(key, new HashSet<>()));
        // A key that is already present causes no write.
        if (passed.add(applyKey)) {
            SPUtils.getInstance().put(key, passed);
        }
    }
}
