/*
 * Builds the collection list request, which is sent as form fields rather than JSON; both setters
 * chain and return the same object.
 */
package com.lorbedor.im.chat.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * Lists the stickers the user has collected that changed after lastUpdateTime (0 for all); the
 * data is a list of StickersBean.
 */
public class StickersCollectGetListApi implements IRequestApi, IRequestType {
    /**
     * If never set it stays 0, which asks for the whole collection; pass the newest update time
     * already held to fetch only the changes.
     */
    private long lastUpdateTime;
    private String userUid;

    @NonNull
    @Override
    public String getApi() {
        return ApiPath.stickersCollectGetList;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.FORM;
    }

    public StickersCollectGetListApi setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
        return this;
    }

    public StickersCollectGetListApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
}
