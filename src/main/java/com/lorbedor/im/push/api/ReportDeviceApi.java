/*
 * Describes the request that registers a device for push: a JSON body sent to the reportDevice
 * path, carrying user UID, OS type, push service and token. Each setter stores its value and
 * returns this for chaining by PushManager. No value is checked for null or empty.
 */
package com.lorbedor.im.push.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.RequestTypeProvider;
import unnamed.RequestApi;

public class ReportDeviceApi implements RequestApi, RequestTypeProvider {

    private String userUid;
    private String osType;
    private String pushServer;
    private String pushToken;

    @NonNull
    @Override
    public String getApi() {
        return "/biz/server/reportDevice";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public ReportDeviceApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public ReportDeviceApi setOsType(String osType) {
        this.osType = osType;
        return this;
    }

    public ReportDeviceApi setPushServer(String pushServer) {
        this.pushServer = pushServer;
        return this;
    }

    public ReportDeviceApi setPushToken(String pushToken) {
        this.pushToken = pushToken;
        return this;
    }
}
