/*
 * Builds one send request. The chained setters fill label, user, type and body, which go out as a
 * JSON body to the send endpoint. getMtype reads back the type set on this request.
 */
package com.lorbedor.im.chat.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * Sends one broadcast message to every recipient of a broadcast label. mtype: 0 text, 1 image, 2 video, 5 file; body is the JSON text of the message body.
 */
public class GroupSendSendMessageApi implements IRequestApi, IRequestType {
    private String labelId;
    private String userUid;
    /**
     * Stays 0, the text type, when setMtype is not called.
     */
    private int mtype;
    private String body;

    @NonNull
    @Override
    public String getApi() {
        return ApiPath.groupSendSendMessage;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public GroupSendSendMessageApi setLabelId(String labelId) {
        this.labelId = labelId;
        return this;
    }

    public GroupSendSendMessageApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public GroupSendSendMessageApi setMtype(int mtype) {
        this.mtype = mtype;
        return this;
    }

    /**
     * The body is already a JSON string, so it travels as one string value inside the outer JSON,
     * not as a nested object.
     */
    public GroupSendSendMessageApi setBody(String body) {
        this.body = body;
        return this;
    }

    public int getMtype() {
        return mtype;
    }
}
