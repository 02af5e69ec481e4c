/*
 * Describes one JSON request that removes a friend. A caller chains setUserUid and
 * setFriendUserUid. getApi gives the endpoint path, and getBodyType says the two fields travel as
 * a JSON body.
 */
package com.lorbedor.imsdk.contact.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.ApiRequest;
import unnamed.BodyTypeRequest;

/**
 * Removes friendUserUid from the friends of userUid on the server.
 */
public class DeleteFriendApi implements ApiRequest, BodyTypeRequest {

    private String userUid;
    private String friendUserUid;

    @NonNull
    @Override
    public String getApi() {
        return "/biz/friend/deleteFriend";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * Returns this, so both setters chain in either order. A field left unset stays null.
     */
    public DeleteFriendApi setFriendUserUid(String friendUserUid) {
        this.friendUserUid = friendUserUid;
        return this;
    }

    public DeleteFriendApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
}
