/*
 * Describes a JSON request to the path in Api.quickWebDelete that identifies an entry by qaUuid
 * and appType. Both fields start as null and are set through chained setters, for example new
 * QuickWebDeleteApi().setAppType(t).setQaUuid(id).
 */
package com.lorbedor.base.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.BodyTypeProvider;
import unnamed.RequestApi;

public class QuickWebDeleteApi implements RequestApi, BodyTypeProvider {

    @NonNull
    @Override
    public String getApi() {
        return Api.quickWebDelete;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    private String appType;
    private String qaUuid;

    public QuickWebDeleteApi setAppType(String appType) {
        this.appType = appType;
        return this;
    }

    public QuickWebDeleteApi setQaUuid(String qaUuid) {
        this.qaUuid = qaUuid;
        return this;
    }
}
