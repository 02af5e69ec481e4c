/*
 * Two-outcome callback; each call delivers either the list, typed as GroupEntity's
 * GroupMemberForbidDTO, or the failure.
 */
package unnamed;

import com.lorbedor.imsdk.db.greendao.GroupEntity;

import java.util.ArrayList;

/**
 * Result of GroupForbidListTask, delivered on the main thread: the group's muted members, or an
 * error code and message.
 */
public interface GroupForbidListCallback {
    void onSuccess(ArrayList<GroupEntity.GroupMemberForbidDTO> forbidList);

    void onFail(int code, String message);
}
