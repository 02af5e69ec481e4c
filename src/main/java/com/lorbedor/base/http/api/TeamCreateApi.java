/*
 * Team creation request. Its only body field, teamName, is set through a setter that returns this,
 * and the two overrides fix the path and the JSON body type.
 */
package com.lorbedor.base.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.IApi;
import unnamed.IBodyType;

/**
 * Request to create a team with the given name, sent as a JSON body; the reply data is true when
 * the team was created.
 */
public class TeamCreateApi implements IApi, IBodyType {

    private String teamName;

    @NonNull
    @Override
    public String getApi() {
        return Api.createTeam;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public TeamCreateApi setTeamName(String teamName) {
        this.teamName = teamName;
        return this;
    }
}
