/*
 * Wraps a voice message as a VoiceMessage protobuf, either parsed from bytes or built from a local
 * audio file. setNetPath replaces the file path in the protobuf with an uploaded URL.
 */
package com.lorbedor.imsdk.netty.model;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorbedor.imsdk.proto.message.VoiceMessage;

import java.io.File;

import unnamed.MediaUtils;

public class VoiceMsgContent extends MsgContent {

    private String path;
    private long length;
    private String name;
    private VoiceMessage mVoiceMessage;

    /**
     * Only path and length come from the bytes, so name stays null. Invalid bytes are just logged,
     * which leaves mVoiceMessage null.
     */
    public VoiceMsgContent(byte[] from) {
        try {
            this.mVoiceMessage = VoiceMessage.parseFrom(from);
            this.path = mVoiceMessage.getName();
            this.length = mVoiceMessage.getLength();
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * name is the last segment of the file path, while the protobuf's name field holds the full
     * path.
     */
    public VoiceMsgContent(String path) {
        this.path = path;

        File file = new File(path);

        name = file.getName();
        length = MediaUtils.getVoiceLength(path);
        mVoiceMessage = VoiceMessage.newBuilder()
                .setLength(MediaUtils.getVoiceLength(path))
                .setName(path)
                .build();
    }

    public static VoiceMsgContent from(byte[] from) {
        return new VoiceMsgContent(from);
    }

    public static VoiceMsgContent obtain(String path) {
        return new VoiceMsgContent(path);
    }

    public long getLength() {
        return length;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public VoiceMessage getVoiceMessage() {
        return mVoiceMessage;
    }

    /**
     * The length is read again from the local path, while path and name keep their local values.
     */
    public void setNetPath(String url) {
        mVoiceMessage = VoiceMessage.newBuilder()
                .setLength(MediaUtils.getVoiceLength(path))
                .setName(url)
                .build();
    }

    @Override
    public String toString() {
        return "VoiceMsgContent{" +
                "path='" + path + '\'' +
                ", length=" + length +
                ", name='" + name + '\'' +
                ", mVoiceMessage=" + mVoiceMessage +
                '}';
    }
}
