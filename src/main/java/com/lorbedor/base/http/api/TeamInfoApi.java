/*
 * Team details request keyed by teamId, which is set through a chaining setter and sent as the
 * only field of a JSON body to Api.teamDetailInfo.
 */
package com.lorbedor.base.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.IApi;
import unnamed.IBodyType;

/**
 * Request for the details of one team, sent as a JSON body; the reply is a TeamInfoModel.
 */
public class TeamInfoApi implements IApi, IBodyType {

    private String teamId;

    @NonNull
    @Override
    public String getApi() {
        return Api.teamDetailInfo;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public TeamInfoApi setTeamId(String teamId) {
        this.teamId = teamId;
        return this;
    }
}
