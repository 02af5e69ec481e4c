/*
 * Carries a video message's size, duration and file references, either parsed from VideoMessage
 * protobuf bytes or built from local video and thumbnail paths. The built VideoMessage is what
 * goes over the wire. setNetPath swaps its paths for uploaded URLs while the local fields stay as
 * they were.
 */
package com.lorbedor.imsdk.netty.model;

import android.graphics.BitmapFactory;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorbedor.imsdk.proto.message.VideoMessage;

import java.io.File;

import unnamed.MediaUtils;

public class VideoMsgContent extends MsgContent {

    private int width;
    private int height;
    private String videoName;
    private String thumbName;
    private long length;
    private String thumbPath;
    private String videoPath;
    private VideoMessage mVideoMessage;

    /**
     * Parsed messages take videoPath and thumbPath from the protobuf's name and cImg fields and
     * leave videoName and thumbName null. On bad bytes the exception is only logged, and every
     * field, including mVideoMessage, keeps its default.
     */
    public VideoMsgContent(byte[] from) {
        try {
            this.mVideoMessage = VideoMessage.parseFrom(from);
            this.width = mVideoMessage.getCWidth();
            this.height = mVideoMessage.getCHeight();
            this.length = mVideoMessage.getLength();
            this.videoPath = mVideoMessage.getName();
            this.thumbPath = mVideoMessage.getCImg();
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }

    }

    public VideoMsgContent(String videoPath, String thumbPath) {
        this.thumbPath = thumbPath;
        this.videoPath = videoPath;

        File file = new File(videoPath);
        File thumbFile = new File(thumbPath);

        videoName = file.getName();
        length = MediaUtils.getVideoLength(videoPath);
        thumbName = thumbFile.getName();

        // inJustDecodeBounds makes decodeFile read only the thumbnail's dimensions without
        // allocating pixels. The thumbnail's width and height then stand in for the video's.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(thumbPath, opts);
        width = opts.outWidth;
        height = opts.outHeight;
        // The first protobuf points at the local files. The video length is fetched again here
        // instead of reusing the length field.
        mVideoMessage = VideoMessage.newBuilder()
                .setCWidth(width)
                .setCHeight(height)
                .setName(videoPath)
                .setCImg(thumbPath)
                .setLength(MediaUtils.getVideoLength(videoPath))
                .build();
    }

    public static VideoMsgContent from(byte[] from) {
        return new VideoMsgContent(from);
    }

    public static VideoMsgContent obtain(String videoPath, String thumbPath) {
        return new VideoMsgContent(videoPath, thumbPath);
    }

    public int getHeight() {
        return height;
    }

    public long getLength() {
        return length;
    }

    public String getThumbName() {
        return thumbName;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public VideoMessage getVideoMessage() {
        return mVideoMessage;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Keeps the cached width and height and recomputes the length from the local videoPath, so the
     * local file must still be readable when this is called.
     */
    public void setNetPath(String thumbUrl, String videoUrl) {
        mVideoMessage = VideoMessage.newBuilder()
                .setCWidth(width)
                .setCHeight(height)
                .setName(videoUrl)
                .setCImg(thumbUrl)
                .setLength(MediaUtils.getVideoLength(videoPath))
                .build();
    }

    @Override
    public String toString() {
        return "VideoMsgContent{" +
                "width=" + width +
                ", height=" + height +
                ", videoName='" + videoName + '\'' +
                ", thumbName='" + thumbName + '\'' +
                ", length=" + length +
                ", thumbPath='" + thumbPath + '\'' +
                ", videoPath='" + videoPath + '\'' +
                ", mVideoMessage=" + mVideoMessage +
                '}';
    }
}
