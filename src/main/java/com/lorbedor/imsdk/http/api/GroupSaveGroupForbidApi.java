/*
 * Holds the parameters for one request that changes group-wide send restrictions. Setters chain,
 * and the library sends the request as JSON to the path from getApi.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class GroupSaveGroupForbidApi implements IRequestApi, IRequestType {
    private String userUid;
    /**
     * Any int is accepted without a check, and the value is 0 when setOperationType is skipped, so
     * callers must always pass the value they mean.
     */
    private int operationType;
    private String groupId;

    @Override
    @NonNull
    public String getApi() {
        return "/biz/group/groupForbidSendMsg";
    }

    @Override
    @NonNull
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public GroupSaveGroupForbidApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public GroupSaveGroupForbidApi setOperationType(int operationType) {
        this.operationType = operationType;
        return this;
    }

    public GroupSaveGroupForbidApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
}
