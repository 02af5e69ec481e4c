/*
 * Request that checks a verification code against the account's login info, area code and login
 * type, posted as JSON. It is Serializable, so an instance can be stored or passed between
 * components before it is sent.
 */
package com.lorbedor.login.http;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import java.io.Serializable;

import unnamed.RequestBodyType;
import unnamed.RequestApi;

public class CheckVerificationApi implements RequestApi, RequestBodyType, Serializable {
    private String areaCode;
    private String code;
    private String loginInfo;
    private int loginType;
    /**
     * type starts at 1 and has no setter, so every instance sends 1. loginType, by contrast, stays
     * 0 until setLoginType is called.
     */
    private int type = 1;

    @NonNull
    @Override
    public String getApi() {
        return ApiPath.checkVerification;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        //请求类型设置为JSON
        return BodyType.JSON;
    }

    public CheckVerificationApi setAreaCode(String areaCode) {
        this.areaCode = areaCode;
        return this;
    }

    public CheckVerificationApi setCode(String code) {
        this.code = code;
        return this;
    }

    public CheckVerificationApi setLoginInfo(String loginInfo) {
        this.loginInfo = loginInfo;
        return this;
    }

    public CheckVerificationApi setLoginType(int loginType) {
        this.loginType = loginType;
        return this;
    }
}
