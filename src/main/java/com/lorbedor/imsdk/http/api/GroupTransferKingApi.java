/*
 * Describes the request that passes group ownership to another member. It holds the acting userUid
 * and the target ownerUid as separate fields beside groupId, filled through chained setters. The
 * request is sent as JSON to the path from getApi.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class GroupTransferKingApi implements IRequestApi, IRequestType {
    private String userUid;
    /**
     * ownerUid is separate from userUid; mixing the two setters up would send the wrong member as
     * the target.
     */
    private String ownerUid;
    private String groupId;

    @Override
    @NonNull
    public String getApi() {
        return "/biz/group/groupTransferOwner";
    }

    @Override
    @NonNull
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public GroupTransferKingApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public GroupTransferKingApi setOwnerUid(String ownerUid) {
        this.ownerUid = ownerUid;
        return this;
    }

    public GroupTransferKingApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

}
