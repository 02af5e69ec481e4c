/*
 * Unbinds a character account by sending only account and userUid as JSON to the
 * characterAccountUnBind path; unlike bind and register, it carries no password.
 */
package com.lorbedor.im.mine.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.RequestApi;
import unnamed.RequestBodyType;

public class CharacterAccountUnBindApi implements RequestApi, RequestBodyType {

    private String account;
    private String userUid;


    @NonNull
    @Override
    public String getApi() {
        return ApiPath.characterAccountUnBind;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public CharacterAccountUnBindApi setAccount(String account) {
        this.account = account;
        return this;
    }

    /**
     * Returns this for chaining; an unset userUid stays null in the body.
     */
    public CharacterAccountUnBindApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
}
