/*
 * Binds a character account to the user by sending account, password and userUid as a JSON body to
 * the characterAccountBind path.
 */
package com.lorbedor.im.mine.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.RequestApi;
import unnamed.RequestBodyType;

public class CharacterAccountBindApi implements RequestApi, RequestBodyType {

    private String account;
    private String password;
    private String userUid;


    @NonNull
    @Override
    public String getApi() {
        return ApiPath.characterAccountBind;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * Setters return this for one-expression building; nothing here checks for null or empty
     * values, so the server sees whatever was set.
     */
    public CharacterAccountBindApi setAccount(String account) {
        this.account = account;
        return this;
    }

    public CharacterAccountBindApi setPassword(String password) {
        this.password = password;
        return this;
    }

    public CharacterAccountBindApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
}
