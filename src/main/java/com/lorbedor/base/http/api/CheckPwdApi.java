/*
 * Sends userUid, password and encryptKey as JSON to Api.checkUserPassword. How password is
 * prepared and what encryptKey holds are left to the caller, since the setters store each value
 * unchanged.
 */
package com.lorbedor.base.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import com.hjq.http.config.IRequestApi;
import unnamed.IRequestBodyType;

public class CheckPwdApi implements IRequestApi, IRequestBodyType {
    private String userUid;

    public CheckPwdApi setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
        return this;
    }

    /**
     * Holds whatever the caller passes; no check on format or length happens here.
     */
    private String encryptKey;

    public CheckPwdApi setPassword(String password) {
        this.password = password;
        return this;
    }

    private String password;

    public CheckPwdApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return Api.checkUserPassword;
    }
    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }


}
