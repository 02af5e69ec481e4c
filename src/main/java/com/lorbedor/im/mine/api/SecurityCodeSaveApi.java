/*
 * Saves a first security code by posting encryptKey, securityCode and userUid as JSON to the
 * saveSecurityCode path. Unlike the update and close requests, it sends no original code and no
 * password.
 */
package com.lorbedor.im.mine.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.RequestApi;
import unnamed.RequestBodyType;

/**
 * 安全码 保存
 */
public class SecurityCodeSaveApi implements RequestApi, RequestBodyType {


    private String encryptKey;
    private String securityCode;
    private String userUid;


    @Override
    public @NonNull String getApi() {
        return ApiPath.saveSecurityCode;
    }

    @Override
    public @NonNull BodyType getBodyType() {
        return BodyType.JSON;
    }


    public SecurityCodeSaveApi setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
        return this;
    }

    public SecurityCodeSaveApi setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
        return this;
    }

    /**
     * Returns this for chaining; any field not set goes out as null.
     */
    public SecurityCodeSaveApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
}
