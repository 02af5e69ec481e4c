/*
 * Describes a request to /biz/message/groupMsgTop for a group conversation. groupId, status and
 * userUid are filled through chained setters and sent as a JSON body.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 群聊会话置顶
 */
public class ConversationTopGroupApi implements IRequestApi, IRequestType {

    private String groupId;
    private int status;
    private String userUid;

    @NonNull
    @Override
    public String getApi() {
        return "/biz/message/groupMsgTop";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public ConversationTopGroupApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    /**
     * No range check is made here, so whatever int is passed is stored and sent.
     */
    public ConversationTopGroupApi setStatus(int status) {
        this.status = status;
        return this;
    }

    public ConversationTopGroupApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
}
