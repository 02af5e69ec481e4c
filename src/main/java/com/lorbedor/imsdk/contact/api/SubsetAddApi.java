/*
 * Carries a new group name and the owning user's uid to the create path returned by getApi as a
 * JSON body. Both fields stay null until their chained setters are called.
 */
package com.lorbedor.imsdk.contact.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.BodyTypeRequest;
import unnamed.ApiRequest;

/**
 * 分组新增
 */
public class SubsetAddApi implements ApiRequest , BodyTypeRequest {

    private String ugName;
    private String userUid;


    @NonNull
    @Override
    public String getApi() {
        return "/biz/userGroup/createUserGroup";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public SubsetAddApi setUgName(String ugName) {
        this.ugName = ugName;
        return this;
    }

    public SubsetAddApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
}
