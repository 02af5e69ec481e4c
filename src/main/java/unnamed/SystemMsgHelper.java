/*
 * Reads the stored group (GroupDbManager) and the cached members (ChatMessageManager) to decide on
 * and fill in group system messages; it changes only the message objects passed in.
 */
package unnamed;

import android.text.TextUtils;

import com.lorbedor.imsdk.db.greendao.GroupEntity;
import com.lorbedor.imsdk.netty.model.GroupMember;
import com.lorbedor.imsdk.netty.model.MsgBean;
import com.lorbedor.imsdk.netty.model.SystemMsgContent;

import java.util.List;

/**
 * Group facts the system messages of a group need: whether this user owns the group, whether a
 * notice is shown to this user, and the group/member details put on the message.
 */
public final class SystemMsgHelper {

    /** userGroupRole of the group's owner. */
    public static final int ROLE_OWNER = 2;

    private SystemMsgHelper() {
    }

    public static boolean isSelfRoleOwner(String groupId) {
        GroupEntity group = GroupDbManager.getInstance().queryGroup(groupId);
        // An unknown group counts as not owned.
        return group != null && group.getUserGroupRole() == ROLE_OWNER;
    }

    /**
     * informSwitch 0 shows the notice to everyone, 2 to nobody, any other value only to the users
     * listed in informUids.
     */
    public static boolean shouldShow(int informSwitch, List<String> informUids) {
        if (informSwitch == 0) {
            return true;
        }
        if (informSwitch == 2) {
            return false;
        }
        // For targeted notices, an absent or empty list shows nothing.
        if (informUids == null || informUids.isEmpty()) {
            return false;
        }
        String self = SdkManager.getInstance().getConfig().getUserUid();
        String selfId = SdkManager.getInstance().getConfig().getUserId();
        // Either identifier matches: switch 1 with ["u7"] shows the notice when the user's uid or
        // user id is "u7".
        return informUids.contains(self) || (selfId != null && informUids.contains(selfId));
    }

    /**
     * Puts the group (id, stored name) on the message, and the role name and head wear the user
     * uid has in the group when the member is known locally.
     */
    public static void attachGroupContext(MsgBean msg, String groupId, String uid) {
        // The group id is always set. The stored name replaces the message's name only when it is
        // not empty; otherwise a name already on the message stays.
        msg.setGid(groupId);
        GroupEntity group = GroupDbManager.getInstance().queryGroup(groupId);
        if (group != null && !TextUtils.isEmpty(group.getGroupName())) {
            msg.setgName(group.getGroupName());
        }
        GroupMember member = findMember(groupId, uid);
        if (member != null) {
            // Role fields are copied as they are, even when the member's values are null.
            msg.setRoleName(member.getRoleName());
            msg.setRoleNameEn(member.getRoleNameEn());
            msg.setHeadWearUrl(member.getHeadWearUrl());
        }
    }

    /** Shows an affected user by the name the group knows (remark, group nickname...) when known. */
    public static void attachOperatorContext(SystemMsgContent.UserInfo userInfo, String groupId, String uid) {
        GroupMember member = findMember(groupId, uid);
        if (member != null && !TextUtils.isEmpty(member.getRealShowName())) {
            // Without a known member or show name, the name already on userInfo is kept.
            userInfo.setName(member.getRealShowName());
        }
    }

    private static GroupMember findMember(String groupId, String uid) {
        // Empty ids skip the lookup entirely.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(uid)) {
            return null;
        }
        try {
            return ChatMessageManager.getInstance().getGroupMember(groupId, uid);
        } catch (Exception e) {
            return null;
        }
    }
}
