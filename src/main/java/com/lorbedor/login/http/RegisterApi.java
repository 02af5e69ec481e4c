/*
 * Deprecated registration request that posts a user name, password, nickname, sex and registration
 * type as JSON to the register path. Both this class and the path it returns are marked
 * deprecated; RegisterWithModeApi posts to registerWithMode.
 */
package com.lorbedor.login.http;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.RequestBodyType;
import unnamed.RequestApi;

@Deprecated
public class RegisterApi implements RequestApi, RequestBodyType {

    /**
     * 注册类型
     */
    private String registerType;

    /**
     * 用户名
     */
    private String userName;

    /**
     * 密码
     */
    private String userPw;

    /**
     * 昵称
     */
    private String nickName;

    /**
     * 性别
     */
    private String userSex;

    /**
     * Sent alongside userPw, as an encryptKey field also is in LoginApi, RegisterWithModeApi,
     * ResetPwdApi and SecurityCodeLoginApi.
     */
    private String encryptKey;

    /**
     * Each setter returns this for chaining; any field never set is left null.
     */
    public RegisterApi setRegisterType(String registerType) {
        this.registerType = registerType;
        return this;
    }

    public RegisterApi setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public RegisterApi setUserPw(String userPw) {
        this.userPw = userPw;
        return this;
    }

    public RegisterApi setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public RegisterApi setUserSex(String userSex) {
        this.userSex = userSex;
        return this;
    }

    public RegisterApi setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return ApiPath.register;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        //请求类型设置为JSON
        return BodyType.JSON;
    }
}
