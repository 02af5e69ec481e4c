/*
 * Asks the path returned by getApi for a user's groups, sent as a JSON body. lastSyncTime is a
 * boxed Long, so it stays null, and distinct from zero, unless setLastSyncTime is called.
 */
package com.lorbedor.imsdk.contact.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.BodyTypeRequest;
import unnamed.ApiRequest;

public class SubsetListApi implements ApiRequest, BodyTypeRequest {

    private String userUid;
    private Long lastSyncTime;

    @NonNull
    @Override
    public String getApi() {
        return "/biz/userGroup/selectUserGroup";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public SubsetListApi setLastSyncTime(Long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
        return this;
    }

    public SubsetListApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
}
