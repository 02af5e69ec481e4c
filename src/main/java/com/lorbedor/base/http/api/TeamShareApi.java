/*
 * Describes a team-share request that holds only a team id, set through a chained setter. The
 * endpoint path comes from Api and the body type is JSON.
 */
package com.lorbedor.base.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.IApi;
import unnamed.IBodyType;

public class TeamShareApi implements IApi, IBodyType {

    private String teamId;

    @NonNull
    @Override
    public String getApi() {
        return Api.teamShare;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public TeamShareApi setTeamId(String teamId) {
        this.teamId = teamId;
        return this;
    }

}
