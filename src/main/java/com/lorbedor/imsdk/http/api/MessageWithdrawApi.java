/*
 * Sends a request to the messageRecall path: callers chain the setters on one instance, each
 * returning this, and the fields go out as a JSON body. No reply model is defined here.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class MessageWithdrawApi implements IRequestApi, IRequestType {

    private String chatType;
    private String operateNick;
    private String receiveId;
    /**
     * The only primitive field, so it is 0 when setStatus is never called, whereas the String
     * fields stay null.
     */
    private int status;
    private String uid;
    private String userUid;
    /**
     * Its setter is named setsMsgId, with a lowercase s after set, matching the field's spelling.
     */
    private String sMsgId;

    @NonNull
    @Override
    public String getApi() {
        return "/biz/message/messageRecall";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public MessageWithdrawApi setChatType(String chatType) {
        this.chatType = chatType;
        return this;
    }

    public MessageWithdrawApi setOperateNick(String operateNick) {
        this.operateNick = operateNick;
        return this;
    }

    public MessageWithdrawApi setReceiveId(String receiveId) {
        this.receiveId = receiveId;
        return this;
    }

    public MessageWithdrawApi setStatus(int status) {
        this.status = status;
        return this;
    }

    public MessageWithdrawApi setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public MessageWithdrawApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public MessageWithdrawApi setsMsgId(String sMsgId) {
        this.sMsgId = sMsgId;
        return this;
    }
}
