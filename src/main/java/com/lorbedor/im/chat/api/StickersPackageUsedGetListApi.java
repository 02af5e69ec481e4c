/*
 * Builds the request for the sticker sets a user already uses, sent as a form body. lastUpdateTime
 * is a long that stays 0 when it is not set. Both setters return this so calls can be chained.
 */
package com.lorbedor.im.chat.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.RequestApi;
import unnamed.RequestBodyType;

public class StickersPackageUsedGetListApi implements RequestApi, RequestBodyType {

    private long lastUpdateTime;
    private String userUid;

    @NonNull
    @Override
    public String getApi() {
        return "/biz/stickersSet/findYetUseList";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.FORM;
    }

    public StickersPackageUsedGetListApi setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
        return this;
    }

    public StickersPackageUsedGetListApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
}
