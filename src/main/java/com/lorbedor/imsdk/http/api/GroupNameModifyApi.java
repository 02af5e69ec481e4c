/*
 * Holds the parameters for renaming a group. Each setter stores one field and returns this, so
 * calls can be chained. The library sends the request to the path from getApi as JSON. Fields that
 * are never set stay null.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class GroupNameModifyApi implements IRequestApi, IRequestType {
    private String groupId;
    private String groupName;
    private String userUid;

    @Override
    @NonNull
    public String getApi() {
        return "/biz/group/groupName";
    }

    @Override
    @NonNull
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public GroupNameModifyApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public GroupNameModifyApi setGroupName(String groupName) {
        this.groupName = groupName;
        return this;
    }

    /**
     * userUid is a separate field from groupId, so a request needs both setters called to carry
     * both values.
     */
    public GroupNameModifyApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

}
