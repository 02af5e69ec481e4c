/*
 * Holds one conversation record for the signed-in account, either a group chat or, when
 * isGroupChat is false, a one-to-one chat. It carries display data, counts, the user's own role
 * and nickname, and per-conversation switches. Values come in through the 25-argument constructor
 * or the setters and go out through the getters. Nothing is validated, derived or synchronized, so
 * each field holds exactly what was last written. Several boolean fields have two getter names and
 * two setter names that all act on the same field. Two nested value types describe the latest
 * notice and one member's mute record.
 */
package com.lorbedor.imsdk.db.greendao;

import androidx.annotation.Keep;

import com.lorbedor.imsdk.netty.model.GroupMember;

import java.util.List;
import java.util.Objects;

@Keep
public class GroupEntity {
    private String myId;//本账号ID
    /**
     * Nothing links myId and groupId. The no-argument constructor leaves both null, so callers
     * must set both.
     */
    private String groupId;//群号

    private String groupAvatar;//头像
    private String groupName;//群名称
    private int groupStatus;//群状态
    /**
     * memberCount and maxMemberCount are independent plain ints. Nothing checks that memberCount
     * is at most maxMemberCount, or that it matches the size of groupMemberList.
     */
    private int memberCount;//群成员数量
    private int maxMemberCount;//群成员数量上限
    private String nicknameInGroup;//用户在群中的昵称
    private String userUid;//如果是私聊取对方的用户UID
    private String avatar;//如果是私聊取对方的用户avatar
    private int userGroupRole;//用户在群中的角色身份
    private long createTime;//创建时间
    private long localSendTime;//本地记录的插入时间

    /**
     * Not a constructor argument, so it stays null until setGroupMemberList runs. That setter
     * stores the caller's list object itself, so later changes to that list show up here.
     */
    private List<GroupMember> groupMemberList;//群成员

    /**
     * Also outside the constructor, so it is null until setGroupNotice runs.
     */
    private GroupNoticeDTO groupNotice;//最新一条群公告

    /**
     * Read by both getMsgNoPromt and isMsgNoPromt.
     */
    private boolean msgNoPromt;//消息免打扰

    private boolean msgTop;//消息置顶

    /**
     * Defaults to false with the no-argument constructor, so an entity built that way reads as a
     * private chat until setIsGroupChat or setGroupChat stores true.
     */
    private boolean isGroupChat;//true是群聊，false是私聊

    private boolean isNeedVerify;//加入群聊是否需要验证:false不需要，true需要

    private boolean isPrivateChat;//群内禁止私聊

    private boolean isNetCall;//群网络电话功能

    private boolean isMessageInform;//消息播报

    private boolean isShowHistory;//成员进群查看历史消息:false不允许，true允许

    private boolean isActiveEnabled;//隐藏群:true隐藏，false不隐藏

    private boolean isGroupInformStatus;//true 用户选择禁言，false 取消禁言

    /**
     * 保存修改时间
     */
    private long canMsgTime;

    private boolean isShowQrCode;//是否有群二维码显示

    /**
     * Returned by both getCloseSearchUser and getIsCloseSearchUser, and written by both
     * setCloseSearchUser and setIsCloseSearchUser.
     */
    private boolean isCloseSearchUser;//是否从user查询:false允许，true不允许
    /**
     * Arguments are positional and follow neither field order nor grouping: msgNoPromt and msgTop
     * are 8th and 9th, ahead of userGroupRole, and maxMemberCount is 14th, after createTime. Ten
     * booleans sit side by side, so swapping two of them still compiles and silently flips two
     * switches. canMsgTime, groupMemberList and groupNotice are not parameters; they stay 0 or
     * null.
     */
    public GroupEntity(String myId, String groupId, String groupAvatar, String groupName, int groupStatus, int memberCount, String nicknameInGroup, boolean msgNoPromt, boolean msgTop, int userGroupRole, String userUid, String avatar, long createTime, int maxMemberCount, boolean isGroupChat, boolean isNeedVerify, boolean isPrivateChat, boolean isNetCall, boolean isMessageInform, boolean isShowHistory, boolean isActiveEnabled, boolean isGroupInformStatus, long localSendTime, boolean isShowQrCode, boolean isCloseSearchUser) {
        this.myId = myId;
        this.groupId = groupId;
        this.groupAvatar = groupAvatar;
        this.groupName = groupName;
        this.groupStatus = groupStatus;
        this.memberCount = memberCount;
        this.nicknameInGroup = nicknameInGroup;
        this.msgNoPromt = msgNoPromt;
        this.msgTop = msgTop;
        this.userGroupRole = userGroupRole;
        this.userUid = userUid;
        this.avatar = avatar;
        this.createTime = createTime;
        this.maxMemberCount = maxMemberCount;

        this.isGroupChat = isGroupChat;
        this.isNeedVerify = isNeedVerify;
        this.isPrivateChat = isPrivateChat;
        this.isNetCall = isNetCall;
        this.isMessageInform = isMessageInform;
        this.isShowHistory = isShowHistory;
        this.isActiveEnabled = isActiveEnabled;
        this.isGroupInformStatus = isGroupInformStatus;

        this.localSendTime = localSendTime;

        this.isShowQrCode = isShowQrCode;
        this.isCloseSearchUser = isCloseSearchUser;
    }

