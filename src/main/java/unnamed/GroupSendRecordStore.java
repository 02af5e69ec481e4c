/*
 * A singleton that writes the last accepted broadcast into SPUtils preferences under keys built
 * from the user id. It has no reader here.
 */
package unnamed;

import com.blankj.utilcode.util.SPUtils;

/**
 * Keeps, per user, the last broadcast the server accepted: its message body (JSON text) and
 * message type.
 */
public final class GroupSendRecordStore {
    /**
     * Each key ends with the user id. User u7 gets group_send_last_body_u7 and
     * group_send_last_type_u7, so different users on one device keep separate records.
     */
    private static final String KEY_BODY = "group_send_last_body_";
    private static final String KEY_TYPE = "group_send_last_type_";
    private static final GroupSendRecordStore INSTANCE = new GroupSendRecordStore();

    private GroupSendRecordStore() {
    }

    public static GroupSendRecordStore getInstance() {
        return INSTANCE;
    }

    public void saveRecord(String userUid, String body, int mtype) {
        // With a null user id nothing is stored, because no key can be built.
        if (userUid == null) {
            return;
        }
        // A null body is stored as an empty string.
        SPUtils.getInstance().put(KEY_BODY + userUid, body == null ? "" : body);
        SPUtils.getInstance().put(KEY_TYPE + userUid, mtype);
    }
}
