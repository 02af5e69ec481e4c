/*
 * Builds a group-info request for one group and one user and models the reply. Callers chain
 * setGroupId and setUserUid, then pass the instance to the HTTP library, which reads the path from
 * getApi and sends the fields as JSON per getBodyType. Response gathers the group's name, avatar,
 * status and settings flags, the user's own in-group nickname, role and membership, a
 * GroupNoticeDTO for the notice and a list of GroupMemberListDTO entries. The three response
 * classes only store and print values, and none derives one field from another.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.List;

public class GroupGetInfoApi implements IRequestApi, IRequestType
{

    /**
     * The path is relative, so the base address comes from the HTTP library's configuration.
     */
    @NonNull
    @Override
    public String getApi(){return "/biz/group/getGroupInfo";}

    /**
     * JSON tells the library to send groupId and userUid as a JSON body rather than as form
     * parameters.
     */
    @NonNull
    @Override
    public BodyType getBodyType() {return BodyType.JSON;}

    /**
     * This is the request data. Both fields stay null until set, and they have no getters.
     */
    private String groupId;
    private String userUid;

    /**
     * Returns this so both setters chain, and a second call overwrites the earlier id.
     */
    public GroupGetInfoApi setGroupId(String groupId)
    {
        this.groupId = groupId;
        return this;
    }

    public GroupGetInfoApi setUserUid(String userUid)
    {
        this.userUid = userUid;
        return this;
    }


    /**
     * Reply for one group as seen by one user. Because the class is static nested, its groupId and
     * userUid are separate from the outer request's fields of the same names. Unset strings and
     * lists read as null, and unset ints and longs as 0.
     */
    public static class Response
    {

        /**
         * These strings stay null until assigned, and nothing here trims or validates them.
         */
        private String groupId;
        private String groupName;
        private String groupAvatar;
        private String nicknameInGroup;
        private String userUid;
        private String avatar;
        /**
         * The ints from here to closeSearchUser are flags and counts stored exactly as assigned.
         * No setter range-checks them, so memberCount can hold 0, a negative or any other int.
         */
        private int groupStatus;
        private int memberCount;
        private int msgNoPromt;
        private int msgTop;
        private int userGroupRole;
        private int userInGroup;
        private int isNeedVerify;
        private int isPrivateChat;
        private int isNetCall;
        private int isMessageInform;
        private int isShowHistory;
        private int groupInformStatus;
        private int isShowQrCode;
        private int closeSearchUser;

        /**
         * groupNotice is a single nested object and groupMemberList a list of entries, and both
         * are null until set.
         */
        private GroupNoticeDTO groupNotice;
        /**
         * Kept as a long rather than an int, so values above 2147483647 fit without overflow.
         */
        private long canMsgTime;
        private List<GroupMemberListDTO> groupMemberList;

        /**
         * One more int flag, reading 0 until assigned, with one-line accessors below.
         */
        private int isActiveEnabled;

        public int getIsActiveEnabled(){return isActiveEnabled;}

        public void setIsActiveEnabled(int isActiveEnabled) { this.isActiveEnabled = isActiveEnabled; }

        public String getAvatar() {
            return avatar;
        }

        public long getCanMsgTime() {
            return canMsgTime;
        }

        public int getCloseSearchUser() {
            return closeSearchUser;
        }

        public String getGroupAvatar() {
            return groupAvatar;
        }

        public String getGroupId() {
            return groupId;
        }

        public int getGroupInformStatus() {
            return groupInformStatus;
        }

        /**
         * Hands out the stored list itself, not a copy, so adding or removing entries through it
         * changes this response. It returns null if never set.
         */
        public List<GroupMemberListDTO> getGroupMemberList() {
            return groupMemberList;
        }

        public String getGroupName() {
            return groupName;
        }

        /**
         * Returns null until a notice is assigned, so callers should check before reading its
         * content.
         */
        public GroupNoticeDTO getGroupNotice() {
            return groupNotice;
        }

        public int getGroupStatus() {
            return groupStatus;
        }

        public int getIsMessageInform() {
            return isMessageInform;
        }

        public int getIsNeedVerify() {
            return isNeedVerify;
        }

        public int getIsNetCall() {
            return isNetCall;
        }

        public int getIsPrivateChat() {
            return isPrivateChat;
        }

        public int getIsShowHistory() {
            return isShowHistory;
        }

        public int getIsShowQrCode() {
            return isShowQrCode;
        }

        /**
         * Returns the stored count as is. It is not derived from groupMemberList, so the two can
         * differ, for example memberCount 120 with a list of 20 entries.
         */
        public int getMemberCount() {
            return memberCount;
        }

        public int getMsgNoPromt() {
            return msgNoPromt;
        }

        public int getMsgTop() {
            return msgTop;
        }

        public String getNicknameInGroup() {
            return nicknameInGroup;
        }

        public int getUserGroupRole() {
            return userGroupRole;
        }

        public int getUserInGroup() {
            return userInGroup;
        }

        public String getUserUid() {
            return userUid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCanMsgTime(long canMsgTime) {
            this.canMsgTime = canMsgTime;
        }

        public void setCloseSearchUser(int closeSearchUser) {
            this.closeSearchUser = closeSearchUser;
        }

        public void setGroupAvatar(String groupAvatar) {
            this.groupAvatar = groupAvatar;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setGroupInformStatus(int groupInformStatus) {
            this.groupInformStatus = groupInformStatus;
        }

        /**
         * Keeps the caller's list by reference, so later edits to that list show through
         * getGroupMemberList.
         */
        public void setGroupMemberList(List<GroupMemberListDTO> groupMemberList) {
            this.groupMemberList = groupMemberList;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        /**
         * Stores the notice object by reference, and passing null clears it.
         */
        public void setGroupNotice(GroupNoticeDTO groupNotice) {
            this.groupNotice = groupNotice;
        }

        public void setGroupStatus(int groupStatus) {
            this.groupStatus = groupStatus;
        }

        public void setIsMessageInform(int isMessageInform) {
            this.isMessageInform = isMessageInform;
        }

        public void setIsNeedVerify(int isNeedVerify) {
            this.isNeedVerify = isNeedVerify;
        }

        public void setIsNetCall(int isNetCall) {
            this.isNetCall = isNetCall;
        }

        public void setIsPrivateChat(int isPrivateChat) {
            this.isPrivateChat = isPrivateChat;
        }

        public void setIsShowHistory(int isShowHistory) {
            this.isShowHistory = isShowHistory;
        }

        public void setIsShowQrCode(int isShowQrCode) {
            this.isShowQrCode = isShowQrCode;
        }

        public void setMemberCount(int memberCount) {
            this.memberCount = memberCount;
        }

        public void setMsgNoPromt(int msgNoPromt) {
            this.msgNoPromt = msgNoPromt;
        }

        public void setMsgTop(int msgTop) {
            this.msgTop = msgTop;
        }

        public void setNicknameInGroup(String nicknameInGroup) {
            this.nicknameInGroup = nicknameInGroup;
        }

        public void setUserGroupRole(int userGroupRole) {
            this.userGroupRole = userGroupRole;
        }

        public void setUserInGroup(int userInGroup) {
            this.userInGroup = userInGroup;
        }

        public void setUserUid(String userUid) {
            this.userUid = userUid;
        }

        /**
         * Builds a one-line dump for logs: strings in single quotes, ints bare, and nested values
         * through their own toString. A null notice prints as null, and with a standard list type
         * a two-entry list prints as [GroupMemberListDTO{...}, GroupMemberListDTO{...}].
         */
        @Override
        public String toString() {
            return "Response{" +
                    "groupId='" + groupId + '\'' +
                    ", groupName='" + groupName + '\'' +
                    ", groupAvatar='" + groupAvatar + '\'' +
                    ", nicknameInGroup='" + nicknameInGroup + '\'' +
                    ", userUid='" + userUid + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", groupStatus=" + groupStatus +
                    ", memberCount=" + memberCount +
                    ", msgNoPromt=" + msgNoPromt +
                    ", msgTop=" + msgTop +
                    ", userGroupRole=" + userGroupRole +
                    ", userInGroup=" + userInGroup +
                    ", isNeedVerify=" + isNeedVerify +
                    ", isPrivateChat=" + isPrivateChat +
                    ", isNetCall=" + isNetCall +
                    ", isMessageInform=" + isMessageInform +
                    ", isShowHistory=" + isShowHistory +
                    ", groupInformStatus=" + groupInformStatus +
                    ", isShowQrCode=" + isShowQrCode +
                    ", closeSearchUser=" + closeSearchUser+
                    ", groupMemberList=" + groupMemberList +
                    ", groupNotice=" + groupNotice +
                    ", canMsgTime=" + canMsgTime +
                    '}';
        }


        /**
         * One group notice: its text and translated text, the owning group id, the creator's
         * nickname, the notice id, a creation time as a long, and status and topStatus ints. It
         * only stores values.
         */
        public static class GroupNoticeDTO {
            private String content;
            private String translateContent;
            private String groupId;
            private String noticeCreateNickName;
            private String noticeId;
            /**
             * createTime is a long so large values fit, and status and topStatus read 0 until
             * assigned.
             */
            private long createTime;
            private int status;
            private int topStatus;

            public String getContent() {
                return content;
            }

            public long getCreateTime() {
                return createTime;
            }

            public String getGroupId() {
                return groupId;
            }

            public String getNoticeCreateNickName() {
                return noticeCreateNickName;
            }

            public String getNoticeId() {
                return noticeId;
            }

            public int getStatus() {
                return status;
            }

            public int getTopStatus() {
                return topStatus;
            }

            /**
             * Stored separately from content, and neither is filled from the other, so either may
             * be null while the other is set.
             */
            public String getTranslateContent() {
                return translateContent;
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

            public void setNoticeCreateNickName(String noticeCreateNickName) {
                this.noticeCreateNickName = noticeCreateNickName;
            }

            public void setNoticeId(String noticeId) {
                this.noticeId = noticeId;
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

            /**
             * Prints the notice's fields for logging, and this output appears inside the outer
             * Response dump.
             */
            @Override
            public String toString() {
                return "GroupNoticeDTO{" +
                        "content='" + content + '\'' +
                        "translateContent='" + translateContent + '\'' +
                        ", groupId='" + groupId + '\'' +
                        ", noticeCreateNickName='" + noticeCreateNickName + '\'' +
                        ", noticeId='" + noticeId + '\'' +
                        ", createTime=" + createTime +
                        ", status=" + status +
                        ", topStatus=" + topStatus +
                        '}';
            }
        }

        /**
         * One member as listed in the group info reply: uid, avatar, nickname and in-group
         * nickname, an int role with roleName and roleNameEn labels, a title image url, remarks
         * and a separate roleId.
         */
        public static class GroupMemberListDTO {
            private String userUid;
            private String userAvatar;
            private String userNickname;
            private String nicknameInGroup;

            /**
             * No method here picks between userNickname, nicknameInGroup and remarks, so callers
             * choose which name to show.
             */
            private String remarks;
            /**
             * role and roleId are independent ints. Setting one never updates the other, and both
             * read 0 until set.
             */
            private int role;
            /**
             * roleName and roleNameEn are stored and returned as given, and nothing here selects
             * one by locale.
             */
            private String roleName;
            private String roleNameEn;
            //头衔url地址
            private String headWearUrl;
            private int roleId;

            public int getRoleId() {
                return roleId;
            }

            public void setRoleId(int roleId) {
                this.roleId = roleId;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public String getRemarks() {
                return remarks;
            }



            /**
             * Returns the title image url as stored, or null when none was set.
             */
            public String getHeadWearUrl() {
                return headWearUrl;
            }

            public String getNicknameInGroup() {
                return nicknameInGroup;
            }

            public int getRole() {
                return role;
            }

            public String getRoleName() {
                return roleName;
            }

            public String getRoleNameEn() {
                return roleNameEn;
            }

            public String getUserAvatar() {
                return userAvatar;
            }

            public String getUserNickname() {
                return userNickname;
            }

            public String getUserUid() {
                return userUid;
            }

            public void setHeadWearUrl(String headWearUrl) {
                this.headWearUrl = headWearUrl;
            }
            public void setNicknameInGroup(String nicknameInGroup) {
                this.nicknameInGroup = nicknameInGroup;
            }

            public void setRole(int role) {
                this.role = role;
            }

            public void setRoleName(String roleName) {
                this.roleName = roleName;
            }

            public void setRoleNameEn(String roleNameEn) {
                this.roleNameEn = roleNameEn;
            }

            public void setUserAvatar(String userAvatar) {
                this.userAvatar = userAvatar;
            }

            public void setUserNickname(String userNickname) {
                this.userNickname = userNickname;
            }

            public void setUserUid(String userUid) {
                this.userUid = userUid;
            }

            @Override
            public String toString() {
                return "GroupMemberListDTO{" +
                        "userUid='" + userUid + '\'' +
                        ", userAvatar='" + userAvatar + '\'' +
                        ", userNickname='" + userNickname + '\'' +
                        ", nicknameInGroup='" + nicknameInGroup + '\'' +
                        ", role=" + role +
                        ", roleName=" + roleName +
                        ", roleNameEn=" + roleNameEn +
                        ", headWearUrl=" + headWearUrl +
                        '}';
            }
        }

    }

}
