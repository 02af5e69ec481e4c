/*
 * Describes the request that removes a chat link by tagId, sending tagType, userUid and dialog
 * with it as JSON to ApiPath.deleteChatLink.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class ChatLinkDeleteApi implements IRequestApi, IRequestType {

    public  ChatLinkDeleteApi(){

    }

    private int tagType;

    private String tagId;

    private String userUid;

    private String dialog;

    @NonNull
    @Override
    public String getApi() {
        return ApiPath.deleteChatLink;
    }

    /**
     * Each setter stores its value and returns this, so a request is built in one chained
     * expression before it is handed to the HTTP call.
     */
    public ChatLinkDeleteApi setTagType(int tagType) {
        this.tagType = tagType;
        return this;
    }

    public ChatLinkDeleteApi setTagId(String tagId) {
        this.tagId = tagId;
        return this;
    }

    public ChatLinkDeleteApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public ChatLinkDeleteApi setDialog(String dialog) {
        this.dialog = dialog;
        return this;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

}
