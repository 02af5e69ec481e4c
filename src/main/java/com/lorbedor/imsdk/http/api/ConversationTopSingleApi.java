/*
 * Describes a request to /biz/message/singleMessageTop for a one-to-one conversation. It names the
 * other party by friendUserUid where the group version uses a group id, and its fields are filled
 * by chained setters and sent as a JSON body.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 私聊会话置顶
 */
public class ConversationTopSingleApi implements IRequestApi, IRequestType {

    /**
     * Any string whose setter is never called stays null, and status stays 0 if setStatus is not
     * called.
     */
    private String friendUserUid;
    private int status;
    private String userUid;

    @NonNull
    @Override
    public String getApi() {
        return "/biz/message/singleMessageTop";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public ConversationTopSingleApi setFriendUserUid(String friendUserUid) {
        this.friendUserUid = friendUserUid;
        return this;
    }

    public ConversationTopSingleApi setStatus(int status) {
        this.status = status;
        return this;
    }

    public ConversationTopSingleApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
}
