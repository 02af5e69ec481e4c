/*
 * Single-chat counterpart of ConversationDndGroupApi: it sends status, friendUserUid and userUid
 * as JSON to ApiPath.conversationDndSingle.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class ConversationDndSingleApi implements IRequestApi, IRequestType {
    /**
     * Copied verbatim into the body; if setStatus is never called the server receives 0.
     */
    private int status;

    private String friendUserUid;
    private String userUid;

    public ConversationDndSingleApi() {

    }



    public ConversationDndSingleApi setStatus(int status) {
        this.status = status;
        return this;
    }

    /**
     * Identifies the other user of the one-to-one chat, where the group variant uses groupId.
     */
    public ConversationDndSingleApi setFriendUserUid(String friendUserUid) {
        this.friendUserUid = friendUserUid;
        return this;
    }

    public ConversationDndSingleApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return ApiPath.conversationDndSingle;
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
