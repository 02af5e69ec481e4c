/*
 * Single callback with no arguments; whatever it reloads is up to the listener.
 */
package unnamed;

/**
 * Told after a conversation sync changed the user's groups (a group conversation was removed), so
 * group lists can reload.
 */
public interface GroupChangeListener {
    void onGroupChanged();
}
