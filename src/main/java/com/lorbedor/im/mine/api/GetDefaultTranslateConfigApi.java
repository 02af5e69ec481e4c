/*
 * Reads the user's default translation settings by sending userUid as JSON to the
 * getUserTranslateDefault path; the reply type is not declared here.
 */
package com.lorbedor.im.mine.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.RequestApi;
import unnamed.RequestBodyType;

public class GetDefaultTranslateConfigApi implements RequestApi, RequestBodyType {
    private String userUid;

    @Override
    public @NonNull String getApi() {
        return ApiPath.getUserTranslateDefault;
    }

    @Override
    public @NonNull BodyType getBodyType() {
        return BodyType.JSON;
    }


    public GetDefaultTranslateConfigApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
}
