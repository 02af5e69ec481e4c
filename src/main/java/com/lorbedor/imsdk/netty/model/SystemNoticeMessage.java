/*
 * A plain holder for a system notice's title, text and images, copied from the NoticeMessage
 * protobuf by from and printable through toString.
 */
package com.lorbedor.imsdk.netty.model;

import com.lorbedor.imsdk.proto.message.NoticeMessage;

public class SystemNoticeMessage {


    private String notice;
    private String title;
    private String images;

    public SystemNoticeMessage() {
    }

    /**
     * The arguments come as title, notice, images, which differs from the order of the field
     * declarations, so callers must pass the title first.
     */
    public SystemNoticeMessage(String title, String notice, String images) {
        this.notice = notice;
        this.title = title;
        this.images = images;
    }

    public String getImages() {
        return images;
    }

    public String getNotice() {
        return notice;
    }

    public String getTitle() {
        return title;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Copies the three getters straight across. A null message throws NullPointerException.
     */
    public static SystemNoticeMessage from(NoticeMessage message){
        return new SystemNoticeMessage(message.getTitle(),message.getNotice(),message.getImages());
    }

    @Override
    public String toString() {
        return "SystemNoticeMessage{" +
                "notice='" + notice + '\'' +
                ", title='" + title + '\'' +
                ", images='" + images + '\'' +
                '}';
    }
}
