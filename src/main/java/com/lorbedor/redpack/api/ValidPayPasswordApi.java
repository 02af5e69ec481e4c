/*
 * Request for "/biz/user/validPayPassword" with a JSON body, carrying the user id, the pay
 * password value and its encryption key. Each setter returns the same object for chaining. Unlike
 * the other request classes here, it also exposes getters for all three fields, which return null
 * until set.
 */
package com.lorbedor.redpack.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.ApiEndpoint;
import unnamed.ApiRequest;

/**
 * description：   交易密码操作模块
 */
public class ValidPayPasswordApi implements ApiEndpoint, ApiRequest {

    private String encryptKey;
    private String payPw;
    private String userUid;

    @Override
    @NonNull
    public String getApi() {
        return "/biz/user/validPayPassword";
    }

    @Override
    @NonNull
    public BodyType getBodyType() {
        return BodyType.JSON;
    }



    public String getEncryptKey() {
        return this.encryptKey;
    }

    public String getPayPw() {
        return this.payPw;
    }

    public String getUserUid() {
        return this.userUid;
    }

    public ValidPayPasswordApi setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
        return this;
    }

    public ValidPayPasswordApi setPayPw(String payPw) {
        this.payPw = payPw;
        return this;
    }

    public ValidPayPasswordApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
}
