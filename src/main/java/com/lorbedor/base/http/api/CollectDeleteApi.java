/*
 * Builds a JSON request to Api.collectDelete with collectId, msgId and userUid. These are the same
 * three fields CollectDetailApi sends to a different path.
 */
package com.lorbedor.base.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import com.hjq.http.config.IRequestApi;
import unnamed.IRequestBodyType;

/**
 * 收藏删除
 */
public class CollectDeleteApi implements IRequestApi, IRequestBodyType {

    public CollectDeleteApi setCollectId(String collectId) {
        this.collectId = collectId;
        return this;
    }

    /**
     * Stored as given; nothing here requires collectId or msgId to be set, or rejects having both
     * set.
     */
    private String collectId;

    public CollectDeleteApi setMsgId(String msgId) {
        this.msgId = msgId;
        return this;
    }

    private String msgId;

    public CollectDeleteApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    private String userUid;

    @NonNull
    @Override
    public String getApi() {
        return Api.collectDelete;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
}
