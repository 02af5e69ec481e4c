/*
 * Describes a request that changes a user's name: setUserName and setUserUid store their arguments
 * and return this for chaining, and getApi and getBodyType give ApiPath.updateUserName and a JSON
 * body.
 */
package com.lorbedor.im.mine.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.ApiRequest;
import unnamed.BodyTypeRequest;

public class UpdateUserNameApi implements  ApiRequest, BodyTypeRequest{

    private String userUid;
    private String userName;



    /**
     * The argument named username is stored in userName unchanged.
     */
    public UpdateUserNameApi setUserName(String username) {
        this.userName = username;

        return this;
    }

    public UpdateUserNameApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }


    @NonNull
    @Override
    public String getApi() {
        return ApiPath.updateUserName;
    }


    /**
     * 请求类型
     */
    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
}
