/*
 * Builds the delete-from-collection request: the user id and the list of entry ids are set through
 * chained setters and sent as JSON to ApiPath.stickersCollectDelete.
 */
package com.lorbedor.im.chat.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.List;

/**
 * Removes the given collected stickers (by entry id) from the user's collection.
 */
public class StickersCollectDeleteApi implements IRequestApi, IRequestType {
    private String userUid;
    private List<String> idList;

    @NonNull
    @Override
    public String getApi() {
        return ApiPath.stickersCollectDelete;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public StickersCollectDeleteApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public StickersCollectDeleteApi setIdList(List<String> idList) {
        // Keeps the caller's list itself, not a copy, so the caller should leave that list
        // unchanged until the request is sent.
        this.idList = idList;
        return this;
    }
}
