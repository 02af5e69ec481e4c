/*
 * Sends a friend's remark and description remark, keyed by friendUserUid and the acting user's
 * userUid. The request goes as a JSON body to the path returned by getApi.
 */
package com.lorbedor.imsdk.contact.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.BodyTypeRequest;
import unnamed.ApiRequest;

public class UpdateRemarkApi implements ApiRequest , BodyTypeRequest {

    private String  descRemark;
    private String  friendUserUid;
    private String  remark;
    private String  userUid;


    @NonNull
    @Override
    public String getApi() {
        return "/biz/friend/friendRemarkDesc";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public UpdateRemarkApi setDescRemark(String descRemark) {
        this.descRemark = descRemark;
        return this;
    }

    public UpdateRemarkApi setFriendUserUid(String friendUserUid) {
        this.friendUserUid = friendUserUid;
        return this;
    }

    /**
     * Setters return this, so all four values can be set in one chain; any value that is never set
     * stays null.
     */
    public UpdateRemarkApi setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public UpdateRemarkApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
}
