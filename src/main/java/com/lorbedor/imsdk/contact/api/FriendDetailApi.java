/*
 * Describes a JSON request for one friend's details through the EasyHttp interfaces IRequestApi
 * and IRequestType. getApi gives the path, getBodyType asks for a JSON body, and the chained
 * setters fill the two uids.
 */
package com.lorbedor.imsdk.contact.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * Details of friend friendUserUid as seen by userUid; the data is the friend's ContactEntity.
 */
public class FriendDetailApi implements IRequestApi, IRequestType {
    /**
     * Private with no getters, so the chained setters are the only way code outside sets them;
     * both start null.
     */
    private String friendUserUid;
    private String userUid;

    @NonNull
    @Override
    public String getApi() {
        return "/biz/friend/detailByUserUidAndFriendUserUid";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public FriendDetailApi setFriendUserUid(String friendUserUid) {
        this.friendUserUid = friendUserUid;
        return this;
    }

    public FriendDetailApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
}
