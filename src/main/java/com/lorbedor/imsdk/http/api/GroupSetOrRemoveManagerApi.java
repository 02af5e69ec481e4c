/*
 * Holds the parameters for one request that changes admin status for several group members at
 * once. The caller chains the setters with the group, the acting user, the member id list and an
 * operation type. The library sends the request as JSON to the path from getApi.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.List;

public class GroupSetOrRemoveManagerApi implements IRequestApi, IRequestType {
    private String groupId;
    private String userUid;
    private List<String> groupMemberUidList;
    /**
     * An int accepted without checks; it is 0 if setOperationType is not called, so the caller
     * should always pass the intended value.
     */
    private int operationType;

    @Override
    @NonNull
    public String getApi() {
        return "/biz/group/groupAdminMember";
    }

    @Override
    @NonNull
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public GroupSetOrRemoveManagerApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    /**
     * Keeps the caller's list object rather than a copy, so the list should not be changed until
     * the request is sent.
     */
    public GroupSetOrRemoveManagerApi setGroupMemberUidList(List<String> groupMemberUidList) {
        this.groupMemberUidList = groupMemberUidList;
        return this;
    }

    public GroupSetOrRemoveManagerApi setOperationType(int operationType) {
        this.operationType = operationType;
        return this;
    }

    public GroupSetOrRemoveManagerApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

}
