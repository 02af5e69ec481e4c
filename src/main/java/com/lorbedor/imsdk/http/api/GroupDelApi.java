/*
 * Dissolves a group through one JSON request carrying the group id and the acting user id, set by
 * two chained setters, e.g. new GroupDelApi().setGroupId(g).setUserUid(u).
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class GroupDelApi implements IRequestApi, IRequestType {
    @NonNull
    @Override
    public String getApi() {
        return "/biz/group/dissolutionGroup";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * 群ID
     */
    private String groupId;

    /**
     * 用户ID
     */
    private String userUid;

    public GroupDelApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public GroupDelApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
}
