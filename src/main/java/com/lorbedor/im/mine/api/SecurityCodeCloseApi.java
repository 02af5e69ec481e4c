/*
 * Turns the security code off by posting encryptKey, originalSecurityCode, password and userUid as
 * JSON to the closeSecurityCode path. The chained setters fill those four fields.
 */
package com.lorbedor.im.mine.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.RequestApi;
import unnamed.RequestBodyType;

/**
 * 安全码 关闭
 */
public class SecurityCodeCloseApi implements RequestApi, RequestBodyType {


    /**
     * All four fields are sent as they are set, and no encoding of the codes or the password
     * happens in this class.
     */
    private String encryptKey;
    private String originalSecurityCode;
    private String password;
    private String userUid;


    @Override
    public @NonNull String getApi() {
        return ApiPath.closeSecurityCode;
    }

    @Override
    public @NonNull BodyType getBodyType() {
        return BodyType.JSON;
    }


    public SecurityCodeCloseApi setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
        return this;
    }

    public SecurityCodeCloseApi setOriginalSecurityCode(String originalSecurityCode) {
        this.originalSecurityCode = originalSecurityCode;
        return this;
    }

    public SecurityCodeCloseApi setPassword(String password) {
        this.password = password;
        return this;
    }

    /**
     * Returns this so the last setter in a chain still yields the request object.
     */
    public SecurityCodeCloseApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
}
