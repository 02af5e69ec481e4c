/*
 * Program-error record holding the current server and content text, stamped at construction with a
 * full time and a minute-level time.
 */
package com.drasano.entity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 程序错误消息持久日志实体
 */
@SuppressWarnings("unused")
public class RecordErrorEntity {

    private String recordTime;
    private String recordSimpleTime;
    private String curServer;
    private String content;


    /**
     * Content is stored as a String but returned typed as Object.
     */
    public Object getContent() {
        return content;
    }
    public String getCurServer() {
        return curServer;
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
    public void setRecordSimpleTime(String recordSimpleTime) {
        this.recordSimpleTime = recordSimpleTime;
    }
    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    {
        // Creation time to the second in yyyy-MM-dd HH:mm:ss, using English locale digits.
        recordTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        // Minute resolution only, so records made within one minute share this value.
        recordSimpleTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(new Date());
    }
}
