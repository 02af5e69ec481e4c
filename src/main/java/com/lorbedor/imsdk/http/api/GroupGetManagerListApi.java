/*
 * Requests the manager list of one group for a given user and models one manager entry. Callers
 * chain setGroupId and setUserUid, then hand the instance to the HTTP library, which sends it as
 * JSON to the path from getApi. Response holds a manager's uid, avatar, nickname, in-group
 * nickname and int role.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class GroupGetManagerListApi implements IRequestApi, IRequestType {

    @NonNull
    @Override
    public String getApi() {
        // The path is relative, so the base address comes from the HTTP library's configuration.
        return "/biz/groupMember/listGroupManager";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    private String groupId;//群ID
    private String userUid;//用户ID

    /**
     * Returns this so calls chain, and each id stays null until its setter runs.
     */
    public GroupGetManagerListApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public GroupGetManagerListApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    /**
     * Strings stay null and role reads 0 until assigned, and nothing here checks the role's range.
     */
    public static class Response {

        private String userUid;
        private String userAvatar;
        private String userNickname;
        private String nicknameInGroup;
        private int role;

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


        /**
         * Dumps the entry for logs, for example Response{userUid='u1', userAvatar='null', ...,
         * role=1}. Strings are quoted even when null, so a null value prints as 'null'.
         */
        @Override
        public String toString() {
            return "Response{" +
                    "userUid='" + userUid + '\'' +
                    ", userAvatar='" + userAvatar + '\'' +
                    ", userNickname='" + userNickname + '\'' +
                    ", nicknameInGroup='" + nicknameInGroup + '\'' +
                    ", role=" + role +
                    '}';
        }
    }

}
