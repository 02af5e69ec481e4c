/*
 * Describes a JSON request to the path in Api.getConfig. Its only field, projectId, starts as an
 * empty string rather than null and has no setter.
 */
package com.lorbedor.base.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.BodyTypeProvider;
import unnamed.RequestApi;

public class GetConfigApi implements RequestApi, BodyTypeProvider {
    @NonNull
    @Override
    public String getApi() {
        return Api.getConfig;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    private String projectId = "";
}
