/*
 * Sends a recommendation of the user given by friendUserId to a list of receivers as a JSON body
 * on the friend path. Each receiver is a user or a group, marked by a chat type string. The
 * two-argument Request constructor sets that string to GROUP_CHAT or SINGLE_CHAT, and isGroup
 * reads it back by exact match. The reply maps into Response, which holds the sender's info, the
 * recommended user's card and a list of ReceiveUserMsgInfosDTO entries carrying message ids and a
 * push status flag.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.List;

public class RecommendFriendApi implements IRequestApi, IRequestType {

    /**
     * One plain id, with no chat type attached, unlike each entry in receiveUsers.
     */
    private String friendUserId;
    /**
     * Kept by reference as passed to setReceiveUsers. An entry built with the no-argument
     * constructor has a null chatType and a null id until its setters are called.
     */
    private List<Request> receiveUsers;
    private String userUid;

    @NonNull
    @Override
    public String getApi() {
        return "/biz/friend/recommentFriend";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public RecommendFriendApi setFriendUserId(String friendUserId) {
        this.friendUserId = friendUserId;
        return this;
    }

    public RecommendFriendApi setReceiveUsers(List<Request> receiveUsers) {
        this.receiveUsers = receiveUsers;
        return this;
    }

    public RecommendFriendApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    /**
     * One receiver, either a single user or a group; the two cases differ only in the chatType
     * string.
     */
    public static final class Request {

        /**
         * 聊天类型
         */
        private String chatType;

        /**
         * 用户ID或者群聊ID
         */
        private String friendIdOrGroupId;

        /**
         * Leaves both fields null, so isGroup returns false until setChatType stores GROUP_CHAT.
         */
        public Request() {
        }

        /**
         * Maps the flag to a chat type string: new Request("g1", true) stores GROUP_CHAT, and new
         * Request("u1", false) stores SINGLE_CHAT. isGroup is a Boolean object, so passing null
         * throws NullPointerException when the ternary unboxes it.
         */
        public Request(String friendIdOrGroupId, Boolean isGroup) {
            this.friendIdOrGroupId = friendIdOrGroupId;
            this.chatType = isGroup ? "GROUP_CHAT" : "SINGLE_CHAT";
        }

        public String getChatType() {
            return chatType;
        }

        public String getFriendIdOrGroupId() {
            return friendIdOrGroupId;
        }

        /**
         * Calls equals on the constant, so a null chatType gives false instead of throwing. The
         * match is exact and case-sensitive, so "group_chat" or any other value also gives false.
         */
        public boolean isGroup() {
            return "GROUP_CHAT".equals(chatType);
        }

        /**
         * Stores any string without checking it; only the exact value GROUP_CHAT makes isGroup
         * return true.
         */
        public void setChatType(String chatType) {
            this.chatType = chatType;
        }

        public void setFriendIdOrGroupId(String friendIdOrGroupId) {
            this.friendIdOrGroupId = friendIdOrGroupId;
        }

        @Override
        public String toString() {
            return "Request{" +
                    "chatType='" + chatType + '\'' +
                    ", friendIdOrGroupId='" + friendIdOrGroupId + '\'' +
                    '}';
        }
    }

    /**
     * All three members are null when the reply omits them, and receiveUserMsgInfos can be null or
     * empty.
     */
    public static final class Response {

        /**
         * 接受用户相关信息
         */
        private List<ReceiveUserMsgInfosDTO> receiveUserMsgInfos;

        /**
         * 发送用户信息
         */
        private SendUserInfoDTO sendUserInfo;

        /**
         * 推荐用户信息
         */
        private UserCardInfoDTO userCardInfo;

        public List<ReceiveUserMsgInfosDTO> getReceiveUserMsgInfos() {
            return receiveUserMsgInfos;
        }

        public SendUserInfoDTO getSendUserInfo() {
            return sendUserInfo;
        }

        public UserCardInfoDTO getUserCardInfo() {
            return userCardInfo;
        }

        public void setReceiveUserMsgInfos(List<ReceiveUserMsgInfosDTO> receiveUserMsgInfos) {
            this.receiveUserMsgInfos = receiveUserMsgInfos;
        }

        public void setSendUserInfo(SendUserInfoDTO sendUserInfo) {
            this.sendUserInfo = sendUserInfo;
        }

        public void setUserCardInfo(UserCardInfoDTO userCardInfo) {
            this.userCardInfo = userCardInfo;
        }

        @Override
        public String toString() {
            // The nested DTOs print through their own toString methods. The list prints through
            // List.toString, which calls each entry's toString in turn.
            return "Response{" +
                    "sendUserInfo=" + sendUserInfo +
                    ", userCardInfo=" + userCardInfo +
                    ", receiveUserMsgInfos=" + receiveUserMsgInfos +
                    '}';
        }

        /**
         * Per-receiver result carrying both smsgId and msgId. status is a primitive boolean, so a
         * reply without it reads as false, the same as an explicit false.
         */
        public static class ReceiveUserMsgInfosDTO {

            private String chatType;

            /**
             * 消息头像
             */
            private String headPicUrl;

            /**
             * 消息id
             */
            private String msgId;

            /**
             * 消息名称
             */
            private String name;

            private String smsgId;

            /**
             * 消息推送状态
             */
            private boolean status;

            /**
             * 用户ID或者群聊ID
             */
            private String userIdOrGroupId;

            public String getChatType() {
                return chatType;
            }

            public String getHeadPicUrl() {
                return headPicUrl;
            }

            public String getMsgId() {
                return msgId;
            }

            public String getName() {
                return name;
            }

            public String getSmsgId() {
                return smsgId;
            }

            public String getUserIdOrGroupId() {
                return userIdOrGroupId;
            }

            /**
             * Because status is a primitive boolean, its getter uses the is-prefix form, isStatus,
             * rather than getStatus.
             */
            public boolean isStatus() {
                return status;
            }

            public void setChatType(String chatType) {
                this.chatType = chatType;
            }

            public void setHeadPicUrl(String headPicUrl) {
                this.headPicUrl = headPicUrl;
            }

            public void setMsgId(String msgId) {
                this.msgId = msgId;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setSmsgId(String smsgId) {
                this.smsgId = smsgId;
            }

            public void setStatus(boolean status) {
                this.status = status;
            }

            public void setUserIdOrGroupId(String userIdOrGroupId) {
                this.userIdOrGroupId = userIdOrGroupId;
            }

            @Override
            public String toString() {
                return "ReceiveUserMsgInfosDTO{" +
                        "chatType='" + chatType + '\'' +
                        ", userIdOrGroupId='" + userIdOrGroupId + '\'' +
                        ", name='" + name + '\'' +
                        ", headPicUrl='" + headPicUrl + '\'' +
                        ", smsgId='" + smsgId + '\'' +
                        ", msgId='" + msgId + '\'' +
                        ", status=" + status +
                        '}';
            }
        }

        /**
         * Identifies the sender by id plus two name fields. Unlike UserCardInfoDTO, it has no
         * picture URL.
         */
        public static class SendUserInfoDTO {

            /**
             * 用户昵称
             */
            private String nickName;

            /**
             * 用户ID
             */
            private String userId;

            /**
             * 用户名称
             */
            private String userName;

            public String getNickName() {
                return nickName;
            }

            public String getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            @Override
            public String toString() {
                return "SendUserInfoDTO{" +
                        "userId='" + userId + '\'' +
                        ", nickName='" + nickName + '\'' +
                        ", userName='" + userName + '\'' +
                        '}';
            }
        }

        /**
         * Shares userId, nickName and userName with SendUserInfoDTO and adds headPicUrl.
         */
        public static class UserCardInfoDTO {

            /**
             * 头像
             */
            private String headPicUrl;

            /**
             * 昵称
             */
            private String nickName;

            /**
             * 用户ID
             */
            private String userId;

            /**
             * 用户名
             */
            private String userName;

            public String getHeadPicUrl() {
                return headPicUrl;
            }

            public String getNickName() {
                return nickName;
            }

            public String getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            public void setHeadPicUrl(String headPicUrl) {
                this.headPicUrl = headPicUrl;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            @Override
            public String toString() {
                return "UserCardInfoDTO{" +
                        "userId='" + userId + '\'' +
                        ", nickName='" + nickName + '\'' +
                        ", userName='" + userName + '\'' +
                        ", headPicUrl='" + headPicUrl + '\'' +
                        '}';
            }
        }
    }
}
