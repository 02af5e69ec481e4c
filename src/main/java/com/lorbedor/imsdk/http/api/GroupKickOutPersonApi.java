/*
 * Describes a single request that removes members from a group. The caller chains the setters to
 * fill the private fields. getApi supplies the endpoint path, and getBodyType has the HTTP library
 * send the request as a JSON body.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.List;

public class GroupKickOutPersonApi implements IRequestApi, IRequestType {
    private String userUid;
    private List<String> groupMemberUidList;
    private String groupId;
    /**
     * A primitive, so it stays false unless setDelMemberMsg is called.
     */
    private boolean delMemberMsg;

    @Override
    @NonNull
    public String getApi() {
        return "/biz/group/kickGroupMember";
    }

    @Override
    @NonNull
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public GroupKickOutPersonApi setDelMemberMsg(boolean delMemberMsg) {
        this.delMemberMsg = delMemberMsg;
        return this;
    }

    public GroupKickOutPersonApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so the caller should leave that
     * list unchanged until the request has gone out.
     */
    public GroupKickOutPersonApi setGroupMemberUidList(List<String> groupMemberUidList) {
        this.groupMemberUidList = groupMemberUidList;
        return this;
    }

    public GroupKickOutPersonApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

}
