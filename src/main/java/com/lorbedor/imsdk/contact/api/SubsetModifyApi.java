/*
 * Sends changes to an existing group, identified by ugUuid, for the user given by userUid. The
 * request goes to the path returned by getApi as a JSON body.
 */
package com.lorbedor.imsdk.contact.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.BodyTypeRequest;
import unnamed.ApiRequest;

/**
 * 分组修改
 */
public class SubsetModifyApi implements ApiRequest , BodyTypeRequest {

    private String ugName;
    /**
     * Boxed Long, so it stays null rather than 0 unless setUgOrder is called.
     */
    private Long ugOrder;
    private String ugUuid;
    private String userUid;

    @NonNull
    @Override
    public String getApi() {
        return "/biz/userGroup/updateUserGroup";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public SubsetModifyApi setUgName(String ugName) {
        this.ugName = ugName;
        return this;
    }

    public SubsetModifyApi setUgOrder(Long ugOrder) {
        this.ugOrder = ugOrder;
        return this;
    }

    public SubsetModifyApi setUgUuid(String ugUuid) {
        this.ugUuid = ugUuid;
        return this;
    }

    public SubsetModifyApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
}
