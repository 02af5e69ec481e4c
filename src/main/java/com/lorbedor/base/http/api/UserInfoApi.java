/*
 * Describes a user-info request and the user profile its response is read into. The request holds
 * a uid, a nickname and a user name, each readable through a getter and set by a setter that
 * returns this. The path is a literal and the body type is JSON. UserInfo holds the profile fields
 * and derives one status check from disableStatus, and both classes are Serializable.
 */
package com.lorbedor.base.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import java.io.Serializable;

import unnamed.IApi;
import unnamed.IBodyType;

/**
 * 获取用户信息
 */
public class UserInfoApi implements IBodyType, IApi, Serializable {

    /**
     * Unlike the other request classes here, these fields have getters, so code holding the
     * request can read back what was set.
     */
    private String userUid;
    private String nickName;
    private String userName;

    @NonNull
    @Override
    public String getApi() {
        return "/biz/user/userInfo";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }


    public String getNickName() {
        return nickName;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserUid() {
        return userUid;
    }

    public UserInfoApi setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public UserInfoApi setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    /**
     * Setters store values as given, null included, and return this, e.g. new
     * UserInfoApi().setUserUid(uid).setNickName(name).
     */
    public UserInfoApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    /**
     * Holds one profile. It is Serializable, which needs every field value to be serializable, and
     * every field here is a String, an int or a boolean.
     */
    public static class UserInfo implements Serializable {

        private String avatar;
        /**
         * disableStatus is read as a raw number by getDisableStatus and as a yes/no answer by
         * isStatusDisabled.
         */
        private int disableStatus;
        private String headWearUrl;
        private String nickname;
        private int roleId;
        private String roleName;
        /**
         * roleName and roleNameEn are separate fields, and nothing here chooses between them.
         */
        private String roleNameEn;
        /**
         * showOfflineStatus, userSex and userType are plain ints with no range check, and each is
         * 0 until set.
         */
        private int showOfflineStatus;
        private String userBackgroundFile;
        private String userMail;
        /**
         * userName and nickname are separate fields. The request class spells the nickname field
         * nickName with a capital N, while this class uses nickname.
         */
        private String userName;
        private String userPhone;
        private String userRegion;
        private int userSex;
        private int userType;
        private String userUid;
        private boolean hasSecurityCode;

        public String getAvatar() {
            return avatar;
        }

        public int getDisableStatus() {
            return disableStatus;
        }

        /**
         * True only when disableStatus equals 4. Any other value, including the default 0, reads
         * as not disabled.
         */
        public boolean isStatusDisabled(){
            return disableStatus == 4;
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

        public int getShowOfflineStatus() {
            return showOfflineStatus;
        }

        public String getUserBackgroundFile() {
            return userBackgroundFile;
        }

        public String getUserMail() {
            return userMail;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public String getUserRegion() {
            return userRegion;
        }

        public int getUserSex() {
            return userSex;
        }

        public int getUserType() {
            return userType;
        }

        public String getUserUid() {
            return userUid;
        }

        /** The same uid, under the spelling the pattern lock and the contact screens use. */
        public String getUserUID() {
            // Returns the very same field as getUserUid, so a call to setUserUid changes the
            // result of both getters.
            return userUid;
        }

        /**
         * False until setHasSecurityCode is called.
         */
        public boolean isHasSecurityCode() {
            return hasSecurityCode;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setDisableStatus(int disableStatus) {
            this.disableStatus = disableStatus;
        }

        public void setHasSecurityCode(boolean hasSecurityCode) {
            this.hasSecurityCode = hasSecurityCode;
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

        public void setShowOfflineStatus(int showOfflineStatus) {
            this.showOfflineStatus = showOfflineStatus;
        }

        public void setUserBackgroundFile(String userBackgroundFile) {
            this.userBackgroundFile = userBackgroundFile;
        }

        public void setUserMail(String userMail) {
            this.userMail = userMail;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public void setUserRegion(String userRegion) {
            this.userRegion = userRegion;
        }

        public void setUserSex(int userSex) {
            this.userSex = userSex;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        /**
         * Sets the one field that both uid getters return.
         */
        public void setUserUid(String userUid) {
            this.userUid = userUid;
        }
    }
}
