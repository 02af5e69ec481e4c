/*
 * Describes the request that edits an existing chat link: tagId picks the tag, and tagName,
 * tagType, tagUrl, userUid and dialog are sent with it as JSON to ApiPath.updateChatLink.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class ChatLinkUpdateApi implements IRequestApi, IRequestType {

    public  ChatLinkUpdateApi(){

    }
    private String tagId;

    private String tagName;
    /**
     * Left at 0 if setTagType is not called; an int has no unset state to distinguish.
     */
    private int tagType;

    private String tagUrl;

    private String userUid;
    private String dialog;


    @NonNull
    @Override
    public String getApi() {
        return ApiPath.updateChatLink;
    }

    /**
     * Setters return this for chaining; calling one twice keeps only the last value.
     */
    public ChatLinkUpdateApi setTagId(String tagId) {
        this.tagId = tagId;
        return this;
    }

    public ChatLinkUpdateApi setTagName(String tagName) {
        this.tagName = tagName;
        return this;
    }

    public ChatLinkUpdateApi setTagType(int tagType) {
        this.tagType = tagType;
        return this;
    }

    public ChatLinkUpdateApi setTagUrl(String tagUrl) {
        this.tagUrl = tagUrl;
        return this;
    }

    public ChatLinkUpdateApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public ChatLinkUpdateApi setDialog(String dialog) {
        this.dialog = dialog;
        return this;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

}
