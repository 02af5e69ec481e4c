/*
 * Describes the request that deletes a conversation, naming it by dialogType and peerUid for the
 * user in userUid and posting those fields as JSON to ApiPath.conversationDel.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class ConversationDelApi implements IRequestApi, IRequestType {
    /**
     * Primitive int, so an unset type is sent as 0 rather than omitted.
     */
    private int dialogType;

    private String peerUid;
    private String userUid;

    public ConversationDelApi() {

    }


    public ConversationDelApi setDialogType(int dialogType) {
        this.dialogType = dialogType;
        return this;
    }

    public ConversationDelApi setPeerUid(String peerUid) {
        this.peerUid = peerUid;
        return this;
    }

    public ConversationDelApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return ApiPath.conversationDel;
    }

    /**
     * 当前类的指定默认请求体类型
     */
    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
}
