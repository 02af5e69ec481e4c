/*
 * Describes a request that changes a user's avatar: the two chained setters fill userUid and
 * avatar, getApi gives ApiPath.updateAvatar and getBodyType asks for a JSON body.
 */
package com.lorbedor.im.mine.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.ApiRequest;
import unnamed.BodyTypeRequest;

/**
 * 更新用户头像
 */
public class UpdateAvatarApi implements  ApiRequest, BodyTypeRequest{

    /** 用户ID */
    private String userUid;
    /** 头像 */
    private String avatar;



    public UpdateAvatarApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    /**
     * The avatar is a plain String stored as given; nothing here checks it, so an unset value
     * stays null.
     */
    public UpdateAvatarApi setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }


    @NonNull
    @Override
    public String getApi() {
        return ApiPath.updateAvatar;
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
