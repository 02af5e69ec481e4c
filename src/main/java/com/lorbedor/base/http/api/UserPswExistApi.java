/*
 * Describes a check request built from an area code, login info and a login type, and a response
 * with two flags read back as userExit and pwdExit. Setters store each value and return this for
 * chaining. The path comes from Api and the body is JSON.
 */
package com.lorbedor.base.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.IApi;
import unnamed.IBodyType;

public class UserPswExistApi implements IBodyType, IApi {

    private String areaCode;
    private String loginInfo;
    /**
     * loginType is an int with no range check, and it is 0 until set.
     */
    private int loginType;

    @NonNull
    @Override
    public String getApi() {
        return Api.userPswExist;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }


    public UserPswExistApi setAreaCode(String areaCode) {
        this.areaCode = areaCode;
        return this;
    }

    public UserPswExistApi setLoginInfo(String loginInfo) {
        this.loginInfo = loginInfo;
        return this;
    }

    public UserPswExistApi setLoginType(int loginType) {
        this.loginType = loginType;
        return this;
    }

    public static class Response {
        private boolean userExit;
        private boolean pwdExit;

        public boolean isPwdExit() {
            return pwdExit;
        }

        public void setPwdExit(boolean pwdExit) {
            this.pwdExit = pwdExit;
        }

        public boolean isUserExit() {
            return userExit;
        }

        public void setUserExit(boolean userExit) {
            this.userExit = userExit;
        }

        @Override
        public String toString() {
            // Prints both flags, e.g. Response{userExit=true, pwdExit=false}.
            return "Response{" +
                    "userExit=" + userExit +
                    ", pwdExit=" + pwdExit +
                    '}';
        }
    }
}
