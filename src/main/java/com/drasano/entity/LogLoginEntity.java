/*
 * Holds the signed-in user's id, name and organisation, set through setters, and a log time fixed
 * when the object is created.
 */
package com.drasano.entity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 登录日志实体: who is signed in when the record is written.
 */
@SuppressWarnings("unused")
public class LogLoginEntity {

    // 用户ID
    private String userId;
    // 用户名
    private String userName;
    // 企业名称
    private String orgName;
    // 日志时间
    private String logTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());

    public String getOrgName() {
        return orgName;
    }
    public String getUserId() {
        return userId;
    }
    public String getUserName() {
        return userName;
    }
    /**
     * Formatted in the device's default time zone with a 24-hour clock; there is no setter, so it
     * always keeps the creation time.
     */
    public String getLogTime() {
        return logTime;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }
}
