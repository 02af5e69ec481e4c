/*
 * Crash record holding content text and the Throwable. It is stamped at construction with a full
 * time and a minute-level time.
 */
package com.drasano.entity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 崩溃日志实体
 */
@SuppressWarnings("unused")
public class RecordCrashEntity {

    private String recordTime;
    private String recordSimpleTime;
    private String content;
    private Throwable exception;


    /**
     * Content is stored as a String but returned typed as Object.
     */
    public Object getContent() {
        return content;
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

    public void setContent(String content) {
        this.content = content;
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

    {
        // Creation time to the second in yyyy-MM-dd HH:mm:ss, using English locale digits.
        recordTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        // Same date to the minute only, so records created within one minute share this value.
        recordSimpleTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(new Date());
    }
}
