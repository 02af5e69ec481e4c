/*
 * Describes an image chat message in two directions: built from a local file to be sent, or
 * decoded from received protobuf bytes. Sending fills width, height, name and size from the file
 * and packs them into an ImageMessage; setNetPath later rebuilds that message with the remote
 * paths. Receiving copies the same numbers and takes the remote path from the message's name
 * field, leaving the local fields and name null.
 */
package com.lorbedor.imsdk.netty.model;

import android.graphics.BitmapFactory;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorbedor.imsdk.proto.message.ImageMessage;

import java.io.File;

/**
 * 网路图片消息类
 */
public class ImageMsgContent extends MsgContent {
    private int width;
    private int height;
    private String name;
    private long size;
    private String localPath;
    private String localThumbPath;
    private String netPath;

    private ImageMessage mImageMessage;

    public static ImageMsgContent from(byte[] mByte) {
        return new ImageMsgContent(mByte);
    }

    public static ImageMsgContent obtain(String localPath, String localThumbPath) {
        return new ImageMsgContent(localPath, localThumbPath);
    }


    /**
     * localPath must be assigned before the File is built, since getLocalPath reads the field; a
     * null path makes new File throw NullPointerException.
     */
    public ImageMsgContent(String localPath, String localThumPath) {
        this.localPath = localPath;
        File mFile = new File(getLocalPath());
        BitmapFactory.Options mOptions = new BitmapFactory.Options();
        // With inJustDecodeBounds only the image header is read, so no bitmap is allocated; if
        // decoding fails, outWidth and outHeight come back as -1.
        mOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(localPath, mOptions);
        width = mOptions.outWidth;
        height = mOptions.outHeight;
        name = mFile.getName();
        // File.length returns 0 for a missing file, so size becomes 0 instead of raising an error.
        size = mFile.length();

        localThumbPath = localThumPath;

        mImageMessage = ImageMessage.newBuilder().setHeight(height).setWidth(width)
                .setName(getLocalPath())
                .setSize(size).build();
    }


    public ImageMsgContent(byte[] mByte) {
        try {
            mImageMessage = ImageMessage.parseFrom(mByte);
            height = mImageMessage.getHeight();
            width = mImageMessage.getWidth();
            size = mImageMessage.getSize();

            netPath = mImageMessage.getName();
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    public int getHeight() {
        return height;
    }

    public ImageMessage getImageMessage() {
        return mImageMessage;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getLocalThumbPath() {
        return localThumbPath;
    }

    public String getName() {
        return name;
    }

    public String getNetPath() {
        return netPath;
    }

    public long getSize() {
        return size;
    }

    public int getWidth() {
        return width;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setLocalThumbPath(String localThumbPath) {
        this.localThumbPath = localThumbPath;
    }

    /**
     * Rebuilds the whole ImageMessage from the stored width, height and size plus the remote
     * paths, so those fields must already hold their values; the message's name field now carries
     * netPath instead of the local path.
     */
    public void setNetPath(String netPath, String netThumPath) {
        this.netPath = netPath;
        mImageMessage = ImageMessage.newBuilder().setHeight(height).setWidth(width)
                .setName(getNetPath())
                .setThumbPath(netThumPath)
                .setSize(size).build();

    }

    @Override
    public String toString() {
        return "ImageMsgContent{" +
                "width=" + width +
                ", height=" + height +
                ", name='" + name + '\'' +
                ", size=" + size +
                ", localPath='" + localPath + '\'' +
                ", netPath='" + netPath + '\'' +
                ", mImageMessage=" + mImageMessage +
                '}';
    }
}
