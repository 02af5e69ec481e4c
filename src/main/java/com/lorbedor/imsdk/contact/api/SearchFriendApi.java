/*
 * Holds a single user-name parameter for the search path returned by getApi, set through the
 * chained setUserName. It implements only ApiRequest, not BodyTypeRequest, so it declares no body
 * type of its own. SearchResult is the shape of a found user: profile fields, role fields, a uid
 * and a flag for whether that user is already a friend.
 */
package com.lorbedor.imsdk.contact.api;

import androidx.annotation.NonNull;

import java.io.Serializable;

import unnamed.ApiRequest;

/**
 * 查找好友实现类
 */
public class SearchFriendApi implements ApiRequest , Serializable {
    /**
     * The only request parameter; it stays null until setUserName is called.
     */
    private String userName;


    @NonNull
    @Override
    public String getApi() {
        return "/biz/search/v1_0_11/searchUserByUserName";
    }

    public String getUserName() {
        return userName;
    }

    public SearchFriendApi setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    /**
     * Final and Serializable, with a getter and a setter for each field. The fields added and
     * roleId read false and 0 until they are set.
     */
    public final static class SearchResult implements Serializable {

        private String avatar;
        private String headWearUrl;
        private String nickname;
        private int roleId;
        private String roleName;
        private String roleNameEn;
        private String userName;
        private String userUID;
        private boolean added; // 是否已经是好友

        public String getAvatar() {
            return avatar;
        }

        public String getHeadWearUrl() {
            return headWearUrl;
        }

        public String getNickname() {
            return nickname;
        }

        public int getRoleId() {
            return roleId;
        }

        public String getRoleName() {
            return roleName;
        }

        public String getRoleNameEn() {
            return roleNameEn;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserUID() {
            return userUID;
        }

        public boolean isAdded() {
            return added;
        }

        public void setAdded(boolean added) {
            this.added = added;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setHeadWearUrl(String headWearUrl) {
            this.headWearUrl = headWearUrl;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setRoleId(int roleId) {
            this.roleId = roleId;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public void setRoleNameEn(String roleNameEn) {
            this.roleNameEn = roleNameEn;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserUID(String userUID) {
            this.userUID = userUID;
        }
    }
}
