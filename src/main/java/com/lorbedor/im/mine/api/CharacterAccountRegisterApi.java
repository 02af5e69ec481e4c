/*
 * Registers a new character account by sending account, password and userUid as a JSON body to the
 * characterAccountRegister path. It has the same fields as the bind request, and only the path
 * differs.
 */
package com.lorbedor.im.mine.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.RequestApi;
import unnamed.RequestBodyType;

public class CharacterAccountRegisterApi implements RequestApi, RequestBodyType {

    private String account;
    private String password;
    private String userUid;


    @NonNull
    @Override
    public String getApi() {
        return ApiPath.characterAccountRegister;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * Returns this so the request is built in one chain; no value is checked before sending.
     */
    public CharacterAccountRegisterApi setAccount(String account) {
        this.account = account;
        return this;
    }

    public CharacterAccountRegisterApi setPassword(String password) {
        this.password = password;
        return this;
    }

    public CharacterAccountRegisterApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
}
