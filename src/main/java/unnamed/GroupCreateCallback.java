/*
 * Callback shared by group creation and invitation; the name and avatar may be null when no stored
 * conversation exists.
 */
package unnamed;

/** Outcome of creating a group or inviting people into one: the group's id, name and avatar. */
public interface GroupCreateCallback {

    void onSuccess(String groupId, String groupName, String groupAvatar);

    void onFail(int code, String msg);
}
