/*
 * Describes the request that creates a chat link. The builder setters fill the tag fields plus
 * userUid and dialog, getApi() targets ApiPath.createChatLink, and getBodyType() makes the library
 * send those private fields as a JSON body.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class ChatLinkCreateApi implements IRequestApi, IRequestType {

    public  ChatLinkCreateApi(){

    }
    private String tagName;
    /**
     * Defaults to 0 when setTagType is never called, since an int field cannot be left unset.
     */
    private int tagType;

    private String tagUrl;

    private String userUid;
    private String dialog;


    @NonNull
    @Override
    public String getApi() {
        return ApiPath.createChatLink;
    }

    public ChatLinkCreateApi setTagName(String tagName) {
        this.tagName = tagName;
        return this;
    }

    public ChatLinkCreateApi setTagType(int tagType) {
        this.tagType = tagType;
        return this;
    }

    public ChatLinkCreateApi setTagUrl(String tagUrl) {
        this.tagUrl = tagUrl;
        return this;
    }

    public ChatLinkCreateApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public ChatLinkCreateApi setDialog(String dialog) {
        this.dialog = dialog;
        return this;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

}
