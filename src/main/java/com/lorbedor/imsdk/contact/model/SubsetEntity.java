/*
 * Describes one friend subset: its name, update time, sort value, type and deletion flag, plus an
 * online count kept only in memory. Identity rests on ugUuid alone, so a list or set treats a
 * server copy and a local copy of the same subset as one entry. onlineCount is transient, so Java
 * serialization drops it and a deserialized instance reads 0 until it is set again.
 */
package com.lorbedor.imsdk.contact.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Objects;

/**
 * A friend subset (a user-made group of friends), one row of SUBSET_ENTITY (see SubsetEntityDao)
 * and one row of the subset list the server sends.
 */
@Keep
public class SubsetEntity implements Serializable {

    private String ugUuid;//分组id
    private String ugName;//分组名称
    private String ugUpdateDateTime;
    /**
     * Kept as a long; nothing in this class sorts by it.
     */
    private long ugOrder;//排序值
    /**
     * -1 is the default subset that holds friends not put in any other subset.
     */
    private int ugType;
    /**
     * 1 means the subset was deleted on the server (incremental sync).
     */
    private int delFlag;
    /**
     * Online friends shown in this subset; worked out on the device, not stored.
     */
    private transient int onlineCount;

    /**
     * Has no onlineCount argument, so a newly constructed instance starts with 0 online friends.
     */
    public SubsetEntity(String ugUuid, String ugName, String ugUpdateDateTime, long ugOrder,
                        int ugType, int delFlag) {
        this.ugUuid = ugUuid;
        this.ugName = ugName;
        this.ugUpdateDateTime = ugUpdateDateTime;
        this.ugOrder = ugOrder;
        this.ugType = ugType;
        this.delFlag = delFlag;
    }

    public SubsetEntity() {
    }

    public String getUgUuid() {
        return ugUuid;
    }

    public void setUgUuid(String ugUuid) {
        this.ugUuid = ugUuid;
    }

    public String getUgName() {
        return ugName;
    }

    public void setUgName(String ugName) {
        this.ugName = ugName;
    }

    public String getUgUpdateDateTime() {
        return ugUpdateDateTime;
    }

    public void setUgUpdateDateTime(String ugUpdateDateTime) {
        this.ugUpdateDateTime = ugUpdateDateTime;
    }

    public long getUgOrder() {
        return ugOrder;
    }

    public void setUgOrder(long ugOrder) {
        this.ugOrder = ugOrder;
    }

    public int getUgType() {
        return ugType;
    }

    public void setUgType(int ugType) {
        this.ugType = ugType;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    /**
     * The subset that holds the friends put in no other one; it cannot be deleted.
     */
    public boolean isDefaultSubset() {
        // Only the value -1 counts as default; every other ugType is an ordinary subset.
        return ugType == -1;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    public void setOnlineCount(int onlineCount) {
        this.onlineCount = onlineCount;
    }

    /**
     * Subsets are the same subset when their ids match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Two entities whose ugUuid are both null compare equal.
        return Objects.equals(ugUuid, ((SubsetEntity) o).ugUuid);
    }

    @Override
    public int hashCode() {
        // Uses only ugUuid, matching equals.
        return Objects.hashCode(ugUuid);
    }
}
