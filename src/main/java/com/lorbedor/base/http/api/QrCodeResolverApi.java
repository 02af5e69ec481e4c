package com.lorbedor.base.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import java.io.Serializable;
import java.util.List;

import unnamed.BodyTypeProvider;
import unnamed.RequestApi;

/**
 * Sends scanned content for the server to resolve; the nested classes are the possible results.
 */
public class QrCodeResolverApi implements RequestApi, BodyTypeProvider {

    @NonNull
    @Override
    public String getApi() {
        return "/biz/scan/readScanContent";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    private String content;

    private String userUid;

    public QrCodeResolverApi setContent(String content) {
        this.content = content;
        return this;
    }

    public QrCodeResolverApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    /**
     * The type Result.
     */
    public static class Result implements Serializable {

        /**
         * An absent code reads as 0.
         */
        private int code;
        private String data;

        /**
         * Gets code.
         *
         * @return the code
         */
        public int getCode() {
            return code;
        }

        /**
         * Gets data.
         *
         * @return the data
         */
        public String getData() {
            return data;
        }

        /**
         * Sets code.
         *
         * @param code the code
         */
        public void setCode(int code) {
            this.code = code;
        }

        /**
         * Sets data.
         *
         * @param data the data
         */
        public void setData(String data) {
            this.data = data;
        }
    }

    /**
     * The type Friend data.
     */
    public static class FriendData implements Serializable {

        private UserInfoBean userInfo;
        /**
         * The getter is isFriend, so a serializer that goes through getters may use the key
         * "friend" instead.
         */
        private boolean isFriend;

        /**
         * Gets user info.
         *
         * @return the user info
         */
        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        /**
         * Is friend boolean.
         *
         * @return the boolean
         */
        public boolean isFriend() {
            return isFriend;
        }

        /**
         * Sets friend.
         *
         * @param friend the friend
         */
        public void setFriend(boolean friend) {
            // No this prefix needed, since the parameter name differs from the field.
            isFriend = friend;
        }

        /**
         * Sets user info.
         *
         * @param userInfo the user info
         */
        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        /**
         * The type User info bean.
         */
        public static class UserInfoBean implements Serializable {

            private String avatar;
            private String nickName;
            private String uid;
            private String userName;

            /**
             * Gets avatar.
             *
             * @return the avatar
             */
            public String getAvatar() {
                return avatar;
            }

            /**
             * Gets nick name.
             *
             * @return the nick name
             */
            public String getNickName() {
                return nickName;
            }

            /**
             * Gets uid.
             *
             * @return the uid
             */
            public String getUid() {
                return uid;
            }

            /**
             * Gets user name.
             *
             * @return the user name
             */
            public String getUserName() {
                return userName;
            }

            /**
             * Sets avatar.
             *
             * @param avatar the avatar
             */
            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            /**
             * Sets nick name.
             *
             * @param nickName the nick name
             */
            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            /**
             * Sets uid.
             *
             * @param uid the uid
             */
            public void setUid(String uid) {
                this.uid = uid;
            }

            /**
             * Sets user name.
             *
             * @param userName the user name
             */
            public void setUserName(String userName) {
                this.userName = userName;
            }
        }
    }

    /**
     * The type Group data.
     */
    public static class GroupData implements Serializable {

        private GroupInfoBean groupInfo;
        private String shareUserUid;
        /**
         * A string although the name suggests a count; it is passed on unparsed.
         */
        private String showGroupCountOfAdm;
        /**
         * Like isFriend, the getter is isOnGroup, so a getter-based serializer may use the key
         * "onGroup".
         */
        private boolean isOnGroup;
        /**
         * Null if the response leaves it out.
         */
        private List<GroupMemberListBean> groupMemberList;

        /**
         * Gets group info.
         *
         * @return the group info
         */
        public GroupInfoBean getGroupInfo() {
            return groupInfo;
        }

        /**
         * Gets group member list.
         *
         * @return the group member list
         */
        public List<GroupMemberListBean> getGroupMemberList() {
            return groupMemberList;
        }

        /**
         * Gets share user uid.
         *
         * @return the share user uid
         */
        public String getShareUserUid() {
            return shareUserUid;
        }

        /**
         * Gets show group count of adm.
         *
         * @return the show group count of adm
         */
        public String getShowGroupCountOfAdm() {
            return showGroupCountOfAdm;
        }

        /**
         * Is on group boolean.
         *
         * @return the boolean
         */
        public boolean isOnGroup() {
            return isOnGroup;
        }

        /**
         * Sets group info.
         *
         * @param groupInfo the group info
         */
        public void setGroupInfo(GroupInfoBean groupInfo) {
            this.groupInfo = groupInfo;
        }

        /**
         * Sets group member list.
         *
         * @param groupMemberList the group member list
         */
        public void setGroupMemberList(List<GroupMemberListBean> groupMemberList) {
            // Keeps the caller's list, not a copy.
            this.groupMemberList = groupMemberList;
        }

        /**
         * Sets on group.
         *
         * @param onGroup the on group
         */
        public void setOnGroup(boolean onGroup) {
            isOnGroup = onGroup;
        }

        /**
         * Sets share user uid.
         *
         * @param shareUserUid the share user uid
         */
        public void setShareUserUid(String shareUserUid) {
            this.shareUserUid = shareUserUid;
        }

        /**
         * Sets show group count of adm.
         *
         * @param showGroupCountOfAdm the show group count of adm
         */
        public void setShowGroupCountOfAdm(String showGroupCountOfAdm) {
            this.showGroupCountOfAdm = showGroupCountOfAdm;
        }

        /**
         * The type Group info bean.
         */
        public static class GroupInfoBean implements Serializable {

            /**
             * gStatus : 0
             * estoppelStatus : 0
             * groupMemberCount : 4
             * groupStatus : 2
             * maxMemberCount : 500
             * isNeedVerify : 0
             */

            private String avatar;
            /**
             * Named getgName and setgName with a lowercase g; a bean serializer going through them
             * may not map to the key "gName".
             */
            private String gName;
            private int gStatus;
            private String gid;
            private int estoppelStatus;
            private int groupMemberCount;
            private int groupStatus;
            /**
             * Nothing here stops groupMemberCount from going above this limit.
             */
            private int maxMemberCount;
            /**
             * An int flag, not a boolean, so the value is the number the server sends.
             */
            private int isNeedVerify;

            /**
             * Gets avatar.
             *
             * @return the avatar
             */
            public String getAvatar() {
                return avatar;
            }

            /**
             * Gets estoppel status.
             *
             * @return the estoppel status
             */
            public int getEstoppelStatus() {
                return estoppelStatus;
            }

            /**
             * Gets gid.
             *
             * @return the gid
             */
            public String getGid() {
                return gid;
            }

            /**
             * Gets group member count.
             *
             * @return the group member count
             */
            public int getGroupMemberCount() {
                return groupMemberCount;
            }

            /**
             * Gets group status.
             *
             * @return the group status
             */
            public int getGroupStatus() {
                return groupStatus;
            }

            /**
             * Gets is need verify.
             *
             * @return the is need verify
             */
            public int getIsNeedVerify() {
                return isNeedVerify;
            }

            /**
             * Gets max member count.
             *
             * @return the max member count
             */
            public int getMaxMemberCount() {
                return maxMemberCount;
            }

            /**
             * Gets g name.
             *
             * @return the g name
             */
            public String getgName() {
                return gName;
            }

            /**
             * Gets g status.
             *
             * @return the g status
             */
            public int getgStatus() {
                return gStatus;
            }

            /**
             * Sets avatar.
             *
             * @param avatar the avatar
             */
            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            /**
             * Sets estoppel status.
             *
             * @param estoppelStatus the estoppel status
             */
            public void setEstoppelStatus(int estoppelStatus) {
                this.estoppelStatus = estoppelStatus;
            }

            /**
             * Sets gid.
             *
             * @param gid the gid
             */
            public void setGid(String gid) {
                this.gid = gid;
            }

            /**
             * Sets group member count.
             *
             * @param groupMemberCount the group member count
             */
            public void setGroupMemberCount(int groupMemberCount) {
                this.groupMemberCount = groupMemberCount;
            }

            /**
             * Sets group status.
             *
             * @param groupStatus the group status
             */
            public void setGroupStatus(int groupStatus) {
                this.groupStatus = groupStatus;
            }

            /**
             * Sets is need verify.
             *
             * @param isNeedVerify the is need verify
             */
            public void setIsNeedVerify(int isNeedVerify) {
                this.isNeedVerify = isNeedVerify;
            }

            /**
             * Sets max member count.
             *
             * @param maxMemberCount the max member count
             */
            public void setMaxMemberCount(int maxMemberCount) {
                this.maxMemberCount = maxMemberCount;
            }

            /**
             * Sets g name.
             *
             * @param gName the g name
             */
            public void setgName(String gName) {
                this.gName = gName;
            }

            /**
             * Sets g status.
             *
             * @param gStatus the g status
             */
            public void setgStatus(int gStatus) {
                this.gStatus = gStatus;
            }
        }

        /**
         * The type Group member list bean.
         */
        public static class GroupMemberListBean implements Serializable {

            /**
             * role : member
             * msgNoPromt : 0
             * serialNumber : 0
             * msgTop : 0
             * msgTimeStart : 0
             */

            private String nickName;
            private String userUid;
            private String role;
            private String userAvatarFileName;
            /**
             * The spelling is part of the key, so correcting it would break the mapping.
             */
            private String msgNoPromt;
            /**
             * The only int here; an absent value reads as 0.
             */
            private int serialNumber;
            private String msgTop;
            private String msgTimeStart;

            /**
             * Gets msg no promt.
             *
             * @return the msg no promt
             */
            public String getMsgNoPromt() {
                return msgNoPromt;
            }

            /**
             * Gets msg time start.
             *
             * @return the msg time start
             */
            public String getMsgTimeStart() {
                return msgTimeStart;
            }

            /**
             * Gets msg top.
             *
             * @return the msg top
             */
            public String getMsgTop() {
                return msgTop;
            }

            /**
             * Gets nick name.
             *
             * @return the nick name
             */
            public String getNickName() {
                return nickName;
            }

            /**
             * Gets role.
             *
             * @return the role
             */
            public String getRole() {
                return role;
            }

            /**
             * Gets serial number.
             *
             * @return the serial number
             */
            public int getSerialNumber() {
                return serialNumber;
            }

            /**
             * Gets user avatar file name.
             *
             * @return the user avatar file name
             */
            public String getUserAvatarFileName() {
                return userAvatarFileName;
            }

            /**
             * Gets user uid.
             *
             * @return the user uid
             */
            public String getUserUid() {
                return userUid;
            }

            /**
             * Sets msg no promt.
             *
             * @param msgNoPromt the msg no promt
             */
            public void setMsgNoPromt(String msgNoPromt) {
                this.msgNoPromt = msgNoPromt;
            }

            /**
             * Sets msg time start.
             *
             * @param msgTimeStart the msg time start
             */
            public void setMsgTimeStart(String msgTimeStart) {
                this.msgTimeStart = msgTimeStart;
            }

            /**
             * Sets msg top.
             *
             * @param msgTop the msg top
             */
            public void setMsgTop(String msgTop) {
                this.msgTop = msgTop;
            }

            /**
             * Sets nick name.
             *
             * @param nickName the nick name
             */
            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            /**
             * Sets role.
             *
             * @param role the role
             */
            public void setRole(String role) {
                this.role = role;
            }

            /**
             * Sets serial number.
             *
             * @param serialNumber the serial number
             */
            public void setSerialNumber(int serialNumber) {
                this.serialNumber = serialNumber;
            }

            /**
             * Sets user avatar file name.
             *
             * @param userAvatarFileName the user avatar file name
             */
            public void setUserAvatarFileName(String userAvatarFileName) {
                this.userAvatarFileName = userAvatarFileName;
            }

            /**
             * Sets user uid.
             *
             * @param userUid the user uid
             */
            public void setUserUid(String userUid) {
                this.userUid = userUid;
            }
        }
    }

    /**
     * The type Pc login data.
     */
    public static class PcLoginData {
        private String deviceUuid;
        private String ewmKey;

        /**
         * Gets device uuid.
         *
         * @return the device uuid
         */
        public String getDeviceUuid() {
            return deviceUuid;
        }

        /**
         * Gets ewm key.
         *
         * @return the ewm key
         */
        public String getEwmKey() {
            return ewmKey;
        }

        /**
         * Sets device uuid.
         *
         * @param deviceUuid the device uuid
         */
        public void setDeviceUuid(String deviceUuid) {
            this.deviceUuid = deviceUuid;
        }

        /**
         * Sets ewm key.
         *
         * @param ewmKey the ewm key
         */
        public void setEwmKey(String ewmKey) {
            this.ewmKey = ewmKey;
        }
    }
}
