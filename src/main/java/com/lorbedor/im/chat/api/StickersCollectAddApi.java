/*
 * Builds the add-to-collection request, where each chained setter stores one field and returns the
 * same object. The field names are the keys the HTTP library writes into the JSON body, so
 * renaming a field changes what the server receives.
 */
package com.lorbedor.im.chat.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * Saves one sticker to the user's collection, sent as a JSON body; the server answers with the new entry's id.
 */
public class StickersCollectAddApi implements IRequestApi, IRequestType {
    private String userUid;
    private String stickersKey;
    private String contentUrl;
    private String thumbUrl;
    /**
     * Width, height and size are primitives, so any left unset go out as 0 rather than being left
     * out.
     */
    private int width;
    private int height;
    /**
     * Held as a long, so byte counts above 2147483647 still fit.
     */
    private long size;

    @NonNull
    @Override
    public String getApi() {
        return ApiPath.stickersCollectAdd;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * The setters do no checks; passing null, or calling a setter twice, simply overwrites the
     * earlier value.
     */
    public StickersCollectAddApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public StickersCollectAddApi setStickersKey(String stickersKey) {
        this.stickersKey = stickersKey;
        return this;
    }

    public StickersCollectAddApi setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
        return this;
    }

    public StickersCollectAddApi setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
        return this;
    }

    public StickersCollectAddApi setWidth(int width) {
        this.width = width;
        return this;
    }

    public StickersCollectAddApi setHeight(int height) {
        this.height = height;
        return this;
    }

    public StickersCollectAddApi setSize(long size) {
        this.size = size;
        return this;
    }
}
