/*
 * Sends the token and userUid as a JSON body to the autoToken path. Callers chain both setters,
 * each returning this, and no reply model is defined here.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class RefreshTokenApi implements IRequestApi, IRequestType {

    private String token;
    private String userUid;

    @NonNull
    @Override
    public String getApi() {
        return "/auth/account/v2/autoToken";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public RefreshTokenApi setToken(String token) {
        this.token = token;
        return this;
    }

    public RefreshTokenApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
}
