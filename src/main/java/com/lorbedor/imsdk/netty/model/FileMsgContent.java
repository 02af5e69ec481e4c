/*
 * Describes a file message in two directions. obtain takes a local path and derives name, no-cache
 * name, type and size before building a FileMessage to send; from parses a received FileMessage
 * and copies its fields out. setNetPath later swaps the path inside the outgoing message without
 * touching the local fields.
 */
package com.lorbedor.imsdk.netty.model;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorbedor.imsdk.cache.file.FileUtil;
import com.lorbedor.imsdk.proto.message.FileMessage;

import java.io.File;

import unnamed.FileCache;

/**
 * MsgContent
 * File Message Content Java Bean.
 *
 */

public class FileMsgContent extends MsgContent{
    private String path, name, noCacheName, type;
    private long size;
    private FileMessage mFileMessage;

    public FileMsgContent(String path ){
        this.path = path;
        this.name = FileUtil.getFileName(path);
        // noCacheName is derived from name by FileCache in both constructors, so it follows
        // whatever name was read.
        this.noCacheName = FileCache.toNoCacheName(name);
        this.type = FileUtil.getFileType(name);
        // File.length returns 0 for a path that does not exist, so a missing file is described
        // with size 0 rather than failing.
        this.size = new File(path).length();

        this.mFileMessage = FileMessage.newBuilder()
                .setPath(path)
                .setName(name)
                .setType(FileUtil.getFileType(name))
                .setSize(size)
                .build();
    }

    public FileMsgContent(byte[] data) {
        try {
            mFileMessage = FileMessage.parseFrom(data);

            this.path = mFileMessage.getPath();
            this.name = mFileMessage.getName();
            this.noCacheName = FileCache.toNoCacheName(name);
            this.type = mFileMessage.getType();
            this.size = mFileMessage.getSize();
        } catch (InvalidProtocolBufferException e) {
            // On a parse failure the strings stay null, size stays 0 and mFileMessage stays null.
            e.printStackTrace();
        }
    }

    //region ------------------------- 静态方法 -------------------------
    public static FileMsgContent obtain( String path ){
        return new FileMsgContent(path);
    }
    public static FileMsgContent from( byte[] data){
        return new FileMsgContent(data);
    }
    //endregion

    public FileMessage getFileMessage() {
        return mFileMessage;
    }

    public String getName() {
        return name;
    }

    public String getNoCacheName() {
        return noCacheName;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public String getType() {
        return type;
    }

    /**
     * Only the FileMessage gets netPath; getPath keeps returning the local path, and the type is
     * recomputed from name instead of using the type field.
     */
    public void setNetPath( String netPath ){
        this.mFileMessage = FileMessage.newBuilder()
                .setPath(netPath)
                .setName(name)
                .setType(FileUtil.getFileType(name))
                .setSize(size)
                .build();
    }

    public void setNoCacheName(String noCacheName) {
        this.noCacheName = noCacheName;
    }

    @Override
    public String toString() {
        return "FileMsgContent{" +
                "path='" + path + '\'' +
                ", name='" + name + '\'' +
                ", noCacheName='" + noCacheName + '\'' +
                ", type='" + type + '\'' +
                ", size=" + size +
                ", mFileMessage=" + mFileMessage +
                '}';
    }
}
