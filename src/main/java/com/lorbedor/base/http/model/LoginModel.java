/*
 * Serializable holder for the signed-in user's session tokens and profile settings, filled and
 * read only through plain getters and setters with no checks or defaults, so any field may be
 * null. The notification flags are kept as strings rather than booleans, and toString prints ten
 * of the thirteen fields, leaving out headWearUrl, roleName and roleNameEn.
 */
package com.lorbedor.base.http.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class LoginModel implements Serializable {
    //token
    private String token;
    private String refreshToken;//刷新Token
    private String userName;//用户名
    private String nickname;//用户昵称
    private String userSex;//用户性别
    private String userUID;//用户唯一ID
    private String avatar;//用户头像
    private String multSign;//个性签名
    /**
     * Held as a string, like isShakeNotice below; no code here turns either value into a boolean,
     * so callers must compare the text themselves.
     */
    private String isVoiceNotice;//消息通知
    private String isShakeNotice;//振动通知
    private String headWearUrl;//头像框
    /**
     * The role name and its En counterpart are set independently, and nothing here keeps the two
     * in step.
     */
    private String roleName;
    private String roleNameEn;

    public String getAvatar() {
        return avatar;
    }

    public String getHeadWearUrl() {
        return headWearUrl;
    }

    public String getIsShakeNotice() {
        return isShakeNotice;
    }

    public String getIsVoiceNotice() {
        return isVoiceNotice;
    }

    public String getMultSign() {
        return multSign;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleNameEn() {
        return roleNameEn;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserSex() {
        return userSex;
    }

    public String getUserUID() {
        return userUID;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setHeadWearUrl(String headWearUrl) {
        this.headWearUrl = headWearUrl;
    }

    public void setIsShakeNotice(String isShakeNotice) {
        this.isShakeNotice = isShakeNotice;
    }

    public void setIsVoiceNotice(String isVoiceNotice) {
        this.isVoiceNotice = isVoiceNotice;
    }

    public void setMultSign(String multSign) {
        this.multSign = multSign;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleNameEn(String roleNameEn) {
        this.roleNameEn = roleNameEn;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public void setUserUID(String userUID) {
        this.userUID = userUID;
    }

    @Override
    public String toString() {
        // The output is labelled Bean rather than LoginModel and includes the token and refresh
        // token values as they are, so any log of this string carries them.
        return "Bean{" +
                "token='" + token + '\'' +
                "refreshToken='" + refreshToken + '\'' +
                ", userName='" + userName + '\'' +
                ", nickname='" + nickname + '\'' +
                ", userSex='" + userSex + '\'' +
                ", userUID='" + userUID + '\'' +
                ", avatar='" + avatar + '\'' +
                ", multSign='" + multSign + '\'' +
                ", isVoiceNotice='" + isVoiceNotice + '\'' +
                ", isShakeNotice='" + isShakeNotice + '\'' +
                '}';
    }
}
