/*
 * Builds the JSON-bodied request for the path returned by getApi. It names the acting user and the
 * friend user by uid and name, plus an add-type code. It is Serializable and has getters, so its
 * values can be read back after the request is built.
 */
package com.lorbedor.imsdk.contact.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import java.io.Serializable;

import unnamed.BodyTypeRequest;
import unnamed.ApiRequest;

public class PassApplyApi implements ApiRequest , BodyTypeRequest , Serializable {

    private String userUid;
    /**
     * Defaults to 1, so callers that never call setFriendAddType send 1.
     */
    private int friendAddType = 1;
    private String friendUserName;
    private String friendUserUid;

    @NonNull
    @Override
    public String getApi() {
        return "/biz/friend/friendReqVerify";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public int getFriendAddType() {
        return friendAddType;
    }

    public String getFriendUserName() {
        return friendUserName;
    }

    public String getFriendUserUid() {
        return friendUserUid;
    }

    public String getUserUid() {
        return userUid;
    }

    public PassApplyApi setFriendAddType(int friendAddType) {
        this.friendAddType = friendAddType;
        return this;
    }

    public PassApplyApi setFriendUserName(String friendUserName) {
        this.friendUserName = friendUserName;
        return this;
    }

    public PassApplyApi setFriendUserUid(String friendUserUid) {
        this.friendUserUid = friendUserUid;
        return this;
    }

    public PassApplyApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
}
