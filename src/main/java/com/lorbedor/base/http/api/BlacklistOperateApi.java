/*
 * Sends a block or unblock operation between userUid and friendUserUid to Api.BLACKLIST_OPERATE as
 * JSON. The status is held as a string flag.
 */
package com.lorbedor.base.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import com.hjq.http.config.IRequestApi;
import unnamed.IRequestBodyType;

public class BlacklistOperateApi implements IRequestApi, IRequestBodyType{
    public BlacklistOperateApi setFriendUserUid(String friendUserUid) {
        this.friendUserUid = friendUserUid;
        return this;
    }

    private String friendUserUid;

    public BlacklistOperateApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    private String userUid;

    /**
     * Travels as the string "1" or "0" rather than a boolean; it starts at "1", so a request built
     * without setStatus goes out with "1".
     */
    private String status = "1";

    public BlacklistOperateApi setStatus(boolean status) {
        // true maps to "1" and false to "0"; no other value can be stored through this setter.
        this.status = status ? "1" : "0";
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return Api.BLACKLIST_OPERATE;
    }
    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

}
