/*
 * Lists the ways request parameters can be encoded: URL, form or JSON.
 */
package com.lorbedor.imsdk.netty.request.param;

/**
 * 参数类型
 */

public enum  ParamType {
    URL,
    FORM,
    JSON,
}
