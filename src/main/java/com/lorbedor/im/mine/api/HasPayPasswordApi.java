/*
 * Asks whether the user has a pay password by sending userUid as JSON to the hasPayPassword path.
 */
package com.lorbedor.im.mine.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.RequestBodyType;
import unnamed.RequestApi;

public class HasPayPasswordApi implements RequestBodyType,RequestApi {
    private String userUid;

    /**
     * userUid can be given here or later through setUserUid; the last value written is the one
     * sent.
     */
    public HasPayPasswordApi(String userUid) {
        this.userUid = userUid;
    }

    @Override
    public @NonNull String getApi() {
        return ApiPath.hasPayPassword;
    }

    @Override
    public @NonNull BodyType getBodyType() {
        return BodyType.JSON;
    }

    public HasPayPasswordApi setUserUid(String userUid){
        this.userUid = userUid;
        return this;
    }
}
