/*
 * Describes a request that marks a group notice as read for one user. The caller chains the three
 * id setters, and the request is sent as JSON to the path from getApi.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class GroupNoticeReadApi implements IRequestApi, IRequestType {
    private String noticeId;
    private String groupId;
    /**
     * Stays null unless setUserUid is called, like the other two ids.
     */
    private String userUid;

    @Override
    @NonNull
    public String getApi() {
        return "/biz/group/groupNoticeRead";
    }

    @Override
    @NonNull
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public GroupNoticeReadApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public GroupNoticeReadApi setNoticeId(String noticeId) {
        this.noticeId = noticeId;
        return this;
    }

    public GroupNoticeReadApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
}
