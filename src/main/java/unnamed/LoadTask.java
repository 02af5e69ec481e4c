/*
 * A Runnable that reads a group's members from ChatMessageManager's cache on whatever thread runs
 * it. It then posts the list to the SDK's main handler for the callback.
 */
package unnamed;

import com.lorbedor.imsdk.netty.model.GroupMember;

import java.util.List;

/**
 * Hands a group's cached members to the callback on the main thread, without asking the server
 * (GroupMemberSyncTask is the path that syncs them).
 */
public class LoadTask implements Runnable {
    public String groupId;
    public GroupMembersCallback callback;

    public LoadTask(String groupId, GroupMembersCallback callback) {
        this.groupId = groupId;
        this.callback = callback;
    }

    @Override
    public void run() {
        List<GroupMember> members = ChatMessageManager.getInstance().getCachedMembers(groupId);
        SdkManager.getInstance().getMainHandler().post(() -> {
            // The callback field is read when the posted block runs, not when run() started, so
            // setting the public field to null in between drops the result.
            if (callback != null) {
                callback.onSuccess(members);
            }
        });
    }
}
