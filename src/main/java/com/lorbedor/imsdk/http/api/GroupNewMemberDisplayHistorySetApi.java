/*
 * Carries the parameters for one request that sets a group's history-display setting. The caller
 * chains the setters to fill the fields, and the request is sent as JSON to the path returned by
 * getApi.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class GroupNewMemberDisplayHistorySetApi implements IRequestApi, IRequestType {
    private String userUid;
    private String groupId;
    /**
     * A primitive int, so it is 0 whenever setStatus is not called; this class places no limit on
     * the values it accepts.
     */
    private int status;

    @Override
    @NonNull
    public String getApi() {
        return "/biz/group/isShowHistory";
    }

    @Override
    @NonNull
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public GroupNewMemberDisplayHistorySetApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public GroupNewMemberDisplayHistorySetApi setStatus(int status) {
        this.status = status;
        return this;
    }

    public GroupNewMemberDisplayHistorySetApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

}
