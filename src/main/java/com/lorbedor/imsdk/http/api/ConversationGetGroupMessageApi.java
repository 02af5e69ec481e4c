/*
 * Requests the latest messages of several group conversations at once: peerUidList names them, and
 * it goes with limit and userUid as JSON to ApiPath.conversationGetGroupMsg.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.List;

public class ConversationGetGroupMessageApi implements IRequestApi, IRequestType {
    private int limit;
    private List<String> peerUidList;
    private String userUid;

    public ConversationGetGroupMessageApi() {

    }


    public ConversationGetGroupMessageApi setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    /**
     * Stores the caller's list itself, not a copy, so edits to that list before the request is
     * serialized change what is sent.
     */
    public ConversationGetGroupMessageApi setPeerUidList(List<String> peerUidList) {
        this.peerUidList = peerUidList;
        return this;
    }

    public ConversationGetGroupMessageApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return ApiPath.conversationGetGroupMsg;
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
