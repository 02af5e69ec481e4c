package com.lorbedor.base.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.BodyTypeProvider;
import unnamed.RequestApi;

/**
 * Describes the request whose path is Api.getEncryptKey. It has no fields, and unlike its JSON
 * neighbours its body type is FORM.
 */
public class EncryptApi implements RequestApi, BodyTypeProvider {

    @NonNull
    @Override
    public String getApi() {
        return Api.getEncryptKey;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.FORM;
    }
}
