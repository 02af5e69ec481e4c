/*
 * Saves a message to the user's collection by sending userUid, smsgId and chatType as JSON to
 * Api.collectAdd. Each setter returns this for chaining.
 */
package com.lorbedor.base.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import com.hjq.http.config.IRequestApi;
import unnamed.IRequestBodyType;

/**
 * 收藏接口
 */
public class CollectAddApi implements IRequestApi, IRequestBodyType {

    public CollectAddApi setChatType(String chatType) {
        this.chatType = chatType;
        return this;
    }

    /**
     * Sent as a String here, while the collect responses in this package type the comparable ctype
     * as an int.
     */
    private String chatType;

    public CollectAddApi setSmsgId(String smsgId) {
        this.smsgId = smsgId;
        return this;
    }

    /**
     * Any field left unset stays null in the request.
     */
    private String smsgId;

    public CollectAddApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    private String userUid;

    @NonNull
    @Override
    public String getApi() {
        return Api.collectAdd;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
}
