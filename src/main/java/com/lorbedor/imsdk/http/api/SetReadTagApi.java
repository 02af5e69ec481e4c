/*
 * Describes a JSON request to /biz/dialogs/setReadTag that records a read state for one
 * conversation, identified by the caller's uid, a peer uid and a dialog type, along with the
 * latest message id. Each setter assigns one field and returns this, so calls chain in any order.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * @With：标记阅读状态
 */
public class SetReadTagApi implements IRequestApi, IRequestType {

    private String peerUid;

    private String userUid;

    /**
     * 会话类型
     */
    private int dialogType;
    /**
     * 阅读状态
     */
    private int readTag;
    /**
     * 最新消息id
     */
    private String latestSMsgId;

    @Override
    public @NonNull
    String getApi() {
        return "/biz/dialogs/setReadTag";
    }

    @Override
    public @NonNull
    BodyType getBodyType() {
        return BodyType.JSON;
    }

    public SetReadTagApi setDialogType(int dialogType) {
        this.dialogType = dialogType;
        return this;
    }

    /**
     * Stored as a String and left null when not set, while readTag and dialogType default to 0.
     */
    public SetReadTagApi setLatestSMsgId(String latestSMsgId) {
        this.latestSMsgId = latestSMsgId;
        return this;
    }

    public SetReadTagApi setPeerUid(String peerUid) {
        this.peerUid = peerUid;
        return this;
    }

    public SetReadTagApi setReadTag(int readTag) {
        this.readTag = readTag;
        return this;
    }

    public SetReadTagApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
}
