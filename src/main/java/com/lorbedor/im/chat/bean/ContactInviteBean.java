/*
 * Models one section of an invite picker: a titled, typed group of InviteChildBean entries with
 * flags for whether the section is expanded and selected. The type of each child uses the
 * INVITE_LIST constants, and ContactSelectVO reads that type to turn a JSON list of children into
 * selection ids. InviteChildBean also resolves two derived values: a display name and a peer id,
 * each picked from several fields in a fixed order of fallback. @Keep holds these classes and
 * their members through code shrinking.
 */
package com.lorbedor.im.chat.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.blankj.utilcode.util.StringUtils;

import java.util.List;

@Keep
public class ContactInviteBean {

    /**
     * Values for the type of a section and of a child. ContactSelectVO maps GROUP to a group id,
     * and NEARLY or SUBSET to a contact or group according to dialogType.
     */
    public static final int INVITE_LIST_NEARLY = 0;
    public static final int INVITE_LIST_SUBSET = 1;
    public static final int INVITE_LIST_GROUP = 2;
    private List<InviteChildBean> list;
    private String title;
    private int type;
    /**
     * Both flags start false. The getters and setters only store them and do not touch the child
     * list.
     */
    private boolean showChiled = false;
    private boolean isSelected = false;


    public List<InviteChildBean> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isShowChiled() {
        return showChiled;
    }

