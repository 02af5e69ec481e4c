/*
 * Request object whose two chained setters fill the packet id and the user uid, which go out as a
 * JSON body to the receive endpoint.
 */
package com.lorbedor.im.chat.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * Takes a share of the red packet redPacketId for userUid.
 */
public class RedPacketReceiveApi implements IRequestApi, IRequestType {
    /**
     * Both ids are strings and stay null until their setters run.
     */
    private String redPacketId;
    private String userUid;

    @NonNull
    @Override
    public String getApi() {
        return ApiPath.redPacketReceive;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public RedPacketReceiveApi setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
        return this;
    }

    public RedPacketReceiveApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
}
