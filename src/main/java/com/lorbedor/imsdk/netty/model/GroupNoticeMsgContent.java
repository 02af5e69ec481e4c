/*
 * Wraps a group notice protobuf message, decoding it from bytes and copying its notice id and
 * content into plain fields for callers. The from factory and the byte constructor do the same
 * work, while the no-argument constructor leaves every field null for filling by setters. The
 * setters change only the chosen field, so the copied strings and the held GroupNotice can drift
 * apart.
 */
package com.lorbedor.imsdk.netty.model;

import androidx.annotation.Keep;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorbedor.imsdk.proto.message.GroupNotice;

/**
 * 群公告/群广播消息类，包括消息id和消息内容
 */
@Keep
public class GroupNoticeMsgContent {

    private String noticeId;
    private String noticeContent;
    private GroupNotice mGroupNoticeMessage;

    public static GroupNoticeMsgContent from(byte[] mByte) {

        return new GroupNoticeMsgContent(mByte);
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public GroupNotice getmGroupNoticeMessage() {
        return mGroupNoticeMessage;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public void setmGroupNoticeMessage(GroupNotice mGroupNoticeMessage) {
        this.mGroupNoticeMessage = mGroupNoticeMessage;
    }

    @Override
    public String toString() {
        return "GroupNoticeMsgContent{" +
                "noticeId='" + noticeId + '\'' +
                ", noticeContent='" + noticeContent + '\'' +
                ", mGroupNoticeMessage=" + mGroupNoticeMessage +
                '}';
    }

    /**
     * If the bytes are not a valid GroupNotice, the exception is only printed and all three fields
     * stay null, so callers must check getmGroupNoticeMessage before using the result.
     */
    public GroupNoticeMsgContent(byte[] mByte) {
        try {
            mGroupNoticeMessage = GroupNotice.parseFrom(mByte);
            noticeId = mGroupNoticeMessage.getNoticeId();
            noticeContent = mGroupNoticeMessage.getContent();
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }


    public GroupNoticeMsgContent() {
    }
}
