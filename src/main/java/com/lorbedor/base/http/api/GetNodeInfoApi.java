/*
 * Describes a JSON request to the path in Api.getNodeInfo with no fields. Its explicit no-argument
 * constructor does nothing beyond what the default one would do.
 */
package com.lorbedor.base.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.BodyTypeProvider;
import unnamed.RequestApi;

public class GetNodeInfoApi implements BodyTypeProvider, RequestApi {

    public GetNodeInfoApi() {
    }

    @NonNull
    @Override
    public String getApi() {
        return Api.getNodeInfo;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

}
