/*
 * Creates a group through one JSON request and defines the shapes used on both sides of it. The
 * caller builds a list of Request entries, one per invited member, passes it to
 * setGroupMemberParams, then sets the owner's nickname and uid and userUid through chained
 * setters. Response holds the new group's id, name, avatar, two counts and a list of
 * GroupMemberListDTO entries, one per member with a role. Every nested class is a plain holder
 * with getters and setters, and none checks or copies what it is given.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.List;

public class GroupCreateApi implements IRequestApi, IRequestType {
    @NonNull
    @Override
    public String getApi() {
        return "/biz/group/createGroup";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * 创建群聊用户列表(userUid 不能传当前用户 需要当前用户 上传ownerUid字段)
     */
    private List<Request> groupMemberParams;

    /**
     * ownerNickname 当前用户昵称
     */
    private String ownerNickname;

    /**
     * ownerUid 当前用户昵称的uid
     */
    private String ownerUid;

    /**
     * userUid
     */
    private String userUid;

    /**
     * Keeps the caller's list reference, not a copy, so later changes to that list are seen
     * through this field; null leaves the field null.
     */
    public GroupCreateApi setGroupMemberParams(List<Request> groupMemberParams) {
        this.groupMemberParams = groupMemberParams;
        return this;
    }

    public GroupCreateApi setOwnerNickname(String ownerNickname) {
        this.ownerNickname = ownerNickname;
        return this;
    }

    /**
     * ownerUid and userUid are separate fields, and setting one does not fill the other.
     */
    public GroupCreateApi setOwnerUid(String ownerUid) {
        this.ownerUid = ownerUid;
        return this;
    }

    public GroupCreateApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    /**
     * Both counts are ints stored as given; nothing here ties groupMemberCount to the size of
     * groupMemberList.
     */
    public static class Response {
        private String groupAvatar;

        private String groupId;

        private int groupMemberCount;

        private List<GroupMemberListDTO> groupMemberList;

        private String groupName;

        private int maxMemberCount;

        public String getGroupAvatar() {
            return groupAvatar;
        }

        public String getGroupId() {
            return groupId;
        }

        public int getGroupMemberCount() {
            return groupMemberCount;
        }

        public List<GroupMemberListDTO> getGroupMemberList() {
            return groupMemberList;
        }

        public String getGroupName() {
            return groupName;
        }

        public int getMaxMemberCount() {
            return maxMemberCount;
        }

        public void setGroupAvatar(String groupAvatar) {
            this.groupAvatar = groupAvatar;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setGroupMemberCount(int groupMemberCount) {
            this.groupMemberCount = groupMemberCount;
        }

        public void setGroupMemberList(List<GroupMemberListDTO> groupMemberList) {
            this.groupMemberList = groupMemberList;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setMaxMemberCount(int maxMemberCount) {
            this.maxMemberCount = maxMemberCount;
        }

        @Override
        public String toString() {
            // groupMemberList prints through List's toString, which calls
            // GroupMemberListDTO.toString for each entry; a null list prints as null.
            return "Response{" +
                    "groupId='" + groupId + '\'' +
                    ", groupName='" + groupName + '\'' +
                    ", groupAvatar='" + groupAvatar + '\'' +
                    ", maxMemberCount=" + maxMemberCount +
                    ", groupMemberCount=" + groupMemberCount +
                    ", groupMemberList=" + groupMemberList +
                    '}';
        }

        /**
         * role is an int whose values are not defined in this class; if it is never set it is 0.
         */
        public static class GroupMemberListDTO {
            private String nicknameInGroup;

            private int role;

            private String userAvatar;

            private String userNickname;

            private String userUid;

            public String getNicknameInGroup() {
                return nicknameInGroup;
            }

            public int getRole() {
                return role;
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

            public void setNicknameInGroup(String nicknameInGroup) {
                this.nicknameInGroup = nicknameInGroup;
            }

            public void setRole(int role) {
                this.role = role;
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
                        '}';
            }
        }
    }

    /**
     * Each entry is built with the two-argument constructor, nickname first and uid second, so new
     * Request("nick", "u1") sets nickName "nick" and userUid "u1". Swapping the arguments swaps
     * the fields without any error, because both are Strings.
     */
    public static class Request {
        /**
         * Declaring this constructor removes the default no-argument one, so code must build each
         * entry through it.
         */
        public Request(String nickName, String userUid) {
            this.nickName = nickName;
            this.userUid = userUid;
        }

        private String nickName;

        private String userUid;

        public String getNickName() {
            return nickName;
        }

        public String getUserUid() {
            return userUid;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setUserUid(String userUid) {
            this.userUid = userUid;
        }

        @Override
        public String toString() {
            // Prints under the label RequestGroupMember, e.g. RequestGroupMember{nickName='nick',
            // userUid='u1'}.
            return "RequestGroupMember{" +
                    "nickName='" + nickName + '\'' +
                    ", userUid='" + userUid + '\'' +
                    '}';
        }
    }
}