    /**
     * Leaves every String null, every int and long 0, every boolean false, and the member list and
     * notice null. Callers must fill fields through the setters.
     */
    public GroupEntity() {

    }

    public String getAvatar() {
        return avatar;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * Returns the stored list object, or null if none was set; changes made through it alter this
     * entity's list.
     */
    public List<GroupMember> getGroupMemberList() {
        return groupMemberList;
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * Null until a notice is set.
     */
    public GroupNoticeDTO getGroupNotice() {
        return groupNotice;
    }

    public int getGroupStatus() {
        return groupStatus;
    }

    public int getMaxMemberCount() {
        return maxMemberCount;
    }

    public int getMemberCount() {
        return memberCount;
    }

    /**
     * The only writer is setCanMsgTime, so this reads 0 for entities built by either constructor
     * until that setter runs.
     */
    public long getCanMsgTime() {
        return canMsgTime;
    }

    /**
     * Returns the same field as isMsgNoPromt.
     */
    public boolean getMsgNoPromt() {
        return msgNoPromt;
    }

    public boolean getMsgTop() {
        return msgTop;
    }

    public String getMyId() {
        return myId;
    }

    public String getNicknameInGroup() {
        return nicknameInGroup;
    }

    public int getUserGroupRole() {
        return userGroupRole;
    }

    public String getUserUid() {
        return userUid;
    }

    /**
     * Same field as getIsCloseSearchUser below.
     */
    public boolean getCloseSearchUser() {
        return isCloseSearchUser;
    }

    public boolean getIsCloseSearchUser() {
        return isCloseSearchUser;
    }

    /**
     * Each getIsX method here has an isX twin further down that reads the same field, so the two
     * names always agree.
     */
    public boolean getIsMessageInform() {
        return isMessageInform;
    }

    public boolean getIsPrivateChat() {
        return isPrivateChat;
    }

    public boolean getIsGroupChat() {
        return isGroupChat;
    }

    public boolean getIsNetCall() {
        return isNetCall;
    }

    public boolean getIsNeedVerify() {
        return isNeedVerify;
    }

    public boolean getIsShowHistory() {
        return isShowHistory;
    }

    public boolean getIsActiveEnabled() {
        return isActiveEnabled;
    }

    public boolean getIsGroupInformStatus() {
        return isGroupInformStatus;
    }

    public boolean getIsShowQrCode() {
        return isShowQrCode;
    }

    /**
     * Same field as getIsMessageInform.
     */
    public boolean isMessageInform() {
        return isMessageInform;
    }

    /**
     * Same field as getIsPrivateChat.
     */
    public boolean isPrivateChat() {
        return isPrivateChat;
    }

    /**
     * Same field as getIsGroupChat.
     */
    public boolean isGroupChat() {
        return isGroupChat;
    }

    /**
     * Same field as getIsNeedVerify.
     */
    public boolean isNeedVerify() {
        return isNeedVerify;
    }

    public long getLocalSendTime() {
        return localSendTime;
    }

    /**
     * Same field as getIsNetCall.
     */
    public boolean isNetCall() {
        return isNetCall;
    }

    public boolean isMsgNoPromt() {
        return msgNoPromt;
    }

    public boolean isMsgTop() {
        return msgTop;
    }

    /**
     * Same field as getIsGroupInformStatus.
     */
    public boolean isGroupInformStatus() {
        return isGroupInformStatus;
    }

    /**
     * Same field as getIsActiveEnabled.
     */
    public boolean isActiveEnabled() {
        return isActiveEnabled;
    }

    /**
     * Same field as getIsShowQrCode.
     */
    public boolean isShowQrCode() {
        return isShowQrCode;
    }

    /**
     * Writes the same field as setIsMessageInform, so the last call wins: setMessageInform(true)
     * followed by setIsMessageInform(false) leaves both getters returning false.
     */
    public void setMessageInform(boolean messageInform) {
        isMessageInform = messageInform;
    }

    /**
     * Same field as setIsActiveEnabled.
     */
    public void setActiveEnabled(boolean activeEnabled) {
        isActiveEnabled = activeEnabled;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * The only way canMsgTime gets a value other than 0.
     */
    public void setCanMsgTime(long canMsgTime) {
        this.canMsgTime = canMsgTime;
    }

    /**
     * Same field as setIsCloseSearchUser.
     */
    public void setCloseSearchUser(boolean closeSearchUser) {
        isCloseSearchUser = closeSearchUser;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Stores the reference without copying it, so the caller and this entity share one list.
     */
    public void setGroupMemberList(List<GroupMember> groupMemberList) {
        this.groupMemberList = groupMemberList;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupNotice(GroupNoticeDTO groupNotice) {
        this.groupNotice = groupNotice;
    }

    public void setGroupStatus(int groupStatus) {
        this.groupStatus = groupStatus;
    }

    public void setMaxMemberCount(int maxMemberCount) {
        this.maxMemberCount = maxMemberCount;
    }

    /**
     * Same field as setIsGroupChat.
     */
    public void setGroupChat(boolean groupChat) {
        isGroupChat = groupChat;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setMsgNoPromt(boolean msgNoPromt) {
        this.msgNoPromt = msgNoPromt;
    }

    public void setMsgTop(boolean msgTop) {
        this.msgTop = msgTop;
    }

    public void setMyId(String myId) {
        this.myId = myId;
    }

    /**
     * Same field as setIsNeedVerify.
     */
    public void setNeedVerify(boolean needVerify) {
        isNeedVerify = needVerify;
    }

    public void setNicknameInGroup(String nicknameInGroup) {
        this.nicknameInGroup = nicknameInGroup;
    }

    /**
     * Same field as setIsNetCall.
     */
    public void setNetCall(boolean netCall) {
        isNetCall = netCall;
    }

    /**
     * Same field as setIsPrivateChat.
     */
    public void setPrivateChat(boolean privateChat) {
        isPrivateChat = privateChat;
    }

    /**
     * Same field as setActiveEnabled.
     */
    public void setIsActiveEnabled(boolean isActiveEnabled) {
        this.isActiveEnabled = isActiveEnabled;
    }

    public void setIsCloseSearchUser(boolean isCloseSearchUser) {
        this.isCloseSearchUser = isCloseSearchUser;
    }

    /**
     * Same field as setGroupChat.
     */
    public void setIsGroupChat(boolean isGroupChat) {
        this.isGroupChat = isGroupChat;
    }

    public void setIsGroupInformStatus(boolean isGroupInformStatus) {
        this.isGroupInformStatus = isGroupInformStatus;
    }

    /**
     * Same field as setMessageInform.
     */
    public void setIsMessageInform(boolean isMessageInform) {
        this.isMessageInform = isMessageInform;
    }

    /**
     * Same field as setNeedVerify.
     */
    public void setIsNeedVerify(boolean isNeedVerify) {
        this.isNeedVerify = isNeedVerify;
    }

    /**
     * Same field as setNetCall.
     */
    public void setIsNetCall(boolean isNetCall) {
        this.isNetCall = isNetCall;
    }

    /**
     * Same field as setPrivateChat.
     */
    public void setIsPrivateChat(boolean isPrivateChat) {
        this.isPrivateChat = isPrivateChat;
    }

    public void setIsShowHistory(boolean isShowHistory) {
        this.isShowHistory = isShowHistory;
    }

    /**
     * Same field as setShowQrCode.
     */
    public void setIsShowQrCode(boolean isShowQrCode) {
        this.isShowQrCode = isShowQrCode;
    }

    public void setUserGroupRole(int userGroupRole) {
        this.userGroupRole = userGroupRole;
    }

    public void setUserUid(String userUid) {
        this.userUid = userUid;
    }

    public void setLocalSendTime(long localSendTime) {
        this.localSendTime = localSendTime;
    }

    /**
     * Same field as setIsShowQrCode.
     */
    public void setShowQrCode(boolean showQrCode) {
        isShowQrCode = showQrCode;
    }

    @Override
    public String toString() {
        // Lists every outer field, including those outside the constructor. groupMemberList and
        // groupNotice are expanded through their own toString, so a large member list makes a long
        // string; unset ones print as null.
        return "GroupEntity{" +
                "myId='" + myId + '\'' +
                ", groupId='" + groupId + '\'' +
                ", groupAvatar='" + groupAvatar + '\'' +
                ", groupName='" + groupName + '\'' +
                ", groupStatus=" + groupStatus +
                ", memberCount=" + memberCount +
                ", nicknameInGroup='" + nicknameInGroup + '\'' +
                ", msgNoPromt=" + msgNoPromt +
                ", msgTop=" + msgTop +
                ", userGroupRole=" + userGroupRole +
                ", userUid='" + userUid + '\'' +
                ", avatar='" + avatar + '\'' +
                ", createTime=" + createTime +
                ", maxMemberCount=" + maxMemberCount +
                ", isGroupChat=" + isGroupChat +
                ", isNeedVerify=" + isNeedVerify +
                ", isPrivateChat=" + isPrivateChat +
                ", isNetCall=" + isNetCall +
                ", isMessageInform=" + isMessageInform +
                ", isShowHistory=" + isShowHistory +
                ", isActiveEnabled=" + isActiveEnabled +
                ", isGroupInformStatus=" + isGroupInformStatus +
                ", localSendTime=" + localSendTime +
                ", groupMemberList=" + groupMemberList +
                ", groupNotice=" + groupNotice +
                ", isShowQrCode=" + isShowQrCode +
                ", isCloseSearchUser=" + isCloseSearchUser +
                ", canMsgTime=" + canMsgTime +
                '}';
    }


    /**
     * 群公告
     */
    public static class GroupNoticeDTO {
        /**
         * All fields default to null or 0. Nothing here limits status, topStatus or readStatus to
         * particular values.
         */
        private String content;//群公告内容
        private String translateContent;//群公告翻译内容
        private String groupId;//群ID
        private String noticeCreateNickname;//群公告创建人昵称
        private String userHeader;//群公告创建人头像
        private String noticeId;//群公告ID
        private long createTime;//群公告创建时间
        private int status;//群公告状态
        private int topStatus;//公告置顶状态
        private int readStatus;//群公告阅读状态
        private String noticeCreateUid;//群公告创建人uid
        public String getContent() {
            return content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getGroupId() {
            return groupId;
        }

        /**
         * The getter is spelled NickName while the field is noticeCreateNickname. This getter and
         * setNoticeCreateNickName are its only accessors.
         */
        public String getNoticeCreateNickName() {
            return noticeCreateNickname;
        }

        public String getNoticeCreateUid() {
            return noticeCreateUid;
        }

        public String getNoticeId() {
            return noticeId;
        }

        public int getReadStatus() {
            return readStatus;
        }

        public int getStatus() {
            return status;
        }

        public int getTopStatus() {
            return topStatus;
        }

        public String getTranslateContent() {
            return translateContent;
        }

        public String getUserHeader() {
            return userHeader;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setNoticeCreateNickName(String nickName) {
            this.noticeCreateNickname = nickName;
        }

        public void setNoticeCreateUid(String noticeCreateUid) {
            this.noticeCreateUid = noticeCreateUid;
        }

        public void setNoticeId(String noticeId) {
            this.noticeId = noticeId;
        }

        public void setReadStatus(int readStatus) {
            this.readStatus = readStatus;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTopStatus(int topStatus) {
            this.topStatus = topStatus;
        }

        public void setTranslateContent(String translateContent) {
            this.translateContent = translateContent;
        }

        public void setUserHeader(String userHeader) {
            this.userHeader = userHeader;
        }

        /**
         * Two notices are equal when groupId and noticeId match, whatever their content. Example:
         * two objects with groupId "g1" and noticeId "n1" but different content are equal, so a
         * HashSet keeps only the first. Two fresh objects with both ids null are also equal,
         * because Objects.equals treats two nulls as equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // The getClass comparison means an instance of a subclass never equals a plain
            // GroupNoticeDTO.
            if (o == null || getClass() != o.getClass()) return false;

            GroupNoticeDTO noticeDTO = (GroupNoticeDTO) o;

            return Objects.equals(groupId, noticeDTO.groupId) && Objects.equals(noticeId, noticeDTO.noticeId);
        }

        @Override
        public int hashCode() {
            // Hashes the same two fields equals compares, so equal notices get equal hashes.
            // Changing groupId or noticeId while the object is a HashSet member or HashMap key
            // makes later lookups miss it.
            return Objects.hash(groupId, noticeId);
        }

        @Override
        public String toString() {
            // Shows every field except noticeCreateUid.
            return "GroupNoticeDTO{" +
                    "content='" + content + '\'' +
                    ", translateContent='" + translateContent + '\'' +
                    ", groupId='" + groupId + '\'' +
                    ", noticeCreateNickName='" + noticeCreateNickname + '\'' +
                    ", userHeader='" + userHeader + '\'' +
                    ", noticeId='" + noticeId + '\'' +
                    ", createTime=" + createTime +
                    ", status=" + status +
                    ", topStatus=" + topStatus +
                    ", readStatus=" + readStatus +
                    '}';
        }
    }


    /**
     * 群成员禁言信息
     */
    public static class GroupMemberForbidDTO {
        /**
         * No equals or hashCode is defined, so two records for the same user compare unequal
         * unless they are the same object.
         */
        private long endTimeMilli;
        private long startTimeMilli;
        private String forbidUserUid;//禁言用户UID
        private String forbidUserNickName;//禁言用户昵称
        private String forbidUserIcon;//禁言用户头像URL
        /**
         * Independent of endTimeMilli and startTimeMilli; nothing here keeps the flag and the
         * times consistent.
         */
        private boolean isForbidForever;//是否永久禁言
        private String roleName;
        private String roleNameEn;
        private String headWearUrl;

        public long getEndTimeMilli() {
            return endTimeMilli;
        }

        public long getStartTimeMilli() {
            return startTimeMilli;
        }

        public String getForbidUserIcon() {
            return forbidUserIcon;
        }

        public String getForbidUserNickName() {
            return forbidUserNickName;
        }

        public String getForbidUserUid() {
            return forbidUserUid;
        }

        /**
         * Paired with setForbidForever below, not with a getIs or setIs name.
         */
        public boolean isForbidForever() {
            return isForbidForever;
        }

        public void setEndTimeMilli(long endTimeMilli) {
            this.endTimeMilli = endTimeMilli;
        }

        public void setStartTimeMilli(long startTimeMilli) {
            this.startTimeMilli = startTimeMilli;
        }

        public void setForbidForever(boolean forbidForever) {
            isForbidForever = forbidForever;
        }

        public String getHeadWearUrl() {
            return headWearUrl;
        }


        public void setForbidUserUid(String forbidUserUid) {
            this.forbidUserUid = forbidUserUid;
        }

        public void setForbidUserNickName(String forbidUserNickName) {
            this.forbidUserNickName = forbidUserNickName;
        }

        public void setForbidUserIcon(String forbidUserIcon) {
            this.forbidUserIcon = forbidUserIcon;
        }

        public void setHeadWearUrl(String headWearUrl) {
            this.headWearUrl = headWearUrl;
        }

        public String getRoleName() {
            return roleName;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public String getRoleNameEn() {
            return roleNameEn;
        }

        public void setRoleNameEn(String roleNameEn) {
            this.roleNameEn = roleNameEn;
        }

        public int getRoleId() {
            return roleId;
        }

        public void setRoleId(int roleId) {
            this.roleId = roleId;
        }

        /**
         * Declared after its accessors. As a primitive it reads 0 until set, while roleName and
         * roleNameEn read null.
         */
        private int roleId;

        @Override
        public String toString() {
            // Includes all ten fields, roleId last.
            return "GroupMemberForbidDTO{" +
                    "endTimeMilli=" + endTimeMilli +
                    ", startTimeMilli=" + startTimeMilli +
                    ", forbidUserUid='" + forbidUserUid + '\'' +
                    ", forbidUserNickName='" + forbidUserNickName + '\'' +
                    ", forbidUserIcon='" + forbidUserIcon + '\'' +
                    ", isForbidForever=" + isForbidForever +
                    ", roleName='" + roleName + '\'' +
                    ", roleNameEn='" + roleNameEn + '\'' +
                    ", headWearUrl='" + headWearUrl + '\'' +
                    ", roleId=" + roleId +
                    '}';
        }
    }

}
