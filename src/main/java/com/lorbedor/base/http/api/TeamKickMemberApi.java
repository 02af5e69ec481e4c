/*
 * Removes a member from a team. teamId names the team and memberId the member; both setters return
 * this, so one chained expression builds the request.
 */
package com.lorbedor.base.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.IApi;
import unnamed.IBodyType;

/**
 * Request to remove one member from a team, sent as a JSON body; the reply data is true when the member was removed.
 */
public class TeamKickMemberApi implements IApi, IBodyType {

    private String teamId;
    private String memberId;

    @NonNull
    @Override
    public String getApi() {
        return Api.teamKickMember;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public TeamKickMemberApi setTeamId(String teamId) {
        this.teamId = teamId;
        return this;
    }

    /**
     * The two setters only store their values, so the order they are called in doesn't matter.
     */
    public TeamKickMemberApi setMemberId(String memberId) {
        this.memberId = memberId;
        return this;
    }
}
