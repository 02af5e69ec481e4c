/*
 * Holds one receipt entry: the amount, the time, and the receiving user's avatar, id and name,
 * plus a lucky flag. It is the element type of the receipt lists in RedPackInfoApi.Result and
 * RedPageReceiveApi.Result. Every value except the flag is a String.
 */
package com.lorbedor.redpack.api;

public class RedPacketReceiveListBean {

    private String receiveAmount;
    private String receiveTime;
    private String receiveUserAvatar;
    private String receiveUserId;
    private String receiveUserName;
    private boolean isLucky;

    public String getReceiveAmount() {
        return receiveAmount;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public String getReceiveUserAvatar() {
        return receiveUserAvatar;
    }

    public String getReceiveUserId() {
        return receiveUserId;
    }

    public String getReceiveUserName() {
        return receiveUserName;
    }

    /**
     * Under JavaBean naming, isIsLucky and setIsLucky describe a property called isLucky that
     * matches the field. Renaming one of them without the other splits that pairing.
     */
    public boolean isIsLucky() {
        return isLucky;
    }

    public void setIsLucky(boolean isLucky) {
        this.isLucky = isLucky;
    }

    public void setReceiveAmount(String receiveAmount) {
        this.receiveAmount = receiveAmount;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public void setReceiveUserAvatar(String receiveUserAvatar) {
        this.receiveUserAvatar = receiveUserAvatar;
    }

    public void setReceiveUserId(String receiveUserId) {
        this.receiveUserId = receiveUserId;
    }

    public void setReceiveUserName(String receiveUserName) {
        this.receiveUserName = receiveUserName;
    }


}
