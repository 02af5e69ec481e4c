/*
 * Describes a JSON request to "/biz/group/groupMemberApplyJoin" that applies for a user to join a
 * group. It can carry apply text, an inviter ID and two int status flags. Every setter returns
 * this so the values can be chained in one expression.
 */
package com.lorbedor.base.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.BodyTypeProvider;
import unnamed.RequestApi;

public class JoinGroupApi implements RequestApi, BodyTypeProvider {

    @NonNull
    @Override
    public String getApi() {
        return "/biz/group/groupMemberApplyJoin";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    private String applyDesc;
    /**
     * adviceStatus and topStatus are ints that stay 0 unless their setters are called.
     */
    private int adviceStatus;
    private String groupId;
    private String inviteUserId;
    private int topStatus;
    private String userUid;
    /**
     * inviteType starts at 4, not 0, so an object whose setInviteType is never called keeps the
     * value 4. Calling setInviteType replaces it.
     */
    private int inviteType = 4;

    public JoinGroupApi setAdviceStatus(int adviceStatus) {
        this.adviceStatus = adviceStatus;
        return this;
    }

    public JoinGroupApi setApplyDesc(String applyDesc) {
        this.applyDesc = applyDesc;
        return this;
    }

    public JoinGroupApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public JoinGroupApi setInviteType(int inviteType) {
        this.inviteType = inviteType;
        return this;
    }

    public JoinGroupApi setInviteUserId(String inviteUserId) {
        this.inviteUserId = inviteUserId;
        return this;
    }

    public JoinGroupApi setTopStatus(int topStatus) {
        this.topStatus = topStatus;
        return this;
    }

    public JoinGroupApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
}
