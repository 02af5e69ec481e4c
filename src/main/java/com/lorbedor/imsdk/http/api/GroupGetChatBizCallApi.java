/*
 * Fetches a group's call information through one JSON request keyed by group id alone. The
 * Response holds a call id, an int call type and a list of ReceiveUserDTO entries, each giving an
 * avatar, a nickname and a user uid.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.List;

public class GroupGetChatBizCallApi implements IRequestApi, IRequestType {
    @NonNull
    @Override
    public String getApi() {
        return "/biz/call/getGroupNetCallInfo";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * The only request field; if setGroupId is never called it stays null.
     */
    private String groupId;

    public GroupGetChatBizCallApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public static class Response {
        private String callId;

        /**
         * callType is an int whose values are not defined here; if it is never set it is 0.
         */
        private int callType;

        /**
         * The getter returns the stored list itself, so changes made through it alter this
         * Response.
         */
        private List<ReceiveUserDTO> receiveUserInfo;

        public String getCallId() {
            return callId;
        }

        public int getCallType() {
            return callType;
        }

        public List<ReceiveUserDTO> getReceiveUserInfo() {
            return receiveUserInfo;
        }

        public void setCallId(String callId) {
            this.callId = callId;
        }

        public void setCallType(int callType) {
            this.callType = callType;
        }

        public void setReceiveUserInfo(List<ReceiveUserDTO> receiveUserInfo) {
            this.receiveUserInfo = receiveUserInfo;
        }

        public static class ReceiveUserDTO {
            private String avatar;

            private String nickname;

            private String userUid;

            public String getAvatar() {
                return avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public String getUserUid() {
                return userUid;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setUserUid(String userUid) {
                this.userUid = userUid;
            }
        }
    }
}
