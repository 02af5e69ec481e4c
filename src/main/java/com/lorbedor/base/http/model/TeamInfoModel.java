/*
 * Serializable holder for one team's details: identifiers, invite code, a registerHtml string,
 * invite counters for several periods, a group count and two integer flags. It is a plain bean
 * with no logic; the int fields read 0 when never set, while the string fields stay null.
 */
package com.lorbedor.base.http.model;

import java.io.Serializable;

/**
 * 团队详情实体类
 */
public class TeamInfoModel implements Serializable {

    private String inviteCode;
    /**
     * Stored as given; no code here checks what kind of text it holds.
     */
    private String registerHtml;
    private String teamId;
    private String teamName;
    private int totalInviteNum;    //总邀请人数
    private int yesterdayInviteNum; //昨日邀请人数
    /**
     * The monthly counter is named mouthInviteCount, unlike the other Num counters, and its
     * accessors keep that same spelling.
     */
    private int mouthInviteCount; //本月邀请人数
    private int todayInviteNum; //今日邀请人数

    /**
     * The groupNum accessors sit above the field's declaration; Java allows this, since field
     * order in a class does not affect instance methods.
     */
    public int getGroupNum() {
        return groupNum;
    }

    public void setGroupNum(int groupNum) {
        this.groupNum = groupNum;
    }

    private int groupNum; //群数量
    /**
     * Both flags are plain ints; nothing here limits them to 0 and 1 or names their values.
     */
    private int isSystemCreate; //是否系统创建
    private int isDefaultTeam; //是否为默认团队

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getRegisterHtml() {
        return registerHtml;
    }

    public void setRegisterHtml(String registerHtml) {
        this.registerHtml = registerHtml;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public int getTotalInviteNum() {
        return totalInviteNum;
    }

    public void setTotalInviteNum(int totalInviteNum) {
        this.totalInviteNum = totalInviteNum;
    }

    public int getIsSystemCreate() {
        return isSystemCreate;
    }

    public void setIsSystemCreate(int isSystemCreate) {
        this.isSystemCreate = isSystemCreate;
    }

    public int getIsDefaultTeam() {
        return isDefaultTeam;
    }

    public void setIsDefaultTeam(int isDefaultTeam) {
        this.isDefaultTeam = isDefaultTeam;
    }

    public int getYesterdayInviteNum() {
        return yesterdayInviteNum;
    }

    public void setYesterdayInviteNum(int yesterdayInviteNum) {
        this.yesterdayInviteNum = yesterdayInviteNum;
    }

    public int getMouthInviteCount() {
        return mouthInviteCount;
    }

    public void setMouthInviteCount(int mouthInviteCount) {
        this.mouthInviteCount = mouthInviteCount;
    }

    public int getTodayInviteNum() {
        return todayInviteNum;
    }

    public void setTodayInviteNum(int todayInviteNum) {
        this.todayInviteNum = todayInviteNum;
    }
}