    public void setList(List<InviteChildBean> list) {
        this.list = list;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setShowChiled(boolean showChiled) {
        this.showChiled = showChiled;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * One person or group entry in a section. It holds contact, group and dialog fields together,
     * so a given entry may fill only some of them. The getters for display name and peer id choose
     * among those fields.
     */
    @Keep
    public static class InviteChildBean {

        private static final String TAG = "ContactEntity";
        /**
         * 文件传输助手
         */
        public final static String USER_FILE_HELPER = "100002";
        /**
         * A boxed Long, so it reads null until set, unlike the primitive fields, which start at 0.
         */
        private Long id;
        private String myId;
        private String friendUserUID;
        private String peerUid;
        private String avatar;
        private String remarks;// 备注
        private String descRemark;//描述说明
        private String nickname;//昵称
        private String jianpin;//简拼
        private String pinyin;//全拼
        private int onlineStatus; //在线状态
        private String ugUuid;
        private String groupId;// 群id
        private String groupAvatar;//群头像
        private String groupName; //群名称
        private String lastMsgId;//最后一条信息id
        private String userName;
        private String roleName;// 用户角色中文
        private String roleNameEn;// 用户角色英文
        private String headWearUrl;//头像框
        private String word;
        /**
         * pinnedTime and dialogTime are longs and start at 0 when absent.
         */
        private long pinnedTime;
        private boolean isSelected = false;
        private int userType;
        private boolean dnd;//免打扰
        private long dialogTime;


        private int msgNoPromt;//消息通知
        private int msgTop;//会话置顶

        /**
         * Starts at -1, which matches none of the INVITE_LIST values. A child whose type was never
         * set is therefore skipped when ContactSelectVO converts the list.
         */
        private int type = -1;
        private int dialogType;
        /**
         * Only the value 4 makes isStatusDisabled true, and that in turn replaces the display
         * name.
         */
        private int disableStatus;// 成员所在群组的禁用状态
        private int unReadCount;// 未读数

        public String getAvatar() {
            return avatar;
        }

        public String getDescRemark() {
            return descRemark;
        }

        public long getDialogTime() {
            return dialogTime;
        }

        public int getDialogType() {
            return dialogType;
        }

        public int getDisableStatus() {
            return disableStatus;
        }

        public String getFriendUserUID() {
            return friendUserUID;
        }

        public String getGroupAvatar() {
            return groupAvatar;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getHeadWearUrl() {
            return headWearUrl;
        }

        public Long getId() {
            return id;
        }

        public String getJianpin() {
            return jianpin;
        }

        public String getLastMsgId() {
            return lastMsgId;
        }

        public int getMsgNoPromt() {
            return msgNoPromt;
        }

        public int getMsgTop() {
            return msgTop;
        }

        public String getMyId() {
            return myId;
        }

        /**
         * Picks the name in this order: the disabled-member string resource when isStatusDisabled,
         * then remarks if non-empty, then nickname if non-empty, else userName. For example, with
         * disableStatus 0, remarks "" and nickname null, the result is userName, which may itself
         * be null.
         */
        public String getNickNameOrRemark() {
            if (isStatusDisabled()) {
                return StringUtils.getString(com.lorbedor.imsdk.contact.R.string.member_status_disabled);
            } else if (!TextUtils.isEmpty(remarks)) {
                return remarks;
            } else {
                return TextUtils.isEmpty(nickname) ? userName : nickname;
            }
        }

        public String getNickname() {
            return nickname;
        }

        public int getOnlineStatus() {
            return onlineStatus;
        }

        public String getPeerUid() {
            // Falls back through three ids in turn. A non-empty peerUid wins. Otherwise
            // friendUserUID is used if non-empty, else groupId. For example, with peerUid null,
            // friendUserUID "" and groupId "g1", this returns "g1". If all three are empty,
            // groupId is returned as it is, possibly null.
            if (!TextUtils.isEmpty(peerUid)) {
                return peerUid;
            } else {
                return !TextUtils.isEmpty(friendUserUID) ? friendUserUID : groupId;
            }
        }

        public long getPinnedTime() {
            return pinnedTime;
        }

        public String getPinyin() {
            return pinyin;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getRoleName() {
            return roleName;
        }

        public String getRoleNameEn() {
            return roleNameEn;
        }

        public int getType() {
            return type;
        }

        public String getUgUuid() {
            return ugUuid;
        }

        public int getUnReadCount() {
            return unReadCount;
        }

        public String getUserName() {
            return userName;
        }

        public int getUserType() {
            return userType;
        }

        public String getWord() {
            return word;
        }

        public boolean isDnd() {
            return dnd;
        }

        public boolean isSelected() {
            return isSelected;
        }

        /**
         * Compares with 4 exactly, so any other status, 0 included, counts as not disabled.
         */
        public boolean isStatusDisabled() {
            return disableStatus == 4;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setDescRemark(String descRemark) {
            this.descRemark = descRemark;
        }

        public void setDialogTime(long dialogTime) {
            this.dialogTime = dialogTime;
        }

        public void setDialogType(int dialogType) {
            this.dialogType = dialogType;
        }

        public void setDisableStatus(int disableStatus) {
            this.disableStatus = disableStatus;
        }

        public void setDnd(boolean dnd) {
            this.dnd = dnd;
        }

        public void setFriendUserUID(String friendUserUID) {
            this.friendUserUID = friendUserUID;
        }

        public void setGroupAvatar(String groupAvatar) {
            this.groupAvatar = groupAvatar;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setHeadWearUrl(String headWearUrl) {
            this.headWearUrl = headWearUrl;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setJianpin(String jianpin) {
            this.jianpin = jianpin;
        }

        public void setLastMsgId(String lastMsgId) {
            this.lastMsgId = lastMsgId;
        }

        public void setMsgNoPromt(int msgNoPromt) {
            this.msgNoPromt = msgNoPromt;
        }

        public void setMsgTop(int msgTop) {
            this.msgTop = msgTop;
        }

        public void setMyId(String myId) {
            this.myId = myId;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setOnlineStatus(int onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

        public void setPeerUid(String peerUid) {
            this.peerUid = peerUid;
        }

        public void setPinnedTime(long pinnedTime) {
            this.pinnedTime = pinnedTime;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public void setRoleNameEn(String roleNameEn) {
            this.roleNameEn = roleNameEn;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUgUuid(String ugUuid) {
            this.ugUuid = ugUuid;
        }

        public void setUnReadCount(int unReadCount) {
            this.unReadCount = unReadCount;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public void setWord(String word) {
            this.word = word;
        }

    }


}
