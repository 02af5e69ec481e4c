/*
 * Builds a JSON request to Api.applyUnban that carries a code and a banType, each set through a
 * setter that returns this for chaining.
 */
package com.lorbedor.base.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import com.hjq.http.config.IRequestApi;
import unnamed.IRequestBodyType;

public class ApplyForceOfflineApi implements IRequestApi, IRequestBodyType{
    private String code;

    /**
     * Defaults to 0 when setBanType is never called, and code stays null until set.
     */
    private int banType;

    public ApplyForceOfflineApi setBanType(int banType) {
        this.banType = banType;
        return this;
    }

    public ApplyForceOfflineApi setCode(String code) {
        this.code = code;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return Api.applyUnban;
    }
    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
}
