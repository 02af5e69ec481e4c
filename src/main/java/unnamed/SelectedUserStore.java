/*
 * Keeps one process-wide selection shared by the history screens and the picker: a list of picked
 * users and a set of uids. Each is replaced whole by its save method, and the instance lock keeps
 * screens on different threads from seeing a half-done update. Reads hand out copies, so callers
 * can change them without touching the store. Nothing but clearSelected empties both, so a
 * selection stays until it is called.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Hands a chat-history sender selection between the history screens and the user picker. The
 * opener saves the uids it already filters by (saveSelectedUserIds); the picker reads them with
 * getSelectedUids, and saves the users picked (saveSelected), which the opener reads back with
 * getSelectedSessions. clearSelected empties both.
 */
public final class SelectedUserStore {
    private static final SelectedUserStore INSTANCE = new SelectedUserStore();

    /**
     * Picked users in save order; duplicates are kept as given.
     */
    private final List<SelectedSession> selected = new ArrayList<>();
    /**
     * Uids from the opener; the linked set keeps their first order and drops repeats.
     */
    private final Set<String> selectedUserIds = new LinkedHashSet<>();

    private SelectedUserStore() {
    }

    public static SelectedUserStore getInstance() {
        return INSTANCE;
    }

    public synchronized void saveSelected(List<? extends SelectedSession> users) {
        // Replaces rather than appends, so a null or empty list leaves no picked users.
        selected.clear();
        if (users != null) {
            selected.addAll(users);
        }
    }

    /**
     * A copy of the picked users, in the order they were saved.
     */
    public synchronized List<SelectedSession> getSelectedSessions() {
        return new ArrayList<>(selected);
    }

    public synchronized void saveSelectedUserIds(Collection<String> userIds) {
        selectedUserIds.clear();
        if (userIds != null) {
            selectedUserIds.addAll(userIds);
        }
    }

    /**
     * The uids saved by the opener plus those of the picked users.
     */
    public synchronized Set<String> getSelectedUids() {
        // Opener uids come first, then picked uids not already present: saved ["a","b"] and picked
        // users b and c give ["a","b","c"]. Users with a null uid are skipped.
        Set<String> uids = new LinkedHashSet<>(selectedUserIds);
        for (SelectedSession s : selected) {
            if (s.getUserId() != null) {
                uids.add(s.getUserId());
            }
        }
        return uids;
    }

    public synchronized void clearSelected() {
        selected.clear();
        selectedUserIds.clear();
    }

    /**
     * One picked sender: uid, display name and avatar URL.
     */
    public static class SelectedSession {
        private final String userId;
        private final String name;
        private final String avatarUrl;

        public SelectedSession(String userId, String name, String avatarUrl) {
            this.userId = userId;
            this.name = name;
            this.avatarUrl = avatarUrl;
        }

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }
    }

    /**
     * A user as the picker saves it; read back as a SelectedSession.
     */
    public static class SelectedUser extends SelectedSession {
        public SelectedUser(String userId, String name, String avatarUrl) {
            super(userId, name, avatarUrl);
        }
    }
}
