/*
 * Describes one call-server request for the hjq http library: getApi returns the path fixed at
 * construction and getBodyType sends the fields as JSON. The setters return this so a request is
 * built in one chain. Response and ReceiveUserInfo model the reply, and their private fields are
 * read only through getters.
 */
package com.lorbedor.call.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.model.BodyType;

import unnamed.BodyTypeProvider;

import java.util.List;

/**
 * The call server's requests (create, join, accept, reject, cancel, hang up, heartbeat, call
 * info...): the path is given per request, the body carries whichever fields were set.
 */
public class BizSingleCallApi implements IRequestApi, BodyTypeProvider {
    /**
     * HttpIgnore keeps the path out of the request body; it serves only as the URL path through
     * getApi.
     */
    @HttpIgnore
    private final String path;
    private String callId;
    private String friendId;
    private List<String> friendIds;
    private String groupId;
    private String callType;
    private String chatType;

    /**
     * path is final, so one instance serves exactly one endpoint; each request needs a new
     * instance.
     */
    public BizSingleCallApi(String path) {
        this.path = path;
    }

    @NonNull
    @Override
    public String getApi() {
        return path;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public BizSingleCallApi setCallId(String callId) {
        this.callId = callId;
        return this;
    }

    public BizSingleCallApi setFriendId(String friendId) {
        this.friendId = friendId;
        return this;
    }

    public BizSingleCallApi setFriendIds(List<String> friendIds) {
        this.friendIds = friendIds;
        return this;
    }

    public BizSingleCallApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    /** "Video" or "Voice". */
    public BizSingleCallApi setCallType(String callType) {
        this.callType = callType;
        return this;
    }

    /** "SINGLE_CHAT" or "GROUP_CHAT". */
    public BizSingleCallApi setChatType(String chatType) {
        this.chatType = chatType;
        return this;
    }

    /**
     * A created or joined call: its id, the media room and the token to enter it, the ring timeout
     * in seconds and, for group calls, the invited users.
     */
    public static class Response {
        private String callId;
        private String roomId;
        private String token;
        /**
         * Boxed Integer, so a reply without it leaves null and callers must check before unboxing.
         */
        private Integer timeOut;
        private List<ReceiveUserInfo> receiveUserInfo;

        public String getCallId() {
            return callId;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getToken() {
            return token;
        }

        public Integer getTimeOut() {
            return timeOut;
        }

        public List<ReceiveUserInfo> getReceiveUserInfo() {
            return receiveUserInfo;
        }
    }

    /**
     * One invited member of a group call as the reply lists them: user id, nickname and avatar.
     */
    public static class ReceiveUserInfo {
        private String userUid;
        private String nickname;
        private String avatar;

        public String getUserUid() {
            return userUid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
