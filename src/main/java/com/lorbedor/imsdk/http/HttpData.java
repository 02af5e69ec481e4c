/*
 * Holds the body the server returns for each interface call, parsed from JSON into code, message,
 * typed data and trace id, with the response date filled in afterwards; each boolean check
 * compares code with one fixed value.
 */
package com.lorbedor.imsdk.http;

/** 统一接口服务器返回数据格式 */
public class HttpData<T> {

    /** 服务器请求响应码 */
    private int code;
    /** 服务器请求响应消息 */
    private String message;
    /** 服务器返回的数据 */
    private T data;

    /** 响应时间  */
    private String responseDate;
    private String traceId;

    public boolean isSucceed() {
        return code == 10000;
    }

    public boolean isNotAgree() { return code == 420; }

    public boolean isLogout() { return code == 410; }

    public boolean isTokenFailure() {
        return code == 401;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return message;
    }

    /**
     * Called by RequestHandler.requestSucceed with the HTTP date header after parsing, since that
     * value is not part of the JSON body.
     */
    public void setResponseDate(String responseDate) {
        this.responseDate = responseDate;
    }

    public String getResponseTime() {
        return responseDate;
    }

    public boolean error() {
        return code == 500;
    }

    public boolean keyInvalid() {
        return code == 403;
    }

    public boolean rateLimit() {
        return code == 429;
    }

    public T getData() {
        return data;
    }

    public String getTraceId() {
        return traceId;
    }
}
