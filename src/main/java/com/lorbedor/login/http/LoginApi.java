/*
 * Login request whose endpoint is fixed at construction: the constructor picks loginV5 or loginV4,
 * and getApi returns that choice for the life of the object. Callers fill in credentials, the
 * login method, and optional captcha or failure-verification data through setters, then send it as
 * JSON.
 */
package com.lorbedor.login.http;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.RequestBodyType;
import unnamed.RequestApi;

public class LoginApi implements RequestApi, RequestBodyType {
    /**
     * Assigned only in the constructor from the ApiPath value current at that moment, so a later
     * change to ApiPath does not affect an instance that already exists.
     */
    private String url;

    /**
     * For example, new LoginApi(true) targets /auth/account/v5/login and new LoginApi(false)
     * targets /auth/account/v4/login.
     */
    public LoginApi(boolean useV5) {
        if (useV5) {
            this.url = ApiPath.loginV5;
        } else {
            this.url = ApiPath.loginV4;
        }
    }

    /**
     * 地区代码
     */
    private String areaCode;
    /**
     * 密码
     */
    private String userPw;
    /**
     * 登录标识
     */
    private String loginInfo;

    /**
     * 登录方式
     */
    private int loginType;

    private String code;
    /**
     * 验证方式
     */
    private int type;

    /**
     * 验证码票据信息
     */
    private String captchaVerifyParam;

    /**
     * These, like the other string fields, stay null unless their setter is called.
     */
    private String ticket;
    private String randstr;
    private String encryptKey;

    /**
     * 登录失败的验证ID
     */
    private String loginFailVerifyCode;

    public LoginApi setAreaCode(String areaCode) {
        this.areaCode = areaCode;
        return this;
    }

    public LoginApi setUserPw(String userPw) {
        this.userPw = userPw;
        return this;
    }

    public LoginApi setCode(String code) {
        this.code = code;
        return this;
    }

    /**
     * Unlike the other setters, this returns void, so it cannot sit in a setter chain and must be
     * called as a separate statement.
     */
    public void setCaptchaVerifyParam(String captchaVerifyParam) {
        this.captchaVerifyParam = captchaVerifyParam;
    }

    public LoginApi setLoginInfo(String loginInfo) {
        this.loginInfo = loginInfo;
        return this;
    }

    public LoginApi setLoginType(int loginType) {
        this.loginType = loginType;
        return this;
    }

    public LoginApi setType(int type) {
        this.type = type;
        return this;
    }

    public LoginApi setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }

    public LoginApi setRandstr(String randstr) {
        this.randstr = randstr;
        return this;
    }

    public LoginApi setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
        return this;
    }

    public LoginApi setLoginFailVerifyCode(String loginFailVerifyCode) {
        this.loginFailVerifyCode = loginFailVerifyCode;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return url;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        //请求类型设置为JSON
        return BodyType.JSON;
    }
}
