/*
 * Describes one group chat: its display name, avatar, per-group chat flags and the search keys
 * derived from the name. generatePy must run after groupName is set, and again whenever the name
 * changes, because setting the name does not refresh pinyin, jianpin or word. Identity rests on
 * groupId alone, so sets, maps and list lookups treat two instances with the same id as one group
 * whatever their other fields hold. Serializable lets a whole instance be written with Java
 * serialization.
 */
package com.lorbedor.imsdk.contact.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Objects;

/**
 * A group chat the signed-in user is in, one row of GROUP_ENTITY (see GroupEntityDao) and one row
 * of the group list the server sends.
 */
@Keep
public class GroupEntity implements Serializable {

    private String groupId;//群号
    private String groupName;//群名称
    private String groupAvatar;//头像
    private int msgTop;//会话置顶
    private int msgNoPromt;//消息免打扰
    private String pinyin;//全拼
    private String jianpin;//简拼
    private String word;//索引字母
    /**
     * 2 means the group was dissolved.
     */
    private int groupStatus;
    /**
     * 1 means the user has left the group.
     */
    private int leaveGroupStatus;

    /**
     * Stores every argument as given and does not call generatePy, so the pinyin keys must already
     * be among the arguments.
     */
    public GroupEntity(String groupId, String groupName, String groupAvatar, int msgTop,
                       int msgNoPromt, String pinyin, String jianpin, String word, int groupStatus,
                       int leaveGroupStatus) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupAvatar = groupAvatar;
        this.msgTop = msgTop;
        this.msgNoPromt = msgNoPromt;
        this.pinyin = pinyin;
        this.jianpin = jianpin;
        this.word = word;
        this.groupStatus = groupStatus;
        this.leaveGroupStatus = leaveGroupStatus;
    }

    public GroupEntity() {
    }

    /**
     * Fills pinyin, jianpin and word from the group name, for sorting and search.
     */
    public void generatePy() {
        // For a name such as 张三 this gives pinyin zhangsan, jianpin zs and word Z; a null or empty
        // name gives two empty strings and word #.
        pinyin = NamePinyin.full(groupName);
        jianpin = NamePinyin.initials(groupName);
        word = NamePinyin.word(pinyin);
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * Changing the name leaves pinyin, jianpin and word stale until generatePy is called again.
     */
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    public int getMsgTop() {
        return msgTop;
    }

    public void setMsgTop(int msgTop) {
        this.msgTop = msgTop;
    }

    public int getMsgNoPromt() {
        return msgNoPromt;
    }

    public void setMsgNoPromt(int msgNoPromt) {
        this.msgNoPromt = msgNoPromt;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getJianpin() {
        return jianpin;
    }

    public void setJianpin(String jianpin) {
        this.jianpin = jianpin;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public int getGroupStatus() {
        return groupStatus;
    }

    public void setGroupStatus(int groupStatus) {
        this.groupStatus = groupStatus;
    }

    public int getLeaveGroupStatus() {
        return leaveGroupStatus;
    }

    public void setLeaveGroupStatus(int leaveGroupStatus) {
        this.leaveGroupStatus = leaveGroupStatus;
    }

    /**
     * Groups are the same group when their ids match, so a freshly read row replaces the one
     * shown and a bare entity holding only the id removes it from a list.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Objects.equals makes two entities whose ids are both null equal to each other.
        return Objects.equals(groupId, ((GroupEntity) o).groupId);
    }

    @Override
    public int hashCode() {
        // Hashes only groupId, matching equals; a null id hashes to 0.
        return Objects.hashCode(groupId);
    }
}
