/*
 * Holds one group member's profile, role, status and scores as a Serializable bean whose identity
 * is userUid alone. The name helpers pick a display name by a fixed precedence among remarks,
 * in-group nickname and account nickname. isStatusDisabled interprets disableStatus. role starts
 * at -1 until something sets it.
 */
package com.lorbedor.imsdk.netty.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Objects;

@Keep
public class GroupMember implements Serializable {

    private String userUid;
    private String userName;
    private String userAvatar;
    private String userNickname;
    private String nicknameInGroup;
    private String remarks;
    /**
     * 角色ID: 1-普通成员 4-群主 3-管理员
     */
    private int role = -1;
    /**
     * 是否是我的好友
     */
    private boolean areMyFriend;
    /**
     * 进群时间（格式：年月日时分秒）
     */
    private String joinTime;
    /**
     * 1-正常 4-可用不可用
     */
    private int disableStatus;
    /**
     * 角色名称
     */
    private String roleName;
    /**
     * 角色名称（英文）
     */
    private String roleNameEn;
    /**
     * 佩戴的头像框链接
     */
    private String headWearUrl;
    /**
     * 删除标志(1.正常 ,2.删除)
     */
    private int isDel;

    /**
     * Separate from role; nothing in this class keeps the two in step.
     */
    private int roleId;

    private long latestUpdateTime;
    /**
     * 活跃值
     */
    private long activityScore;

    /**
     * 日常值
     */
    private long dailyScore;

    public long getActivityScore(){
        return activityScore;
    }
    public long getDailyScore(){
        return dailyScore;
    }

    public void setActivityScore(long activityScore) {
        this.activityScore = activityScore;
    }

    public void setDailyScore(long dailyScore) {
        this.dailyScore = dailyScore;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public long getLatestUpdateTime() {
        return latestUpdateTime;
    }

    public void setLatestUpdateTime(long latestUpdateTime) {
        this.latestUpdateTime = latestUpdateTime;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public int getIsDel() {
        return isDel;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public String getHeadWearUrl() {
        return headWearUrl;
    }

    public void setHeadWearUrl(String headWearUrl) {
        this.headWearUrl = headWearUrl;
    }

    public String getRoleNameEn() {
        return roleNameEn;
    }

    public void setRoleNameEn(String roleNameEn) {
        this.roleNameEn = roleNameEn;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getUserUid() {
        return userUid;
    }

    public void setUserUid(String userUid) {
        this.userUid = userUid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public String getNicknameInGroup() {
        return nicknameInGroup;
    }

    public void setNicknameInGroup(String nicknameInGroup) {
        this.nicknameInGroup = nicknameInGroup;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public boolean isAreMyFriend() {
        return areMyFriend;
    }

    public void setAreMyFriend(boolean areMyFriend) {
        this.areMyFriend = areMyFriend;
    }

    public int getDisableStatus() {
        return disableStatus;
    }

    public void setDisableStatus(int disableStatus) {
        this.disableStatus = disableStatus;
    }

    /**
     * Only status 4 counts as disabled; 1, the default 0 or any other value reads as enabled.
     */
    public boolean isStatusDisabled() {
        return disableStatus == 4;
    }

    @Override
    public String toString() {
        return "GroupMember{" +
                "userUid='" + userUid + '\'' +
                ", userName='" + userName + '\'' +
                ", userAvatar='" + userAvatar + '\'' +
                ", userNickname='" + userNickname + '\'' +
                ", nicknameInGroup='" + nicknameInGroup + '\'' +
                ", remarks='" + remarks + '\'' +
                ", role=" + role +
                ", areMyFriend=" + areMyFriend +
                ", joinTime='" + joinTime + '\'' +
                ", disableStatus=" + disableStatus +
                ", roleName='" + roleName + '\'' +
                ", roleNameEn='" + roleNameEn + '\'' +
                ", headWearUrl='" + headWearUrl + '\'' +
                ", isDel=" + isDel +
                ", roleId=" + roleId +
                ", latestUpdateTime=" + latestUpdateTime +
                ", activityScore=" + activityScore +
                ", dailyScore=" + dailyScore +
                '}';
    }

    /**
     * Precedence is remarks, then nicknameInGroup, then userNickname, skipping null or empty
     * strings. Example: remarks "" and nicknameInGroup "g" give "g"; both empty give userNickname,
     * which may itself be null.
     */
    public String getRealShowName() {
        if (!TextUtils.isEmpty(remarks)) {
            return remarks;
        } else if (!TextUtils.isEmpty(nicknameInGroup)) {
            return nicknameInGroup;
        }

        return userNickname;
    }
    /**
     * Uses the same precedence as getRealShowName and does not consult disableStatus.
     */
    public String getRealShowNameWithDisabledStatus() {
        if (!TextUtils.isEmpty(remarks)) {
            return remarks;
        } else if (!TextUtils.isEmpty(nicknameInGroup)) {
            return nicknameInGroup;
        }

        return userNickname;
    }

    /**
     * Skips remarks, so the result is the in-group nickname or, when that is empty, userNickname;
     * remarks "r" with nicknameInGroup "" gives userNickname.
     */
    public String getRealSendName() {
        return TextUtils.isEmpty(nicknameInGroup) ? userNickname : nicknameInGroup;
    }

    /**
     * Returns the same name as getRealShowName, by the same three-step precedence.
     */
    public String getShowNickName(){
        if(!TextUtils.isEmpty(remarks)){
            return remarks;
        }else if (!TextUtils.isEmpty(nicknameInGroup)){
            return nicknameInGroup;
        }

        return userNickname;
    }

    /**
     * Equality looks only at userUid, so two records for one uid with different roles or names are
     * equal, as are two members with null uid. hashCode uses the same field, so sets and maps
     * deduplicate by uid.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GroupMember that = (GroupMember) o;
        return Objects.equals(userUid, that.userUid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(userUid);
    }
}
