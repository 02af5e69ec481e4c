/*
 * Describes the request by which a user leaves a group. It carries only the user id and the group
 * id, set through chained setters and sent as JSON to the path from getApi.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class GroupQuitApi implements IRequestApi, IRequestType {
    private String userUid;
    private String groupId;

    @Override
    @NonNull
    public String getApi() {
        return "/biz/group/quitGroup";
    }

    @Override
    @NonNull
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public GroupQuitApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public GroupQuitApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

}
