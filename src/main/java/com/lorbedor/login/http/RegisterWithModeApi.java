/*
 * Registration request posted as JSON to registerWithMode. It carries the account identifier with
 * its area code and login type, a verification code, password, nickname, an optional invite code
 * and an encryption key. Unlike the other request classes, it offers getters for some fields, so
 * code holding an instance can read those values back. It is Serializable, so it can be passed
 * between components before it is sent.
 */
package com.lorbedor.login.http;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import java.io.Serializable;

import unnamed.RequestBodyType;
import unnamed.RequestApi;

public class RegisterWithModeApi implements RequestApi, RequestBodyType, Serializable {
    /**
     * Defaults to 1 with no setter, the same as in CheckVerificationApi.
     */
    private int type = 1;

    private String areaCode;

    private String code;

    private String loginInfo;

    private int loginType;

    private String nickName;

    private String userPw;

    private String encryptKey;

    private String inviteCode;

    /**
     * Getters exist only for areaCode, code, loginInfo, loginType and userPw; type, nickName,
     * encryptKey and inviteCode cannot be read back.
     */
    public String getAreaCode() {
        return areaCode;
    }

    public String getCode() {
        return code;
    }

    public String getLoginInfo() {
        return loginInfo;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getUserPw() {
        return userPw;
    }

    public RegisterWithModeApi setAreaCode(String areaCode) {
        this.areaCode = areaCode;
        return this;
    }

    public RegisterWithModeApi setCode(String code) {
        this.code = code;
        return this;
    }

    public RegisterWithModeApi setLoginInfo(String loginInfo) {
        this.loginInfo = loginInfo;
        return this;
    }

    public RegisterWithModeApi setLoginType(int loginType) {
        this.loginType = loginType;
        return this;
    }

    public RegisterWithModeApi setUserPw(String userPw) {
        this.userPw = userPw;
        return this;
    }

    public RegisterWithModeApi setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public RegisterWithModeApi setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
        return this;
    }

    public RegisterWithModeApi setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return ApiPath.registerWithMode;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        //请求类型设置为JSON
        return BodyType.JSON;
    }
}
