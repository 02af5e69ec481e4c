/*
 * Posts to the setShowOffLineStatus path with only userUid in the JSON body; the body holds no
 * flag field.
 */
package com.lorbedor.im.mine.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.RequestApi;
import unnamed.RequestBodyType;

public class ShowOffLineStatusApi implements RequestApi, RequestBodyType {
    private String userUid;

    @Override
    public @NonNull String getApi() {
        return ApiPath.setShowOffLineStatus;
    }

    @Override
    public @NonNull BodyType getBodyType() {
        return BodyType.JSON;
    }


    public ShowOffLineStatusApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
}
