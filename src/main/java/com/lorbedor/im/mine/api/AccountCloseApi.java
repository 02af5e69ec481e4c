/*
 * Builds the account-close request: getApi returns ApiPath.accountClose, getBodyType asks for a
 * JSON body, and the chained setters fill the five private fields that make up that body before
 * the object goes to the HTTP layer.
 */
package com.lorbedor.im.mine.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.RequestApi;
import unnamed.RequestBodyType;

public class AccountCloseApi implements RequestApi, RequestBodyType {

    private String areaCode;
    private String encryptKey;
    private String loginInfo;
    private int loginType;
    private String userPw;


    @Override
    public @NonNull String getApi() {
        return ApiPath.accountClose;
    }

    @Override
    public @NonNull BodyType getBodyType() {
        return BodyType.JSON;
    }


    /**
     * 设置区号
     */
    public AccountCloseApi setAreaCode(String areaCode) {
        this.areaCode = areaCode;
        // Each setter returns this so the whole request is built in one chain; strings never set
        // stay null and loginType stays 0.
        return this;
    }

    public AccountCloseApi setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
        return this;
    }

    public AccountCloseApi setLoginInfo(String loginInfo) {
        this.loginInfo = loginInfo;
        return this;
    }

    public AccountCloseApi setLoginType(int loginType) {
        this.loginType = loginType;
        return this;
    }

    public AccountCloseApi setUserPw(String userPw) {
        this.userPw = userPw;
        return this;
    }
}
