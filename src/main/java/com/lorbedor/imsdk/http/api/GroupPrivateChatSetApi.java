/*
 * Holds the parameters for one request that changes a group's private-chat setting. The caller
 * chains the setters, and the library posts the request as JSON to the path returned by getApi.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class GroupPrivateChatSetApi implements IRequestApi, IRequestType {
    private String userUid;
    /**
     * An int whose values this class does not restrict; it is 0 if setStatus is never called.
     */
    private int status;
    private String groupId;

    @Override
    @NonNull
    public String getApi() {
        return "/biz/group/groupPrivateChatStatus";
    }

    @Override
    @NonNull
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public GroupPrivateChatSetApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public GroupPrivateChatSetApi setStatus(int status) {
        this.status = status;
        return this;
    }

    public GroupPrivateChatSetApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

}
