/*
 * Carries everything one request of a file server upload needs. The file path is fixed at
 * construction. The rest is filled by setters: the names and tag, the bucket, the multipart
 * uploadId with its part number, the token and file name pair, and a latch supplied by the caller.
 */
package com.lorbedor.base.oss.minio.model;

import java.util.concurrent.CountDownLatch;

/**
 * One request of a file server upload: the byte range [startPos, endPos) of the file at path,
 * either a numbered part of a multipart upload (uploadId set) or the whole file.
 */
public class SubTaskModel {
    /**
     * Final, so a task is always bound to one file.
     */
    private final String path;
    private String id;
    private String name;
    private String tag;
    private String bucketName;
    /**
     * Null for a single-request upload; when set, it ties this part to its multipart upload.
     */
    private String uploadId;
    /**
     * Goes together with osFileName, because the server checks the token against that name.
     */
    private String osToken;
    private String osFileName;
    private int sliceNum;
    /**
     * With Config's 10 MiB parts, a 25 MiB file gives [0, 10 MiB), [10 MiB, 20 MiB) and [20 MiB,
     * 25 MiB), the last one shorter.
     */
    private long startPos;
    private long endPos;
    /**
     * Only held here; this class never counts it down.
     */
    private CountDownLatch countDownLatch;

    public SubTaskModel(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public String getOsToken() {
        return osToken;
    }

    public void setOsToken(String osToken) {
        this.osToken = osToken;
    }

    public String getOsFileName() {
        return osFileName;
    }

    public void setOsFileName(String osFileName) {
        this.osFileName = osFileName;
    }

    public int getSliceNum() {
        return sliceNum;
    }

    public void setSliceNum(int sliceNum) {
        this.sliceNum = sliceNum;
    }

    public long getStartPos() {
        return startPos;
    }

    public void setStartPos(long startPos) {
        this.startPos = startPos;
    }

    public long getEndPos() {
        return endPos;
    }

    public void setEndPos(long endPos) {
        this.endPos = endPos;
    }

    public CountDownLatch getCountDownLatch() {
        return countDownLatch;
    }

    public void setCountDownLatch(CountDownLatch countDownLatch) {
        this.countDownLatch = countDownLatch;
    }
}
