/*
 * Logs the user out by sending tokenLogin and userUid as a JSON body to the logout path.
 */
package com.lorbedor.im.mine.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.RequestApi;
import unnamed.RequestBodyType;

public class LogoutApi implements RequestApi, RequestBodyType {

    /**
     * Both values go in the body, not in headers, so both must be set before the request is sent.
     */
    private String tokenLogin;
    private String userUid;


    @NonNull
    @Override
    public String getApi() {
        return ApiPath.logout;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public LogoutApi setTokenLogin(String tokenLogin) {
        this.tokenLogin = tokenLogin;
        return this;
    }

    public LogoutApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
}
