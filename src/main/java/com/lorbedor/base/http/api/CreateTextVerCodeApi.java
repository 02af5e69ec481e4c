/*
 * Requests a text verification code for loginName from Api.createTextVerCode. The type field
 * chooses the purpose, using the VERCODE_TYPE_ constants 0 through 4.
 */
package com.lorbedor.base.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import com.hjq.http.config.IRequestApi;
import unnamed.IRequestBodyType;

public class CreateTextVerCodeApi implements IRequestApi, IRequestBodyType {

    /**
     * Has no description of its own, and is also the value type keeps when setType is never
     * called.
     */
    public static final int VERCODE_TYPE_USER = 0;
    /**
     * 注册验证码
     */
    public static final int VERCODE_TYPE_REGIST = 1;
    /**
     * 登录验证码
     */
    public static final int VERCODE_TYPE_LOGIN = 2;
    /**
     * 忘记密码验证码
     */
    public static final int VERCODE_TYPE_FORGET = 3;

    /**
     * Its meaning is given only in the note on the type field below.
     */
    public static final int VERCODE_TYPE_PAY_FORGET = 4;
    /**
     * 4 修改支付密码

     * 1 注册

     * 2 用户登录

     * 3 忘记密码
     */
    private int type;


    /**
     * Accepts any int; nothing here limits it to the VERCODE_TYPE_ values.
     */
    public CreateTextVerCodeApi setType(int type) {
        this.type = type;
        return this;
    }

    public CreateTextVerCodeApi setLoginName(String loginName) {
        this.loginName = loginName;
        return this;
    }

    private String loginName;

    @NonNull
    @Override
    public String getApi() {
        return Api.createTextVerCode;
    }
    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
}
