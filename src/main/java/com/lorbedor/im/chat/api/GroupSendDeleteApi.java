/*
 * Request carrying a taskId and a userUid, sent as JSON to the groupSendDelete path; both setters
 * return this so they chain.
 */
package com.lorbedor.im.chat.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.hu1;
import unnamed.st1;

public class GroupSendDeleteApi implements st1, hu1 {
    private String taskId;
    private String userUid;

    @Override
    public @NonNull BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * Left null if never called, since no constructor or default sets it.
     */
    public GroupSendDeleteApi setTaskId(String taskId) {
        this.taskId = taskId;
        return this;
    }

    public GroupSendDeleteApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    @Override public @NonNull String getApi() {
        return ApiPath.groupSendDelete;
    }
}
