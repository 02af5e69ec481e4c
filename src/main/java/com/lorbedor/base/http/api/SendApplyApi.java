/*
 * Friend application request. Both user ids are set through setters that return the object, so the
 * calls chain, and the two fields make up the JSON body.
 */
package com.lorbedor.base.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import com.hjq.http.config.IRequestApi;
import unnamed.IRequestBodyType;

/**
 * Sends a friend application from userUid to friendUserUid; the answer data is true when the
 * application went out.
 */
public class SendApplyApi implements IRequestApi, IRequestBodyType {

    private String userUid;
    private String friendUserUid;

    public SendApplyApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public SendApplyApi setFriendUserUid(String friendUserUid) {
        this.friendUserUid = friendUserUid;
        return this;
    }

    /**
     * The path comes from the shared Api constants; the class adds no headers or query parameters
     * of its own.
     */
    @NonNull
    @Override
    public String getApi() {
        return Api.SEND_APPLY;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
}
