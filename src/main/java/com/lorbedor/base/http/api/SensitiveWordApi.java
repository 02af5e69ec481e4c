/*
 * Request for sensitive-word changes. Its one parameter, updateTime, is set by a chaining setter
 * and sent in a JSON body to the path from Api.
 */
package com.lorbedor.base.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.ApiPath;
import unnamed.BodyTypeProvider;

/**
 * The server's sensitive words changed after updateTime (empty: all of them), path
 * Api.sensitiveApi. The answer is a list of SensitiveWordEntity; a status other than 0 marks a word
 * withdrawn.
 */
public class SensitiveWordApi implements ApiPath, BodyTypeProvider {
    private String updateTime;

    @NonNull
    @Override
    public String getApi() {
        return Api.sensitiveApi;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * Returns this, so the whole request can be built in one chained expression.
     */
    public SensitiveWordApi setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
        return this;
    }
}
