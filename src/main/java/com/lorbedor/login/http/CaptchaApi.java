/*
 * Request to the captcha creation endpoint, sent as a JSON body carrying the device ID and type
 * set through chained setters.
 */
package com.lorbedor.login.http;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.RequestBodyType;
import unnamed.RequestApi;

public class CaptchaApi implements RequestApi, RequestBodyType {
    private String deviceId;
    private String type;

    @NonNull
    @Override
    public String getApi() {
        return ApiPath.captcha;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        //请求类型设置为JSON
        return BodyType.JSON;
    }

    /**
     * Returns this so calls chain, e.g. new CaptchaApi().setDeviceId(id).setType(t).
     */
    public CaptchaApi setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public CaptchaApi setType(String type) {
        this.type = type;
        return this;
    }
}
