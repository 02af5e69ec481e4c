/*
 * String codes naming each storage backend; Utils switches on them to pick error codes.
 */
package com.lorbedor.base.oss.core.internal;

public @interface OssType {

    public static final String TYPE_MINIO= "0";
    public static final String TYPE_ALI= "1";
    public static final String TYPE_AWS= "2";
    public static final String TYPE_QCLOUD= "3";
    public static final String TYPE_HUAWEI= "4";
}
