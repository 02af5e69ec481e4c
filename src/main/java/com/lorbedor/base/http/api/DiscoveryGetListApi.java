/*
 * Requests the discovery list from Api.discoveryGetList as a JSON request. It declares no fields,
 * so no parameters are set here.
 */
package com.lorbedor.base.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import com.hjq.http.config.IRequestApi;
import unnamed.IRequestBodyType;

/**
 * 获取发现列表
 */
public class DiscoveryGetListApi implements IRequestApi, IRequestBodyType {
    @NonNull
    @Override
    public String getApi() {
        return Api.discoveryGetList;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        // JSON is declared even though this class has no fields to fill the body.
        return BodyType.JSON;
    }
}
