/*
 * Describes a JSON request to /biz/user/userInfo that carries one user uid, and the Response type
 * that holds the uid and name returned for it. The request is built by calling setUserUid, which
 * returns this. The nested Response is a plain holder with getters, setters and a toString.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * @With：用户信息
 */
public class UserInfoApi implements IRequestApi, IRequestType {

    private String userUid;

    @Override
    public @NonNull
    String getApi() {
        return "/biz/user/userInfo";
    }

    @Override
    public @NonNull
    BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * 用户的uid
     */
    public UserInfoApi setUserUid(String uid) {
        this.userUid = uid;
        return this;
    }

    /**
     * Both fields stay null until set, and in that case toString prints them as userUid='null' and
     * userName='null'.
     */
    public static class Response {
        private String userUid;
        private String userName;

        public String getUserName() {
            return userName;
        }

        public String getUserUid() {
            return userUid;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserUid(String userUid) {
            this.userUid = userUid;
        }

        @Override
        public String toString() {
            return "Response{" +
                    "userUid='" + userUid + '\'' +
                    ", userName='" + userName + '\'' +
                    '}';
        }
    }
}
