/*
 * Looks up one friend's details for a pair of user ids as a JSON request. getApi supplies the
 * path, getBodyType asks for a JSON body, and the two chained setters fill the only request
 * fields. Those fields have no getters in this class, so whatever builds the body reads them from
 * outside it, under their field names. The nested Response holds the returned profile and
 * per-friend settings, each with a plain getter and setter.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.io.Serializable;

/**
 * Serializable covers this request object only; the nested Response does not implement it.
 */
public class FriendInfoApi implements IRequestApi, IRequestType,Serializable {
    @Override
    @NonNull
    public String getApi() {
        return "/biz/friend/detailByUserUidAndFriendUserUid";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * 我的uid
     */
    private String userUid;

    /**
     * 好友uid
     */
    private String friendUserUid;

    /**
     * Returns this so calls chain, e.g. new FriendInfoApi().setUserUid(a).setFriendUserUid(b); a
     * field never set stays null.
     */
    public FriendInfoApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public FriendInfoApi setFriendUserUid(String friendUserUid) {
        this.friendUserUid = friendUserUid;
        return this;
    }

    /**
     * msgNoPromt and msgTop are primitives, so a value that is never set reads as 0, never null.
     */
    public static class Response{
        private String avatar;
        private String descRemark;
        private String friendUserUID;
        private int msgNoPromt;
        private int msgTop;
        private String nickname;
        private String remarks;
        private String userName;

        public String getAvatar() {
            return avatar;
        }

        public String getDescRemark() {
            return descRemark;
        }

        public String getFriendUserUID() {
            return friendUserUID;
        }

        public int getMsgNoPromt() {
            return msgNoPromt;
        }

        public int getMsgTop() {
            return msgTop;
        }

        public String getNickname() {
            return nickname;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getUserName() {
            return userName;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setDescRemark(String descRemark) {
            this.descRemark = descRemark;
        }

        public void setFriendUserUID(String friendUserUID) {
            this.friendUserUID = friendUserUID;
        }

        public void setMsgNoPromt(int msgNoPromt) {
            this.msgNoPromt = msgNoPromt;
        }

        public void setMsgTop(int msgTop) {
            this.msgTop = msgTop;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        @Override
        public String toString() {
            // Prints every field, and the ints are quoted like the strings, so msgTop 1 shows as
            // msgTop='1'; the label reads UserInfo rather than the class name.
            return "UserInfo{" +
                    "avatar='" + avatar + '\'' +
                    ", descRemark='" + descRemark + '\'' +
                    ", friendUserUID='" + friendUserUID + '\'' +
                    ", msgNoPromt='" + msgNoPromt + '\'' +
                    ", msgTop='" + msgTop + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", remarks='" + remarks + '\'' +
                    ", userName='" + userName + '\'' +
                    '}';
        }
    }

}
