/*
 * Describes a red packet message as plain fields plus the RedPacketMessage protobuf that carries
 * them. The field constructor, reached by obtain and by from(RedPacketMessage), builds the
 * protobuf from the values, while the byte constructor parses the protobuf and copies its fields
 * out. The setters change only a plain field or only the held protobuf, never both, so whoever
 * edits one must update the other.
 */
package com.lorbedor.imsdk.netty.model;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorbedor.imsdk.proto.message.RedPacketMessage;

public class RedPackMsgContent extends MsgContent{

    private int type;//红包类型
    private String redId;//红包id
    private String exclusiveUserId;//专属红包时候的id
    private String exclusiveUserName;//专属红包时候的name
    private String sendUserId;//发送红包的人的id
    private String sendUserName;//发送红包的人的name
    private String remark;//红包的备注语

    /**
     * Kept in step with the plain fields only by the two constructors.
     */
    private RedPacketMessage redPacketMessage;

    public static RedPackMsgContent from(byte[] mByte){
        return  new RedPackMsgContent(mByte);
    }

    public static RedPackMsgContent obtain(int type, String redId, String exclusiveUserId, String exclusiveUserName, String sendUserId, String sendUserName, String remark){
        return  new RedPackMsgContent(type,redId,exclusiveUserId,exclusiveUserName,sendUserId,sendUserName,remark);
    }

    /**
     * Copies every field out of the given message and rebuilds a new one through the field
     * constructor, so the stored protobuf is a fresh build and not the instance passed in.
     */
    public static RedPackMsgContent from(RedPacketMessage mMessage){

        return new RedPackMsgContent(mMessage.getType(),mMessage.getRedPacketId(),mMessage.getExclusiveUserId(),mMessage.getExclusiveUserName(),mMessage.getSendUserId(),mMessage.getSendUserName(),mMessage.getRedPacketRemark());
    }

    public RedPackMsgContent(int type, String redId, String exclusiveUserId, String exclusiveUserName, String sendUserId, String sendUserName, String remark) {
        this.type = type;
        this.redId = redId;
        this.exclusiveUserId = exclusiveUserId;
        this.exclusiveUserName = exclusiveUserName;
        this.sendUserId = sendUserId;
        this.sendUserName = sendUserName;
        this.remark = remark;

        // Generated protobuf string setters throw NullPointerException on null, so every string
        // argument must be non-null; an unset exclusive user, for example, has to be passed as an
        // empty string.
        redPacketMessage = RedPacketMessage.newBuilder().setType(type).setSendUserId(sendUserId).setSendUserName(sendUserName)
                .setRedPacketId(redId).setRedPacketRemark(remark).setExclusiveUserId(exclusiveUserId).setExclusiveUserName(exclusiveUserName).build();

    }

    public RedPackMsgContent(byte[] mByte){
        try {
            redPacketMessage = RedPacketMessage.parseFrom(mByte);
            this.type = redPacketMessage.getType();
            this.redId = redPacketMessage.getRedPacketId();
            this.exclusiveUserId = redPacketMessage.getExclusiveUserId();
            this.exclusiveUserName = redPacketMessage.getExclusiveUserName();
            this.sendUserId = redPacketMessage.getSendUserId();
            this.sendUserName = redPacketMessage.getSendUserName();
            this.remark = redPacketMessage.getRedPacketRemark();
        } catch (InvalidProtocolBufferException e) {
            // Unlike the other content classes, bad bytes are rethrown as an unchecked
            // RuntimeException, so callers of from(byte[]) must catch it or let it propagate.
            throw  new RuntimeException(e);
        }
    }

    public String getExclusiveUserId() {
        return exclusiveUserId;
    }

    public String getExclusiveUserName() {
        return exclusiveUserName;
    }

    public String getRedId() {
        return redId;
    }

    public RedPacketMessage getRedPacketMessage() {
        return redPacketMessage;
    }

    public String getRemark() {
        return remark;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public int getType() {
        return type;
    }

    public void setExclusiveUserId(String exclusiveUserId) {
        this.exclusiveUserId = exclusiveUserId;
    }

    public void setExclusiveUserName(String exclusiveUserName) {
        this.exclusiveUserName = exclusiveUserName;
    }

    public void setRedId(String redId) {
        this.redId = redId;
    }

    public void setRedPacketMessage(RedPacketMessage redPacketMessage) {
        this.redPacketMessage = redPacketMessage;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public void setType(int type) {
        this.type = type;
    }
}
