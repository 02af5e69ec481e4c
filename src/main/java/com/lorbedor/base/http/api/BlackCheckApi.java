/*
 * Asks Api.BLACK_CHECK, in a JSON request, about the block state between userUid and
 * friendUserUid. Both fields stay null until their chained setters are called.
 */
package com.lorbedor.base.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import com.hjq.http.config.IRequestApi;
import unnamed.IRequestBodyType;

public class BlackCheckApi implements IRequestApi, IRequestBodyType {

    public BlackCheckApi setFriendUserUid(String friendUserUid) {
        this.friendUserUid = friendUserUid;
        return this;
    }

    /**
     * Set independently of userUid; nothing here checks that the two ids differ.
     */
    private String friendUserUid;

    public BlackCheckApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
    private String userUid;
    @NonNull
    @Override
    public String getApi() {
        return Api.BLACK_CHECK;
    }
    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
}
