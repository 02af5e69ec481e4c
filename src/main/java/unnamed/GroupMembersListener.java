/*
 * Single-method interface, so callers can pass a lambda that takes the member list.
 */
package unnamed;

import com.lorbedor.imsdk.netty.model.GroupMember;

import java.util.List;

/** Receives the members (user infos) looked up for a chat. */
public interface GroupMembersListener {

    void onResult(List<GroupMember> members);
}
