/*
 * Carries ewmKey, deviceUuid, step and userUid to Api.authLogin as a JSON body. Each setter
 * returns this, so the calls can be chained in any order before the request is sent.
 */
package com.lorbedor.base.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import com.hjq.http.config.IRequestApi;
import unnamed.IRequestBodyType;

public class AuthLoginApi implements IRequestApi, IRequestBodyType{
    private String ewmKey;

    public AuthLoginApi setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
        return this;
    }

    private String deviceUuid;

    public AuthLoginApi setStep(int step) {
        this.step = step;
        return this;
    }

    public AuthLoginApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    /**
     * An int that defaults to 0 if setStep is not called, while the String fields stay null until
     * set.
     */
    private int step;

    public AuthLoginApi setEwmKey(String ewmKey) {
        this.ewmKey = ewmKey;
        return this;
    }

    private String userUid;



    @NonNull
    @Override
    public String getApi() {
        return Api.authLogin;
    }
    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

}
