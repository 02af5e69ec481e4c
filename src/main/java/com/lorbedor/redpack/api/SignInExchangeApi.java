/*
 * Describes a request to exchange sign-in points. Chained setters fill userUid and points, getApi
 * returns ApiPath.signInExchange, and getBodyType asks for JSON.
 */
package com.lorbedor.redpack.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.RequestBodyType;
import unnamed.RequestApi;

public class SignInExchangeApi implements RequestBodyType, RequestApi {

    private String userUid;
    /**
     * Held as a String, so no numeric check is made here on the value passed.
     */
    private String points;

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    @NonNull
    @Override
    public String getApi() {
        return ApiPath.signInExchange;
    }

    public SignInExchangeApi setPoints(String points) {
        this.points = points;
        return this;
    }

    public SignInExchangeApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
}
