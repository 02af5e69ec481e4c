/*
 * File-upload log record holding a tag, content text, server base address and the Throwable. It is
 * stamped at construction with a full time and a minute-level time.
 */
package com.drasano.entity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 用于持久显示文件上传日志
 */
@SuppressWarnings("unused")
public class RecordUploadEntity {

    private String recordTime;          // 日志创建时间
    private String recordSimpleTime;    // 日志文件名关键字, 不包含秒
    private String tag;                 // 日志标签
    private String content;             // 日志文件内容
    private String curServer;           // 此次请求的BaseServer地址
    private Throwable exception;        // 错误异常


    /**
     * Content is stored as a String but returned typed as Object.
     */
    public Object getContent() {
        return content;
    }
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
    /**
     * Tag is stored as a String but returned typed as Object, so callers need a cast to use it as
     * text.
     */
    public Object getTag() {
        return tag;
    }

    public void setContent(String content) {
        this.content = content;
    }
    public void setCurServer(String curServer) {
        this.curServer = curServer;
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
    public void setTag(String tag) {
        this.tag = tag;
    }

    {
        // Creation time to the second in yyyy-MM-dd HH:mm:ss, using English locale digits.
        recordTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        // Minute-level key without seconds, shared by records created within the same minute.
        recordSimpleTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(new Date());
    }
}
