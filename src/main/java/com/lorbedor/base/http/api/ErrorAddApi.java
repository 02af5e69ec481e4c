/*
 * Builds an error report sent as JSON to "/biz/error/add". The device fields (brand, platform
 * name, OS release and API level) are filled from android.os.Build when the object is constructed.
 * Callers therefore set only the request, user and version data, through setters that return this.
 * Because the class implements Serializable, an instance can travel in an Intent extra or a
 * Bundle.
 */
package com.lorbedor.base.http.api;

import android.os.Build;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import java.io.Serializable;

import unnamed.BodyTypeProvider;
import unnamed.RequestApi;

public class ErrorAddApi implements RequestApi, BodyTypeProvider, Serializable {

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

    private int id;

    private String searchContent;
    //网络类型
    private String networkType;
    //网络速度
    private String networkSpeed;
    //ip
    private String ip;

    //请求
    private String oprApi;

    private String oprParams;

    private String deviceId;
    //设备品牌
    private String deviceBrand = Build.MANUFACTURER;//获取设备的品牌厂商

    //设备方式
    private String device = "Android";

    //操作步骤
    private String oprStep;
    //APP版本
    private String version;

    //系统版本
    private String deviceVersion = Build.VERSION.RELEASE;

    //系统Api级别
    private String deviceOsVersion = String.valueOf(Build.VERSION.SDK_INT);

    private String ztid;

    private String userUid;

    private String errorPath;

    private String errorIds;

    private int errorTime;

    private int reportTime;

    private int pageNum;

    private int pageSize;

    /**
     * Each setter returns this so calls can be chained, for example new
     * ErrorAddApi().setDeviceId(d).setUserUid(u).setVersion(v).
     */
    public ErrorAddApi setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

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
