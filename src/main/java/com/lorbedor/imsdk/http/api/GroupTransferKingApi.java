package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.lorbedor.imsdk.http.easyhttp.config.IRequestApi;
import com.lorbedor.imsdk.http.easyhttp.config.IRequestType;
import com.lorbedor.imsdk.http.easyhttp.model.BodyType;

/**
 * Request that hands group ownership to ownerUid. userUid is sent next to it, and the body goes
 * out as JSON.
 */
public class GroupTransferKingApi implements IRequestApi, IRequestType {
    private String userUid;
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
