/*
 * Describes the device and app for the header of a log file. Device brand and SDK level are filled
 * from android.os.Build at construction, while the app version and operator fields stay null until
 * set.
 */
package com.drasano.entity;

import android.os.Build;

/**
 * 页眉日志实体
 */
@SuppressWarnings("unused")
public class LogFileHeaderEntity {

    // 设备型号: 设备的制造商和型号, 如: Lenovo-TB-8703F
    private String deviceBrand;
    // 系统版本: 设备系统的SDK版本号
    private String deviceOsVersion;
    // 版本号: app msdk版本号
    private String appVersionCode;
    // 运营商名字: 如 "中国联通"、"中国电信"、"中国移动"
    private String operatorName;
    // SIM卡运营商
    private String simOperator;
    // 版本名字: app msdk的版本名称
    private String appVersionName;


    public String getAppVersionCode() {
        return appVersionCode;
    }
    public String getAppVersionName() {
        return appVersionName;
    }
    public String getDeviceBrand() {
        return deviceBrand;
    }
    public String getDeviceOsVersion() {
        return deviceOsVersion;
    }
    public String getOperatorName() {
        return operatorName;
    }
    public String getSimOperator() {
        return simOperator;
    }


    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }
    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }
    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }
    public void setDeviceOsVersion(String deviceOsVersion) {
        this.deviceOsVersion = deviceOsVersion;
    }
    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }
    public void setSimOperator(String simOperator) {
        this.simOperator = simOperator;
    }

    {
        // Joins manufacturer and model with a hyphen. Manufacturer Lenovo and model TB-8703F give
        // Lenovo-TB-8703F.
        deviceBrand = Build.MANUFACTURER + "-" + Build.MODEL;
        // SDK_INT is the int API level, stored as its decimal string, such as "28".
        deviceOsVersion = String.valueOf(Build.VERSION.SDK_INT);
    }
}
