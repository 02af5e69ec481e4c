/*
 * Updates a group's message notice status through one JSON request, carrying a group id, an int
 * status and a user id set through chained setters; it has the same shape as the call status
 * request and differs only in path.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class GroupCloseServerMsgNotifySetApi implements IRequestApi, IRequestType {
    @NonNull
    @Override
    public String getApi() {
        return "/biz/group/updateGroupMessageInformStatus";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * 群组id
     */
    private String groupId;

    /**
     * 通知状态
     */
    private int status;

    private String userUid;

    public GroupCloseServerMsgNotifySetApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    /**
     * If this is never called, status stays 0, since a primitive int cannot be null.
     */
    public GroupCloseServerMsgNotifySetApi setStatus(int status) {
        this.status = status;
        return this;
    }

    public GroupCloseServerMsgNotifySetApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
}
