/*
 * Request body for the send-verification-code call; the HTTP library posts the other fields as
 * JSON. getApi picks the path from the phone flag, which is fixed at construction. Callers chain
 * the setters, which return this, and then post the object.
 */
package com.lorbedor.login.http;

import androidx.annotation.NonNull;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.model.BodyType;

import unnamed.RequestApi;
import unnamed.RequestBodyType;

/**
 * Sends a verification code to an account (type 1 register, 2 login, 3 password reset). Phone
 * accounts (area code) use the v3 path, which takes the captcha channel and what it checked:
 * the typed text code (channel 2), a ticket and randstr (channel 3) or the page's data (channel 4).
 */
public class SendVerifyCodeApi implements RequestApi, RequestBodyType {
    @HttpIgnore
    private final boolean phone;
    private String channel;
    private String loginInfo;
    private int type;
    private int loginType;
    private String areaCode;
    private String code;
    private String captchaVerifyParam;
    private String ticket;
    private String randstr;

    /**
     * Only channel and the path flag are set here; every other field keeps its Java default (null
     * or 0) until its setter runs.
     */
    public SendVerifyCodeApi(String channel, boolean phone) {
        this.channel = channel;
        this.phone = phone;
    }

    @NonNull
    @Override
    public String getApi() {
        // Phone accounts go to the v3 path and all others to v2; the same fields are used for
        // both.
        return phone ? ApiPath.sendVerificationCodeV3 : ApiPath.sendVerificationCodeV2;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public SendVerifyCodeApi setLoginInfo(String loginInfo) {
        this.loginInfo = loginInfo;
        return this;
    }

    public SendVerifyCodeApi setType(int type) {
        this.type = type;
        return this;
    }

    public SendVerifyCodeApi setLoginType(int loginType) {
        this.loginType = loginType;
        return this;
    }

    public SendVerifyCodeApi setAreaCode(String areaCode) {
        this.areaCode = areaCode;
        return this;
    }

    public SendVerifyCodeApi setCode(String code) {
        this.code = code;
        return this;
    }

    public SendVerifyCodeApi setCaptchaVerifyParam(String captchaVerifyParam) {
        this.captchaVerifyParam = captchaVerifyParam;
        return this;
    }

    public SendVerifyCodeApi setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }

    public SendVerifyCodeApi setRandstr(String randstr) {
        this.randstr = randstr;
        return this;
    }
}
