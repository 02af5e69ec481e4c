/*
 * Describes the request that removes a device's push registration: a JSON body sent to the
 * delDevice path, carrying user UID, OS type, push service and token. Each setter stores its value
 * and returns this, so PushManager can chain the calls. No value is checked for null or empty.
 */
package com.lorbedor.im.push.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.RequestTypeProvider;
import unnamed.RequestApi;

public class DeleteDeviceApi implements RequestApi, RequestTypeProvider {

    private String userUid;
    private String osType;
    private String pushServer;
    private String pushToken;

    @NonNull
    @Override
    public String getApi() {
        return "/biz/server/delDevice";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public DeleteDeviceApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public DeleteDeviceApi setOsType(String osType) {
        this.osType = osType;
        return this;
    }

    public DeleteDeviceApi setPushServer(String pushServer) {
        this.pushServer = pushServer;
        return this;
    }

    public DeleteDeviceApi setPushToken(String pushToken) {
        this.pushToken = pushToken;
        return this;
    }
}
