package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.lorbedor.imsdk.http.easyhttp.config.IRequestApi;
import com.lorbedor.imsdk.http.easyhttp.config.IRequestType;
import com.lorbedor.imsdk.http.easyhttp.model.BodyType;

/**
 * Request body for dissolving a group, identified by groupId and the acting userUid.
 */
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
