/*
 * TCP record holding content text, the received message as any Object, the Throwable and the
 * server base address. It is stamped at construction with a full time and a minute-level time.
 */
package com.drasano.entity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * TCP相关日志实体
 */
@SuppressWarnings("unused")
public class RecordTcpEntity {

    private String recordTime;          // 日志创建时间
    private String recordSimpleTime;    // 日志文件名关键字, 不包含秒
    private String content;             // 日志文件内容
    /**
     * Typed as Object, so any received message is kept as given and returned unchanged by getMsg.
     */
    private Object msg;                 // 接收的消息
    private Throwable exception;        // 错误异常
    private String curServer;           // 此次请求的BaseServer地址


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
    public Object getMsg() {
        return msg;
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
    public void setCurServer(String curServer) {
        this.curServer = curServer;
    }
    public void setException(Throwable exception) {
        this.exception = exception;
    }
    public void setMsg(Object msg) {
        this.msg = msg;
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
        // Minute-level key without seconds, shared by records created within the same minute.
        recordSimpleTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(new Date());
    }
}
