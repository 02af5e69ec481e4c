/*
 * Receives a group's owner and managers as GroupMember entries, or a failure code and message.
 */
package unnamed;

import com.lorbedor.imsdk.netty.model.GroupMember;

import java.util.List;

/** The group's owner and managers, as the server lists them. */
public interface ManagerListCallback {

    void onSuccess(List<GroupMember> managers);

    void onFail(int code, String msg);
}
