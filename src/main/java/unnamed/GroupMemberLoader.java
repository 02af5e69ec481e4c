/*
 * Callable wrapper so the member sync can run through an executor and its result be read.
 */
package unnamed;

import java.util.concurrent.Callable;

/**
 * Brings a group's member list in the local store up to date from the server, on the calling
 * thread (the same paged sync GroupMemberSyncTask runs). Answers whether any member data came back.
 */
public class GroupMemberLoader implements Callable<Boolean> {

    public final String groupId;

    public GroupMemberLoader(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public Boolean call() {
        // A fresh task with refreshFirst false and no callback is built per call, so nothing is
        // posted and the removed uids it gathers are discarded.
        return new GroupMemberSyncTask(groupId, false, null).syncMembers();
    }
}
