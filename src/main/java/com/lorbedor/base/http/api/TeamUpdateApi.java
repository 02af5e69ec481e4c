/*
 * Describes a request that updates a team with its id, name and a default-team flag. Each value is
 * set by a setter that returns this so calls can chain, and the path and JSON body type are fixed.
 */
package com.lorbedor.base.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.IApi;
import unnamed.IBodyType;

public class TeamUpdateApi implements IApi, IBodyType {

    /**
     * Kept as a String, not a boolean, and stored exactly as passed.
     */
    private String isDefaultTeam;
    private String teamId;
    private String teamName;

    @NonNull
    @Override
    public String getApi() {
        return Api.updateTeamInfo;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }


    public TeamUpdateApi setIsDefaultTeam(String isDefaultTeam) {
        this.isDefaultTeam = isDefaultTeam;
        return this;
    }

    public TeamUpdateApi setTeamId(String teamId) {
        this.teamId = teamId;
        return this;
    }

    public TeamUpdateApi setTeamName(String teamName) {
        this.teamName = teamName;
        return this;
    }
}
