/*
 * Two-outcome callback typed on the network model GroupMember.
 */
package unnamed;

import com.lorbedor.imsdk.netty.model.GroupMember;

/**
 * Answer of a single group member lookup: the member, or the error code and message of the failed
 * lookup.
 */
public interface GroupMemberCallback {
    void onSuccess(GroupMember member);

    void onFail(int code, String errorMsg);
}
