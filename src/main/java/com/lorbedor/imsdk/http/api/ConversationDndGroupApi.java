/*
 * Describes the request that sets the do-not-disturb status of a group chat for one user, sending
 * status, groupId and userUid as JSON to ApiPath.conversationDndGroup.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class ConversationDndGroupApi implements IRequestApi, IRequestType {
    /**
     * The status value is passed through unchanged; without setStatus it is 0.
     */
    private int status;

    private String groupId;
    private String userUid;

    public ConversationDndGroupApi() {

    }


    public ConversationDndGroupApi setStatus(int status) {
        this.status = status;
        return this;
    }

    /**
     * groupId here plays the role that friendUserUid plays in ConversationDndSingleApi.
     */
    public ConversationDndGroupApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public ConversationDndGroupApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return ApiPath.conversationDndGroup;
    }

    /**
     * 当前类的指定默认请求体类型
     */
    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
}
