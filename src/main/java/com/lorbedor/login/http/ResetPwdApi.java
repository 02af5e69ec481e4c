/*
 * Password reset request posted as JSON to resetPwd. It names the account by loginInfo, areaCode
 * and loginType, includes a verification code, and carries the new userPw with an encryptKey.
 */
package com.lorbedor.login.http;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import java.io.Serializable;

import unnamed.RequestBodyType;
import unnamed.RequestApi;

public class ResetPwdApi implements RequestApi, RequestBodyType, Serializable {
    /**
     * Unlike in CheckVerificationApi and RegisterWithModeApi, type has no default of 1 here; it
     * stays 0 unless setType is called.
     */
    private int type;

    private String areaCode;

    private String code;

    private String loginInfo;

    private int loginType;

    private String userPw;

    private String encryptKey;

    @NonNull
    @Override
    public String getApi() {
        return ApiPath.resetPwd;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        //请求类型设置为JSON
        return BodyType.JSON;
    }

    public ResetPwdApi setType(int type) {
        this.type = type;
        return this;
    }

    public ResetPwdApi setAreaCode(String areaCode) {
        this.areaCode = areaCode;
        return this;
    }

    public ResetPwdApi setCode(String code) {
        this.code = code;
        return this;
    }

    public ResetPwdApi setLoginInfo(String loginInfo) {
        this.loginInfo = loginInfo;
        return this;
    }

    public ResetPwdApi setLoginType(int loginType) {
        this.loginType = loginType;
        return this;
    }

    public ResetPwdApi setUserPw(String userPw) {
        this.userPw = userPw;
        return this;
    }

    public ResetPwdApi setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
        return this;
    }
}
