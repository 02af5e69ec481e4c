/*
 * Sends a message-deletion request as a JSON body to the deleteMsg path, and maps the reply into
 * the nested Response. Callers chain the setters on one instance, and each setter returns this.
 * Fields that are never set stay null, while operationStatus stays 0.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.List;

/**
 * Has single-id fields (msgId, sMsgId) as well as a list field, so the same request shape can
 * carry one id or many.
 */
public class MessageDeleteApi implements IRequestApi, IRequestType {
    private String chatType;
    private String msgId;
    /**
     * A primitive int, so an instance whose setter is never called still carries 0 rather than
     * null.
     */
    private int operationStatus;
    private String receiveId;
    private String userUid;
    private String sMsgId;
    private List<String> msgIdList;

    @NonNull
    @Override
    public String getApi() {
        return "/biz/message/deleteMsg";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public MessageDeleteApi setChatType(String chatType) {
        this.chatType = chatType;
        return this;
    }

    public MessageDeleteApi setMsgId(String msgId) {
        this.msgId = msgId;
        return this;
    }

    public MessageDeleteApi setOperationStatus(int operationStatus) {
        this.operationStatus = operationStatus;
        return this;
    }

    public MessageDeleteApi setReceiveId(String receiveId) {
        this.receiveId = receiveId;
        return this;
    }

    public MessageDeleteApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public MessageDeleteApi setsMsgId(String sMsgId) {
        this.sMsgId = sMsgId;
        return this;
    }

    /**
     * Stores into msgIdList and keeps the caller's list by reference, so changes the caller makes
     * to it before sending show up in the body.
     */
    public MessageDeleteApi setsMsgIdList(List<String> msgIdList) {
        this.msgIdList = msgIdList;
        return this;
    }

    /**
     * Reply model filled by deserialization. Nothing here sets defaults, so any field the reply
     * leaves out stays null.
     */
    public static final class Response {

        /**
         * 删除的消息ID
         */
        private String delMsgId;

        /**
         * 删除的消息ID list
         */
        private List<String> delMsgIdList;

        /**
         * 删除的消息时间
         */
        private String delMsgTime;

        /**
         * 删除用户的ID
         */
        private String delUserUid;

        /**
         * 会话UUID， 用户读取的是对方的用户ID，群聊读取的是群ID
         */
        private String friendUserUid;

        public String getDelMsgId() {
            return delMsgId;
        }

        public List<String> getDelMsgIdList() {
            return delMsgIdList;
        }

        public String getDelMsgTime() {
            return delMsgTime;
        }

        public String getDelUserUid() {
            return delUserUid;
        }

        public String getFriendUserUid() {
            return friendUserUid;
        }

        public void setDelMsgId(String delMsgId) {
            this.delMsgId = delMsgId;
        }

        public void setDelMsgIdList(List<String> delMsgIdList) {
            this.delMsgIdList = delMsgIdList;
        }

        public void setDelMsgTime(String delMsgTime) {
            this.delMsgTime = delMsgTime;
        }

        public void setDelUserUid(String delUserUid) {
            this.delUserUid = delUserUid;
        }

        public void setFriendUserUid(String friendUserUid) {
            this.friendUserUid = friendUserUid;
        }

        @Override
        public String toString() {
            // Prints delMsgIdList through List.toString, so a null list shows as null and an empty
            // one as [].
            return "Response{" +
                    "delMsgId='" + delMsgId + '\'' +
                    ", delUserUid='" + delUserUid + '\'' +
                    ", friendUserUid='" + friendUserUid + '\'' +
                    ", delMsgTime='" + delMsgTime + '\'' +
                    ", delMsgIdList=" + delMsgIdList +
                    '}';
        }
    }
}
