/*
 * Describes a request to set a pay password. userUid, payPw and encryptKey are filled through
 * chained setters and read back through plain getters, getApi returns ApiPath.setPayPassword, and
 * getBodyType asks for JSON.
 */
package com.lorbedor.redpack.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.RequestBodyType;
import unnamed.RequestApi;

public class SetPayPasswordApi implements RequestBodyType, RequestApi {
    private String userUid;
    /**
     * Stored exactly as passed. Nothing in this class transforms payPw or encryptKey, so whatever
     * form the caller hands in is what is kept.
     */
    private String payPw;
    private String encryptKey;

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    public String getPayPw() {
        return payPw;
    }

    public String getUserUid() {
        return userUid;
    }

    @NonNull
    @Override
    public String getApi() {
        return ApiPath.setPayPassword;
    }

    public SetPayPasswordApi setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
        return this;
    }

    public SetPayPasswordApi setPayPw(String payPw) {
        this.payPw = payPw;
        return this;
    }

    public SetPayPasswordApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
}
