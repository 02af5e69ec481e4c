/*
 * Builds an error-report request for /biz/error/add, sent as a JSON body. Device type, brand, SDK
 * level and OS release are filled from android.os.Build as soon as the object is created. The
 * caller supplies device id, user, version, ztid and the operation details through chained
 * setters. The class is Serializable, so a built report can be kept in serialized form.
 */
package com.lorbedor.imsdk.http.api;

import android.os.Build;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.io.Serializable;

/**
 * http错误日志服务
 */
public class ErrorAddApi implements IRequestApi, IRequestType, Serializable {

    private int id;
    private String deviceId;
    private String userUid;
    private String ztid;
    private String version;
    private String ip;
    /**
     * These four values are set once at construction, so each instance records the device it was
     * created on without any setter call.
     */
    private String device = "Android";
    private String deviceBrand = Build.MANUFACTURER;
    private String deviceOsVersion = String.valueOf(Build.VERSION.SDK_INT);
    private String deviceVersion = Build.VERSION.RELEASE;
    private String networkType;
    private String networkSpeed;
    private String oprParams;
    private String oprApi;
    private String errorPath;
    private int errorTime;
    private int reportTime;
    private String oprStep;
    private String errorIds;
    private int pageNum;
    private int pageSize;
    private String searchContent;

    @NonNull
    @Override
    public String getApi() {
        return "/biz/error/add";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public ErrorAddApi setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    /**
     * oprApi and oprParams are stored exactly as given, with no null check and no length limit.
     */
    public ErrorAddApi setOprApi(String oprApi) {
        this.oprApi = oprApi;
        return this;
    }

    public ErrorAddApi setOprParams(String oprParams) {
        this.oprParams = oprParams;
        return this;
    }

    public ErrorAddApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public ErrorAddApi setVersion(String version) {
        this.version = version;
        return this;
    }

    public ErrorAddApi setZtid(String ztid) {
        this.ztid = ztid;
        return this;
    }
}
