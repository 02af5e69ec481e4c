/*
 * Passes the call on to ContactTabSubsetFragment's static sync, so callers need no fragment
 * instance or reference to the contact tab.
 */
package unnamed;

import com.lorbedor.imsdk.contact.fragment.ContactTabSubsetFragment;

/**
 * Starts background syncs of the contact data from screens that find their local copy stale.
 */
public final class SyncHelper {

    private SyncHelper() {
    }

    /**
     * Downloads the subsets of userUid (in full or the changes since the last sync) into the
     * contact database; the subset tab redraws when it is done.
     */
    public static void syncSubset(String userUid) {
        ContactTabSubsetFragment.syncSubsetList(userUid);
    }
}
