/*
 * Describes a password change request carrying userUid, password and encryptKey, each filled by a
 * chained setter; getApi gives ApiPath.updatePwd and getBodyType asks for a JSON body.
 */
package com.lorbedor.im.mine.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.ApiRequest;
import unnamed.BodyTypeRequest;

/**
 * 修改密码
 */
public class UpdatePwdApi implements  ApiRequest, BodyTypeRequest{

    /** 用户ID */
    private String userUid;
    /** 新密码 */
    private String password;
    /**
     * Filled only by setEncryptKey; nothing here derives it from password or checks that both are
     * set.
     */
    private String encryptKey;



    public UpdatePwdApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public UpdatePwdApi setPassword(String password) {
        this.password = password;
        return this;
    }

    public UpdatePwdApi setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return ApiPath.updatePwd;
    }


    /**
     * 请求类型
     */
    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
}
