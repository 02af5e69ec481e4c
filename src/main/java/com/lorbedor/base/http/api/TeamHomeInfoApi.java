/*
 * Request for one user's team home header. userUid, set by a chaining setter, is the single field
 * of the JSON body sent to the path from Api.
 */
package com.lorbedor.base.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.IApi;
import unnamed.IBodyType;

/**
 * Request for the team home header of one user, sent as a JSON body; the reply is a TeamInfoModel.
 */
public class TeamHomeInfoApi implements IApi, IBodyType {

    private String userUid;

    @NonNull
    @Override
    public String getApi() {
        return Api.teamHomeInfo;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public TeamHomeInfoApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
}
