/*
 * Image-load warning record holding the image path, a description and the Throwable. It is stamped
 * at construction with a full time and a minute-level time.
 */
package com.drasano.entity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 用于持久显示图片加载告警日志
 */
@SuppressWarnings("unused")
public class RecordImageEntity {

    private String recordTime;          // 日志创建时间
    private String recordSimpleTime;    // 日志文件名关键字, 不包含秒
    private String url;                 // 图片路径
    /**
     * Free-text description of the warning, null until set.
     */
    private String desc;
    private Throwable exception;        // 错误异常


    public String getUrl() {
        return url;
    }
    public String getDesc() {
        return desc;
    }
    public String getRecordSimpleTime() {
        return recordSimpleTime;
    }
    public String getRecordTime() {
        return recordTime;
    }
    public Throwable getException() {
        return exception;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }
    public void setRecordSimpleTime(String recordSimpleTime) {
        this.recordSimpleTime = recordSimpleTime;
    }
    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public void setDesc(String desc) {
        this.desc = desc;
    }

    {
        // Creation time to the second in yyyy-MM-dd HH:mm:ss, using English locale digits.
        recordTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        // Minute-level key without seconds, shared by records created within the same minute.
        recordSimpleTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(new Date());
    }
}
