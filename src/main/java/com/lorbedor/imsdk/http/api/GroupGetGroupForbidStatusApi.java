/*
 * Builds a request for a group's mute state and models the reply. Callers chain setGroupId and
 * setUserUid on one instance, then hand it to the HTTP library, which takes the path from getApi
 * and sends the request fields as a JSON body because getBodyType returns JSON. Response carries
 * the reply: the mute-state int, the expiry and update times as strings, and the icon, nickname
 * and uid of the muted user.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 禁言状态
 */
public class GroupGetGroupForbidStatusApi implements IRequestApi, IRequestType
{

    /**
     * The path is relative, so the server address comes from the HTTP library's configuration, not
     * from this class.
     */
    @NonNull
    @Override
    public String getApi(){return "/biz/group/getGroupForbidState";}

    @NonNull
    @Override
    public BodyType getBodyType() {return BodyType.JSON;}

    /**
     * Both fields stay null until their setters run, and nothing here checks for empty or null
     * ids.
     */
    private String groupId;
    private String userUid;

    /**
     * Returns this, so new GroupGetGroupForbidStatusApi().setGroupId("g1").setUserUid("u1") builds
     * the request in one expression.
     */
    public GroupGetGroupForbidStatusApi setGroupId(String groupId)
    {
        this.groupId = groupId;
        return this;
    }

    public GroupGetGroupForbidStatusApi setUserUid(String userUid)
    {
        this.userUid = userUid;
        return this;
    }


    public static class Response {

        //禁言状态
        private int isGroupChat;
        //过期时间
        private String expireTime;
        //更新时间
        private String updateTime;
        /**
         * These three describe the muted user and, like the time strings, stay null unless
         * assigned.
         */
        private String forbidUserIcon;
        private String forbidUserNickName;
        private String forbidUserUid;

        public String getExpireTime() {
            return expireTime;
        }

        public String getForbidUserIcon() {
            return forbidUserIcon;
        }

        public String getForbidUserNickName() {
            return forbidUserNickName;
        }

        public String getForbidUserUid() {
            return forbidUserUid;
        }

        /**
         * Reads 0 when never assigned, because the field is a primitive int.
         */
        public int getIsGroupChat() {
            return isGroupChat;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public void setForbidUserIcon(String forbidUserIcon) {
            this.forbidUserIcon = forbidUserIcon;
        }

        public void setForbidUserNickName(String forbidUserNickName) {
            this.forbidUserNickName = forbidUserNickName;
        }

        public void setForbidUserUid(String forbidUserUid) {
            this.forbidUserUid = forbidUserUid;
        }

        public void setIsGroupChat(int isGroupChat) {
            this.isGroupChat = isGroupChat;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        @Override
        public String toString() {
            return "Response{" +
                    "isGroupChat=" + isGroupChat +
                    ", expireTime='" + expireTime + '\'' +
                    ", updateTime='" + updateTime + '\'' +
                    ", forbidUserIcon='" + forbidUserIcon + '\'' +
                    ", forbidUserNickName='" + forbidUserNickName + '\'' +
                    ", forbidUserUid='" + forbidUserUid + '\'' +
                    '}';
        }
    }
}
