/*
 * Request that submits a captcha answer to the captchaValid path as JSON, carrying the type, the
 * device ID and the entered code.
 */
package com.lorbedor.login.http;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.RequestBodyType;
import unnamed.RequestApi;

public class CaptchaValidApi implements RequestApi, RequestBodyType {
    /**
     * No getters are declared; these fields are written only through the setters below.
     */
    private String type;
    private String deviceId;
    private String code;

    @NonNull
    @Override
    public String getApi() {
        return ApiPath.captchaValid;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        //请求类型设置为JSON
        return BodyType.JSON;
    }

    public CaptchaValidApi setType(String type) {
        this.type = type;
        return this;
    }

    public CaptchaValidApi setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    /**
     * Each setter replaces only its own field, and a field never set stays null.
     */
    public CaptchaValidApi setCode(String code) {
        this.code = code;
        return this;
    }
}
