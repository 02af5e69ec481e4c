/*
 * Describes the request that clears messages of a chat identified by chatType, receiveId and
 * userUid, posted as JSON to ApiPath.clearMessage through the HTTP library.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class ClearMessageApi implements IRequestApi, IRequestType {

    @NonNull
    @Override
    public String getApi() {
        return ApiPath.clearMessage;
    }


    public ClearMessageApi() {
    }


    /**
     * Defaults to 0 until setChatType runs, and that 0 is what goes out in the body.
     */
    private int chatType;
    private String receiveId;
    private String userUid;

    public ClearMessageApi setChatType(int chatType) {
        this.chatType = chatType;
        return this;
    }

    public ClearMessageApi setReceiveId(String receiveId) {
        this.receiveId = receiveId;
        return this;
    }

    public ClearMessageApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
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
