package com.lorbedor.imsdk.net.listener.util;

/**
 * AUTO is the value Network uses when no netType is given.
 */
public enum NetType {
    AUTO,//自动：即跟随系统网络
    WIFI,//Wifi
    TYPE2G,//移动2G
    TYPE3G,//移动3G
    TYPE4G,//移动4G
    TYPE5G,//移动5G
    NONE//无网络
}
