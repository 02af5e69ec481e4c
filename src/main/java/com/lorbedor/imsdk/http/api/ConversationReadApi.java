/*
 * Describes a request to the /biz/dialogs/settingReaded endpoint. Callers chain the setters to
 * fill userUid, peerUid and dialogType, and because getBodyType returns JSON these fields are sent
 * as a JSON body.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 设置已读
 */
public class ConversationReadApi implements IRequestApi, IRequestType {

    /**
     * Any field whose setter is never called stays null, or 0 for dialogType.
     */
    private String userUid;
    private String peerUid;
    private int dialogType;

    @NonNull
    @Override
    public String getApi() {
        return "/biz/dialogs/settingReaded";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public ConversationReadApi setDialogType(int dialogType) {
        this.dialogType = dialogType;
        return this;
    }

    public ConversationReadApi setPeerUid(String peerUid) {
        this.peerUid = peerUid;
        return this;
    }

    public ConversationReadApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
}
