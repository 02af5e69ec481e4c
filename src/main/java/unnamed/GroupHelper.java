/*
 * Stateless static helper; the private constructor prevents instances.
 */
package unnamed;

import com.blankj.utilcode.util.ThreadUtils;
import com.lorbedor.imsdk.contact.db.ContactDaoManager;

/**
 * Local clean-up of groups the user is no longer in.
 */
public final class GroupHelper {

    private GroupHelper() {
    }

    /**
     * A group that was dissolved or left: removes it from the contact database and its
     * conversation, and tells the group list (event "deleteGroup" with the group id).
     */
    public static void removeLocalGroup(String userUid, String groupId) {
        // The contact row goes first, then the conversation, and the UI event comes last.
        ContactDaoManager.getInstance().deleteGroup(userUid, groupId);
        SdkManager.getInstance().deleteConversation(groupId);
        // Only the event is moved to the UI thread; the two deletions above run on the caller's
        // thread.
        ThreadUtils.runOnUiThread(() -> AppEventBus.getInstance().getChannel("deleteGroup").setValue(groupId));
    }
}
