/*
 * A one-method callback; each implementation decides how, and on which thread, the lookup runs
 * again.
 */
package unnamed;

/**
 * The server locator slot of ImClientManager: asked to look up the IM server addresses again
 * (GroupMemberSyncTask calls it when a request keeps failing).
 */
public interface LocatorListener {
    void refresh();
}
