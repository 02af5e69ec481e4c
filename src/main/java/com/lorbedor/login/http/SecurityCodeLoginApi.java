/*
 * Login request by security code: scKey and securityCode, together with encryptKey, are set
 * through chained setters and posted as JSON to securityCodeLogin.
 */
package com.lorbedor.login.http;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.RequestBodyType;
import unnamed.RequestApi;

public class SecurityCodeLoginApi implements RequestApi, RequestBodyType {
    /**
     * All three fields start null, and nothing here checks that they were set before the request
     * is sent.
     */
    private String scKey;
    private String securityCode;
    private String encryptKey;

    @NonNull
    @Override
    public String getApi() {
        return ApiPath.securityCodeLogin;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        //请求类型设置为JSON
        return BodyType.JSON;
    }

    public SecurityCodeLoginApi setScKey(String scKey) {
        this.scKey = scKey;
        return this;
    }

    public SecurityCodeLoginApi setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
        return this;
    }

    public SecurityCodeLoginApi setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
        return this;
    }
}
