/*
 * Persistent record of one HTTP request: URL, parameters, method, response, server base address
 * and ztid, plus the Throwable on failure. The instance initializer stamps the full creation time
 * and a minute-level time. The field comment marks the minute-level time as the keyword for log
 * file names, so records made in the same minute share that key.
 */
package com.drasano.entity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Http消息持久日志实体
 */
@SuppressWarnings("unused")
public class RecordHttpEntity {

    private String recordTime;          // 日志创建时间
    private String recordSimpleTime;    // 日志文件名关键字, 不包含秒
    private String requestUrl;          // 请求的url地址
    private String requestParams;       // 请求的参数
    private String requestMethod;       // 请求方式
    private String response;            // 应答内容
    private Throwable exception;        // 错误异常
    private String curServer;           // 此次请求的BaseServer地址
    private String ztid;                // ztid


    public String getCurServer() {
        return curServer;
    }
    public Throwable getException() {
        return exception;
    }
    public String getRecordSimpleTime() {
        return recordSimpleTime;
    }
    public String getRecordTime() {
        return recordTime;
    }
    public String getRequestMethod() {
        return requestMethod;
    }
    public String getRequestParams() {
        return requestParams;
    }
    public String getRequestUrl() {
        return requestUrl;
    }
    public String getResponse() {
        return response;
    }
    public String getZtid() {
        return ztid;
    }

    public void setCurServer(String curServer) {
        this.curServer = curServer;
    }
    /**
     * Keeps the Throwable object, so its type and stack trace stay available, unlike the string
     * exception in LogHttpEntity.
     */
    public void setException(Throwable exception) {
        this.exception = exception;
    }
    public void setRecordSimpleTime(String recordSimpleTime) {
        this.recordSimpleTime = recordSimpleTime;
    }
    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }
    public void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
    }
    public void setRequestParams(String requestParams) {
        this.requestParams = requestParams;
    }
    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }
    public void setResponse(String response) {
        this.response = response;
    }
    public void setZtid(String ztid) {
        this.ztid = ztid;
    }

    {
        // Creation time to the second in yyyy-MM-dd HH:mm:ss; setRecordTime can replace it.
        recordTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        // Same instant without seconds; a record created at 10:15:42 gets a key ending in 10:15.
        recordSimpleTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(new Date());
    }
}
