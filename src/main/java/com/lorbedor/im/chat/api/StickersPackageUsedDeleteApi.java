/*
 * Builds the request that removes a sticker set, given by its id, for a user uid. It is sent as a
 * JSON body. Both setters return this for chaining, and any value left unset stays null.
 */
package com.lorbedor.im.chat.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.RequestApi;
import unnamed.RequestBodyType;

public class StickersPackageUsedDeleteApi implements RequestApi, RequestBodyType {

    private String stickersSetId;
    private String userUid;

    @NonNull
    @Override
    public String getApi() {
        return "/biz/stickersSet/remove";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public StickersPackageUsedDeleteApi setStickersSetId(String stickersSetId) {
        this.stickersSetId = stickersSetId;
        return this;
    }

    public StickersPackageUsedDeleteApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
}
