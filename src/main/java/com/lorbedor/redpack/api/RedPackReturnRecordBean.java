/*
 * Holds one red-packet record as a flat set of fields, with a getter and a setter for each and no
 * other logic. Identifiers, counts, codes and the total amount are ints. Names, the description
 * and both timestamps are Strings, so this class does not parse times, and amounts are whole
 * numbers only.
 */
package com.lorbedor.redpack.api;

/**
 * No constructor is declared, so the implicit no-argument one leaves every int at 0 and every
 * String at null until a setter runs.
 */
public class RedPackReturnRecordBean {

    /**
     * createdBy, senderUserId and exclusiveUserId are ints here, while the sender id in
     * RedPackInfoApi.Result is a String, so comparing the two needs a conversion.
     */
    private int createdBy;
    private String createdTime;
    private int exclusiveUserId;
    private String exclusiveUserName;
    private int id;
    private int packetCount;
    private String packetDesc;
    private int packetType;
    private int senderUserId;
    private String senderUserName;
    /**
     * status, packetType and targetType are raw int codes, and nothing in this class maps them to
     * meanings.
     */
    private int status;
    private int targetId;
    private String targetName;
    private int targetType;
    /**
     * Because this is an int it has no fractional part. A value such as 12.5 cannot be held, and
     * the largest value is Integer.MAX_VALUE.
     */
    private int totalAmount;
    private String updatedTime;

    public int getCreatedBy() {
        return createdBy;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public int getExclusiveUserId() {
        return exclusiveUserId;
    }

    public String getExclusiveUserName() {
        return exclusiveUserName;
    }

    public int getId() {
        return id;
    }

    public int getPacketCount() {
        return packetCount;
    }

    public String getPacketDesc() {
        return packetDesc;
    }

    public int getPacketType() {
        return packetType;
    }

    public int getSenderUserId() {
        return senderUserId;
    }

    public String getSenderUserName() {
        return senderUserName;
    }

    public int getStatus() {
        return status;
    }

    public int getTargetId() {
        return targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public int getTargetType() {
        return targetType;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setCreatedBy(int createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setExclusiveUserId(int exclusiveUserId) {
        this.exclusiveUserId = exclusiveUserId;
    }

    public void setExclusiveUserName(String exclusiveUserName) {
        this.exclusiveUserName = exclusiveUserName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPacketCount(int packetCount) {
        this.packetCount = packetCount;
    }

    public void setPacketDesc(String packetDesc) {
        this.packetDesc = packetDesc;
    }

    public void setPacketType(int packetType) {
        this.packetType = packetType;
    }

    public void setSenderUserId(int senderUserId) {
        this.senderUserId = senderUserId;
    }

    public void setSenderUserName(String senderUserName) {
        this.senderUserName = senderUserName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }
}
