/*
 * Base log record carrying a tag, content, extra info, network type and IP, with the creation time
 * stamped when the object is built. LogHttpEntity and LogNettyEntity extend it and inherit these
 * protected fields and their accessors.
 */
package com.drasano.entity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 基础消息日志实体
 */
@SuppressWarnings("unused")
public class LogBaseEntity {

    // 日志标签
    protected String logTag;
    // 日志时间: 该日志的生成时间
    protected String logTime;
    // 网络类型: 用户当前所使用的wifi/数据流量等
    protected String netType;
    // 网络地址: 当前网络的ip地址
    protected String netIp;
    // 日志内容
    protected String logContent;
    // 扩展信息
    protected String logExtInfo;


    public String getLogContent() {
        return logContent;
    }
    public String getLogExtInfo() {
        return logExtInfo;
    }
    public String getLogTag() {
        return logTag;
    }
    public String getLogTime() {
        return logTime;
    }
    public String getNetIp() {
        return netIp;
    }
    public String getNetType() {
        return netType;
    }

    public void setLogContent(String logContent) {
        this.logContent = logContent;
    }
    public void setLogExtInfo(String logExtInfo) {
        this.logExtInfo = logExtInfo;
    }
    public void setLogTag(String logTag) {
        this.logTag = logTag;
    }
    public void setLogTime(String logTime) {
        this.logTime = logTime;
    }
    public void setNetIp(String netIp) {
        this.netIp = netIp;
    }
    public void setNetType(String netType) {
        this.netType = netType;
    }

    {
        // The instance initializer runs on every construction, subclasses included, so logTime
        // holds local creation time to the second in yyyy-MM-dd HH:mm:ss. The English locale keeps
        // the output in ASCII digits, and setLogTime can overwrite the value.
        logTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }
}
