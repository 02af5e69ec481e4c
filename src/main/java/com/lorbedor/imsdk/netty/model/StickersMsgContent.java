/*
 * Describes a sticker message as plain fields and the StickersMessage protobuf that carries them.
 * The field constructor, reached through obtain, replaces null strings with empty ones and then
 * builds the protobuf; the byte constructor parses the protobuf and copies its fields out. Setters
 * change one field or the held protobuf alone and never rebuild the other, so the two can differ
 * after any set call.
 */
package com.lorbedor.imsdk.netty.model;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorbedor.imsdk.proto.message.StickersMessage;

/**
 * 表情消息
 */
public class StickersMsgContent extends MsgContent {

    private int width;
    private int height;
    private long size;

    private String id;
    private String name;
    private String thumbImg;
    private String img;
    //true 表情集表情，如兔斯基，false 普通表情
    private boolean isStickersSet;
    private StickersMessage mStickersMessage;


    public static StickersMsgContent from(byte[] mByte) {

        return new StickersMsgContent(mByte);
    }

    /**
     * Same as the field constructor; note the argument order puts the four strings before width,
     * height, size and the flag.
     */
    public static StickersMsgContent obtain(String id, String name, String thumbImg, String img, int width, int height, long size, boolean isStickersSet) {
        return new StickersMsgContent(id,name,thumbImg,img,width,height,size,isStickersSet);
    }

    public int getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public StickersMessage getStickersMessage() {
        return mStickersMessage;
    }

    public String getThumbImg() {
        return thumbImg;
    }

    public int getWidth() {
        return width;
    }

    public boolean isStickersSet() {
        return isStickersSet;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setStickersMessage(StickersMessage mStickersMessage) {
        this.mStickersMessage = mStickersMessage;
    }

    public void setStickersSet(boolean stickersSet) {
        isStickersSet = stickersSet;
    }

    public void setThumbImg(String thumbImg) {
        this.thumbImg = thumbImg;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        return "StickersMsgContent{" +
                "width=" + width +
                ", height=" + height +
                ", size=" + size +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", thumbImg='" + thumbImg + '\'' +
                ", img='" + img + '\'' +
                ", isStickersSet=" + isStickersSet +
                ", mStickersMessage=" + mStickersMessage +
                '}';
    }

    /**
     * Invalid bytes are only printed; every field then keeps its default, with strings null and
     * numbers 0, and mStickersMessage stays null.
     */
    public StickersMsgContent(byte[] mByte) {
        try {
            mStickersMessage = StickersMessage.parseFrom(mByte);
            width = mStickersMessage.getWidth();
            height = mStickersMessage.getHeight();
            size = mStickersMessage.getSize();

            id = mStickersMessage.getId();
            name = mStickersMessage.getName();
            thumbImg = mStickersMessage.getThumbImg();
            img = mStickersMessage.getImg();
            isStickersSet = mStickersMessage.getIsStickersSet();
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param id    表情id
     * @param name  表情名
     * @param thumbImg  缩略图下载地址
     * @param img    原图下载地址
     * @param stickersSet    是否为表情集表情
     */
    public StickersMsgContent(String id, String name, String thumbImg, String img, int width, int height, long size, boolean stickersSet) {
        this.width = width;
        this.height = height;
        this.size = size;
        
        // Nulls become empty strings because generated protobuf string setters throw
        // NullPointerException on null. For example, obtain("7", null, null, null, 64, 64, 2048,
        // false) leaves name, thumbImg and img as empty strings in both the fields and the
        // protobuf.
        this.id = id == null ? "" : id;
        this.name = name == null ? "" : name;
        this.thumbImg = thumbImg == null ? "" : thumbImg;
        this.img = img == null ? "" : img;
        this.isStickersSet = stickersSet;

        // Width, height and size pass through unchecked, so zero or negative values reach the
        // protobuf unchanged.
        mStickersMessage = StickersMessage.newBuilder().setId(this.id).setName(this.name).setThumbImg(this.thumbImg)
                .setImg(this.img).setWidth(this.width).setHeight(this.height).setSize(this.size).setIsStickersSet(this.isStickersSet).build();
    }
}
