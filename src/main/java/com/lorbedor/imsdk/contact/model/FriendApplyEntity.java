/*
 * Holds this device's own record of one friend application, keyed by hashKey, as a plain mutable
 * bean. It has a no-argument constructor and an all-fields constructor, so a persistence layer can
 * build and fill it. Every field is a boxed or reference type, so any of them may be null for a
 * row where it was never set.
 */
package com.lorbedor.imsdk.contact.model;

import androidx.annotation.Keep;

/**
 * What the device remembers of one friend application, one row of FRIEND_APPLY_ENTITY (see
 * FriendApplyEntityDao): whether it was read, or deleted by the user (isRead -1).
 */
@Keep
public class FriendApplyEntity {

    private String hashKey;//申请的唯一标识
    private Integer beStatus;//申请状态
    private String latestUpdateTime;
    /**
     * 0 unread, 1 read, -1 deleted on this device.
     */
    private Integer isRead;

    /**
     * Takes the fields in declaration order and stores them without checks; isRead keeps the
     * 0/1/-1 meaning noted on the field.
     */
    public FriendApplyEntity(String hashKey, Integer beStatus, String latestUpdateTime,
                             Integer isRead) {
        this.hashKey = hashKey;
        this.beStatus = beStatus;
        this.latestUpdateTime = latestUpdateTime;
        this.isRead = isRead;
    }

    public FriendApplyEntity() {
    }

    public String getHashKey() {
        return hashKey;
    }

    public void setHashKey(String hashKey) {
        this.hashKey = hashKey;
    }

    public Integer getBeStatus() {
        return beStatus;
    }

    public void setBeStatus(Integer beStatus) {
        this.beStatus = beStatus;
    }

    public String getLatestUpdateTime() {
        return latestUpdateTime;
    }

    public void setLatestUpdateTime(String latestUpdateTime) {
        this.latestUpdateTime = latestUpdateTime;
    }

    public Integer getIsRead() {
        return isRead;
    }

    public void setIsRead(Integer isRead) {
        this.isRead = isRead;
    }
}
