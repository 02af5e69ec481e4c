/*
 * Sends the readMessage request: callers chain the five setters, each returning this, and the
 * values go out as a JSON body.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * Defines no nested reply type. Every field is a String, so any field left unset stays null rather
 * than taking a default.
 */
public class MessageReadApi implements IRequestApi, IRequestType {

    private String chatType;
    private String groupId;
    private String sendMsgUserUid;
    private String smsgId;
    private String userUid;

    @NonNull
    @Override
    public String getApi() {
        return "/biz/message/readMessage";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public MessageReadApi setChatType(String chatType) {
        this.chatType = chatType;
        return this;
    }

    public MessageReadApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public MessageReadApi setSendMsgUserUid(String sendMsgUserUid) {
        this.sendMsgUserUid = sendMsgUserUid;
        return this;
    }

    public MessageReadApi setSmsgId(String smsgId) {
        this.smsgId = smsgId;
        return this;
    }

    public MessageReadApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
}
