/*
 * Android and storage helpers: finds the running Application through reflection on ActivityThread,
 * maps a storage type to an error code, and extracts a region from an endpoint host.
 */
package com.lorbedor.base.oss.core.internal;

import android.app.Application;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Utils {

    /**
     * Tries the static field first and falls back to the static method; null means both lookups
     * failed.
     */
    private static Object getActivityThread() {
        final Object activityThread = getActivityThreadInActivityThreadStaticField();
        if (activityThread != null) {
            return activityThread;
        }
        return getActivityThreadInActivityThreadStaticMethod();
    }

    /**
     * Reads the private static sCurrentActivityThread field; any reflection failure yields null
     * rather than an exception.
     */
    private static Object getActivityThreadInActivityThreadStaticField() {
        try {
            final Class<?> activityThread = Class.forName("android.app.ActivityThread");
            final Field sCurrentActivityThreadField = activityThread.getDeclaredField("sCurrentActivityThread");
            sCurrentActivityThreadField.setAccessible(true);
            final Object activityThreadObject = sCurrentActivityThreadField.get(null);
            return activityThreadObject;
        } catch (Exception e) {
            String msg = "getActivityThreadInActivityThreadStaticField: " + e.getMessage();
            return null;
        }
    }

    /**
     * Calls the public static currentActivityThread(); any failure yields null.
     */
    private static Object getActivityThreadInActivityThreadStaticMethod() {
        try {
            final Class<?> activityThread = Class.forName("android.app.ActivityThread");
            final Method currentActivityThread = activityThread
                    .getMethod("currentActivityThread");
            final Object activityThreadObject = currentActivityThread.invoke(null);
            return activityThreadObject;
        } catch (Exception e) {
            String msg = "getActivityThreadInActivityThreadStaticMethod: " + e.getMessage();
            return null;
        }
    }

    /**
     * Returns null when no ActivityThread is found, when getApplication returns null, or when
     * reflection throws, in which case the stack trace is printed. Callers must accept a null
     * Application.
     */
    public static Application getApplicationByReflect() {
        try {
            final Class<?> activityThread = Class.forName("android.app.ActivityThread");
            final Object activityThreadObject = getActivityThread();
            if (activityThreadObject == null) {
                return null;
            }
            final Method getApplication = activityThread.getMethod("getApplication");
            final Object app = getApplication.invoke(activityThreadObject);
            if (app == null) {
                return null;
            }
            return (Application) app;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 按存储类型返回上传错误码，media 决定取两种错误码中的哪一种
     */
    public static String getMediaErrorWithStorageType(@OssType String ossType, boolean media){
        // Types outside the five known codes give an empty string; a null ossType throws
        // NullPointerException from the string switch.
        switch (ossType){
            case OssType.TYPE_AWS:
                return media?"20":"21";
            case OssType.TYPE_ALI:
                return media?"30":"31";
            case OssType.TYPE_QCLOUD:
                return media?"40":"41";
            case OssType.TYPE_HUAWEI:
                return media?"50":"51";
            case OssType.TYPE_MINIO:
                return media?"10":"11";
            default:
                return "";
        }

    }

    /**
     * Strips the AWS host suffix and returns what follows the last dot, e.g.
     * s3.us-west-2.amazonaws.com gives us-west-2; with no dot the whole string is returned, and
     * empty or null input gives an empty string.
     */
    public static String getRegion(String eEndPoint) {
        if (TextUtils.isEmpty(eEndPoint)) {
            return "";
        }
        String temp = eEndPoint.replace(".amazonaws.com", "");
        return temp.substring(temp.lastIndexOf(".") + 1); // 返回域名的最后一段
    }
}
