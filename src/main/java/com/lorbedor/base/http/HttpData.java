/*
 * Common envelope of server responses, filled by Gson: a numeric code, a typed payload, a message
 * and a trace id, plus a response date set afterwards. Each boolean helper compares the code with
 * one fixed value; only 10000 counts as success.
 */
package com.lorbedor.base.http;

/**
 * desc : 服务器返回数据统一格式
 */
public class HttpData<T> {

    private int code;
    private T data;
    private String message;
    private String responseDate;

    /**
     * 请求流水号（traceId)，用于标识和区分每个请求。
     */
    private String traceId;

    public boolean error() {
        return code == 500;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getResponseTime() {
        return responseDate;
    }

    public String getTraceId() {
        return traceId;
    }

    public boolean isLogout() {
        return code == 410;
    }

    public boolean isNotAgree() {
        return code == 420;
    }

    public boolean isSucceed() {
        return code == 10000;
    }

    public boolean isTokenFailure() {
        return code == 401;
    }

    public boolean keyInvalid() {
        return code == 403;
    }

    public boolean rateLimit() {
        return code == 429;
    }

    /**
     * The date is not part of the JSON body: RequestHandler.requestSucceed copies it here from the
     * HTTP date header after parsing, and getResponseTime returns it.
     */
    public void setResponseDate(String responseDate) {
        this.responseDate = responseDate;
    }
}
