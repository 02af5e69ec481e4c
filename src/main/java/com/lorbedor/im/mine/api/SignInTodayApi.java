/*
 * Describes the request for today's sign-in: setUserUid stores its argument and returns this for
 * chaining, getApi gives ApiPath.signInToday and getBodyType asks for a JSON body.
 */
package com.lorbedor.im.mine.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.ApiRequest;
import unnamed.BodyTypeRequest;

public class SignInTodayApi implements  ApiRequest, BodyTypeRequest{

    private String userUid;
    public SignInTodayApi setUserUid(String userId) {
        this.userUid = userId;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return ApiPath.signInToday;
    }

    /**
     * 参数类型
     */
    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
}
