/*
 * Holds the user id, avatar URL and nickname carried by a CardMessage protobuf, keeping the parsed
 * message alongside the copied fields.
 */
package com.lorbedor.imsdk.netty.model;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorbedor.imsdk.proto.message.CardMessage;

/**
 * MsgContent
 * Card Message Content Java Bean.
 *
 */

public class CardMsgContent{
    private String id, avatar, nickName;
    private CardMessage mCardMessage;

    public CardMsgContent(){}

    /**
     * A parse failure is only printed, leaving every field null instead of throwing.
     */
    public CardMsgContent(byte[] data ) {
        try {
            mCardMessage = CardMessage.parseFrom(data);
            this.id = mCardMessage.getUserId();
            this.avatar = mCardMessage.getHeadPicUrl();
            this.nickName = mCardMessage.getNickName();
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    //region ------------------------- 静态方法 -------------------------
    public static CardMsgContent from( byte[] data){
        // Same as the byte-array constructor, so it never returns null, even for bad bytes.
        return new CardMsgContent(data);
    }
    //endregion

    public String getAvatar() {
        return avatar;
    }

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public CardMessage getmCardMessage() {
        return mCardMessage;
    }

    /**
     * Setters change only the copied fields; mCardMessage keeps the values it was parsed with.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setmCardMessage(CardMessage mCardMessage) {
        this.mCardMessage = mCardMessage;
    }

    @Override
    public String toString() {
        return "CardMsgContent{" +
                "id='" + id + '\'' +
                ", avatar='" + avatar + '\'' +
                ", nickName='" + nickName + '\'' +
                ", mCardMessage=" + mCardMessage +
                '}';
    }
}
