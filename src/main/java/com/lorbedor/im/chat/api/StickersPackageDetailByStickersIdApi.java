/*
 * Builds the lookup of a sticker set from one sticker's id; the user id and sticker id are set
 * through chained setters that return the same object, and the path comes from ApiPath.
 */
package com.lorbedor.im.chat.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

/**
 * Details of the sticker set that holds the given sticker (query parameters).
 */
public class StickersPackageDetailByStickersIdApi implements IRequestApi {
    private String userUid;
    private String stickersId;

    @NonNull
    @Override
    public String getApi() {
        return ApiPath.stickersPackageDetailByStickersId;
    }

    public StickersPackageDetailByStickersIdApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public StickersPackageDetailByStickersIdApi setStickersId(String stickersId) {
        this.stickersId = stickersId;
        return this;
    }
}
