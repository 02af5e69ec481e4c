/*
 * Builds the sticker set detail request. It implements only the path interface, so the library's
 * default request type applies, and both ids are set through chained setters before sending.
 */
package com.lorbedor.im.chat.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

/**
 * Details of one sticker set with its stickers, looked up by the set id (query parameters).
 */
public class StickersPackageDetailApi implements IRequestApi {
    private String userUid;
    private String stickersSetId;

    @NonNull
    @Override
    public String getApi() {
        return ApiPath.stickersPackageDetail;
    }

    public StickersPackageDetailApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public StickersPackageDetailApi setStickersSetId(String stickersSetId) {
        this.stickersSetId = stickersSetId;
        return this;
    }
}
