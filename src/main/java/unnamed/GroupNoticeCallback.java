/*
 * Callback for one notice; both methods are abstract, so both must be implemented.
 */
package unnamed;

import com.lorbedor.imsdk.db.greendao.GroupEntity;

/**
 * Result of loading one group notice: the notice, or the server's code and message.
 */
public interface GroupNoticeCallback {

    void onSuccess(GroupEntity.GroupNoticeDTO data);

    void onFail(int code, String msg);
}
