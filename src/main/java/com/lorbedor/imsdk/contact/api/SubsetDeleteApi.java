/*
 * Sends the uuid of the group to delete and the acting user's uid to the path returned by getApi
 * as a JSON body. Both values are set through chained setters that return this.
 */
package com.lorbedor.imsdk.contact.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.BodyTypeRequest;
import unnamed.ApiRequest;

/**
 * 分组删除
 */
public class SubsetDeleteApi implements ApiRequest , BodyTypeRequest {


    private String ugUuid;
    private String userUid;

    @NonNull
    @Override
    public String getApi() {
        return "/biz/userGroup/deleteUserGroup";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public SubsetDeleteApi setUgUuid(String ugUuid) {
        this.ugUuid = ugUuid;
        return this;
    }

    public SubsetDeleteApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
}
