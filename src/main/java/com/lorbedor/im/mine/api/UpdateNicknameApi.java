/*
 * Describes a request that changes a user's nickname: setNickname and setUserUid each store one
 * value and return this, so they chain in either order, while getApi and getBodyType give
 * ApiPath.updateNickname and a JSON body.
 */
package com.lorbedor.im.mine.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.ApiRequest;
import unnamed.BodyTypeRequest;

public class UpdateNicknameApi implements  ApiRequest, BodyTypeRequest{

    private String userUid;
    private String nickname;



    public UpdateNicknameApi setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }
    public UpdateNicknameApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
    @NonNull
    @Override
    public String getApi() {
        return ApiPath.updateNickname;
    }
    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
}
