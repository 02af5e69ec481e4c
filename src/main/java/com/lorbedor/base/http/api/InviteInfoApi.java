/*
 * Request object for the invite info: getApi and getBodyType tell the HTTP layer where and how to
 * send it, and the chained setters fill the two request fields.
 */
package com.lorbedor.base.http.api;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import java.io.Serializable;

import unnamed.ApiPath;
import unnamed.BodyTypeProvider;

/**
 * The signed-in user's invitation: the code others register or join with and the link to share
 * (path Api.inviteApi). teamId narrows it to a team's invitation; empty means the user's own.
 */
public class InviteInfoApi implements ApiPath, BodyTypeProvider {
    /**
     * There are no getters, so these fields leave the object only through reflective
     * serialization.
     */
    private String userUid;
    private String teamId;

    @NonNull
    @Override
    public String getApi() {
        return Api.inviteApi;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public InviteInfoApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public InviteInfoApi setTeamId(String teamId) {
        this.teamId = teamId;
        return this;
    }

    @Keep
    public static class InviteInfo implements Serializable {
        private String inviteCode;
        private String inviteUrl;

        public String getInviteCode() {
            return inviteCode;
        }

        public String getInviteUrl() {
            return inviteUrl;
        }
    }
}
