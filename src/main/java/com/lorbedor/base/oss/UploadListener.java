package com.lorbedor.base.oss;

import com.lorbedor.base.oss.core.UploadResult;

/**
 * UploadManager posts every callback to the main thread; flag is the tag passed to upload.
 */
public interface UploadListener {
    /**
     * 停止上传
     *
     * @param flag tag
     */
    void onStop(String flag);

    /**
     * 上传失败
     *
     * @param flag 标记
     * @param e    异常
     */
    void onFail(String flag, Exception e);

    /**
     * 上传成功
     *
     * @param flag 标记
     * @param result result
     */
    void onSuccess(String flag, UploadResult result);

    /**
     * 上传进度
     *
     * @param flag 标记
     * @param current current
     * @param max  max
     */
    void onProgress(String flag, long current, long max);
}
