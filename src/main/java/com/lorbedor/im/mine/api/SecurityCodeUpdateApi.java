/*
 * Replaces the security code by posting encryptKey, originalSecurityCode, password, the new
 * securityCode and userUid as JSON to the updateSecurityCode path. It has the fields of the close
 * request plus the new code.
 */
package com.lorbedor.im.mine.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.RequestApi;
import unnamed.RequestBodyType;

/**
 * 安全码 更新
 */
public class SecurityCodeUpdateApi implements RequestApi, RequestBodyType {


    private String encryptKey;
    /**
     * originalSecurityCode holds the current code and securityCode the replacement; swapping the
     * two setters would send them in reverse.
     */
    private String originalSecurityCode;
    private String password;
    private String securityCode;
    private String userUid;


    @Override
    public @NonNull String getApi() {
        return ApiPath.updateSecurityCode;
    }

    @Override
    public @NonNull BodyType getBodyType() {
        return BodyType.JSON;
    }


    public SecurityCodeUpdateApi setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
        return this;
    }

    public SecurityCodeUpdateApi setOriginalSecurityCode(String originalSecurityCode) {
        this.originalSecurityCode = originalSecurityCode;
        return this;
    }

    public SecurityCodeUpdateApi setPassword(String password) {
        this.password = password;
        return this;
    }

    public SecurityCodeUpdateApi setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
        return this;
    }

    public SecurityCodeUpdateApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
}
