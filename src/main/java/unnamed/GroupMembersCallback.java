/*
 * Interface only, and implementers must write onFail; for success they may override either
 * onSuccess or onMembersLoaded.
 */
package unnamed;

import com.lorbedor.imsdk.netty.model.GroupMember;

import java.util.List;

/**
 * Result of loading a group's member list: onSuccess with the members (routed on to
 * onMembersLoaded by default), or onFail with the server's code and message.
 */
public interface GroupMembersCallback {

    default void onSuccess(List<GroupMember> members) {
        onMembersLoaded(members);
    }

    /**
     * The empty default body means an implementer that overrides neither success method just drops
     * the list.
     */
    default void onMembersLoaded(List<GroupMember> members) {
    }

    void onFail(int code, String msg);
}
