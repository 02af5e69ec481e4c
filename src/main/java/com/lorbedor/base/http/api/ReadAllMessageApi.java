/*
 * Request that marks all of one user's messages read. Its JSON body carries only userUid, which is
 * set through the chaining setter before the request is sent.
 */
package com.lorbedor.base.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.BodyTypeProvider;
import unnamed.RequestApi;

/**
 * Marks every message of the user as read (the message tab's badge dragged away).
 */
public class ReadAllMessageApi implements RequestApi, BodyTypeProvider {

    private String userUid;

    public ReadAllMessageApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return Api.readAllMessage;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
}
