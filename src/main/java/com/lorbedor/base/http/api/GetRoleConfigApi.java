/*
 * Describes a JSON request to the fixed path "/biz/system/getRoleConfig". It has no fields for the
 * caller to fill.
 */
package com.lorbedor.base.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.BodyTypeProvider;
import unnamed.RequestApi;

public class GetRoleConfigApi implements RequestApi, BodyTypeProvider {
    @NonNull
    @Override
    public String getApi() {
        return "/biz/system/getRoleConfig";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

}
