/*
 * Log record for one HTTP request. It adds the request path, method, parameters, response,
 * exception text and ztid to the base log fields, including the creation time set by the base
 * class initializer. Each added field is a plain string that stays null until set.
 */
package com.drasano.entity;

/**
 * Http消息日志实体
 */
@SuppressWarnings("unused")
public class LogHttpEntity extends LogBaseEntity {

    // 请求地址: 带域名的请求地址
    private String requestPath;
    // 请求方式: Http GET / Http POST / ...
    private String requestMethod;
    // 请求参数
    private String requestParams;
    // 应答内容: HTTP请求的应答值
    private String response;
    // 请求异常: 一旦请求有异常, 错误信息会记录在此处
    private String exception;
    // ztid: 应答的消息中可能拥有ztid
    private String ztid;


    public String getException() {
        return exception;
    }
    public String getRequestMethod() {
        return requestMethod;
    }
    public String getRequestParams() {
        return requestParams;
    }
    public String getRequestPath() {
        return requestPath;
    }
    public String getResponse() {
        return response;
    }
    public String getZtid() {
        return ztid;
    }

    /**
     * Takes the error as text, unlike RecordHttpEntity, which keeps the Throwable itself.
     */
    public void setException(String exception) {
        this.exception = exception;
    }
    public void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
    }
    public void setRequestParams(String requestParams) {
        this.requestParams = requestParams;
    }
    public void setRequestPath(String requestPath) {
        this.requestPath = requestPath;
    }
    public void setResponse(String response) {
        this.response = response;
    }
    public void setZtid(String ztid) {
        this.ztid = ztid;
    }
}
