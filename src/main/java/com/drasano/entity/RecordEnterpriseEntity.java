/*
 * Record of an enterprise response: the returned result code, error code and message, enterprise
 * id and boot content. It is stamped at construction with a full time and a minute-level time.
 * Every field is a string, and the non-time fields stay null until set.
 */
package com.drasano.entity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 企业应答码持久日志实体
 */
@SuppressWarnings("unused")
public class RecordEnterpriseEntity {

    private String results;     // 企业返回码
    private String errorInfo;   // 错误信息
    private String errorCode;   // 错误码
    private String id;          // 企业号
    private String bootInfo;    // 启动内容
    private String recordTime;
    private String recordSimpleTime;


    public String getBootInfo() {
        return bootInfo;
    }
    public String getErrorCode() {
        return errorCode;
    }
    public String getErrorInfo() {
        return errorInfo;
    }
    public String getId() {
        return id;
    }
    public String getRecordSimpleTime() {
        return recordSimpleTime;
    }
    public String getRecordTime() {
        return recordTime;
    }
    public String getResults() {
        return results;
    }

    public void setBootInfo(String bootInfo) {
        this.bootInfo = bootInfo;
    }
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setRecordSimpleTime(String recordSimpleTime) {
        this.recordSimpleTime = recordSimpleTime;
    }
    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }
    public void setResults(String results) {
        this.results = results;
    }

    {
        // Creation time to the second in yyyy-MM-dd HH:mm:ss; the English locale keeps the digits
        // ASCII.
        recordTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        // Drops the seconds, so every record made within the same minute carries the same value
        // here.
        recordSimpleTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(new Date());
    }
}
