/*
 * Uploads one part of an existing OBS multipart upload as a Runnable, so parts can be handed to an
 * executor. The constructor builds the whole UploadPartRequest up front. run makes one blocking
 * uploadPart call and reports the returned etag and part number through the callback. The task is
 * also its own progress listener and passes SDK progress to the same callback. On an ObsException,
 * the multipart upload named by the upload id is aborted before the failure is reported.
 */
package com.lorbedor.base.oss.core.internal.huawei;

import android.text.TextUtils;

import com.obs.services.ObsClient;
import com.obs.services.exception.ObsException;
import com.obs.services.model.AbortMultipartUploadRequest;
import com.obs.services.model.PartEtag;
import com.obs.services.model.ProgressListener;
import com.obs.services.model.ProgressStatus;
import com.obs.services.model.UploadPartRequest;
import com.obs.services.model.UploadPartResult;

import java.io.File;

import unnamed.LogHelper;

public class MultipartUploadTask implements Runnable, ProgressListener {
    private String mUploadId;
    private String mBucketName;
    private String mKey;
    private ObsClient mClient;
    private MultipartUploadTakCallback callback;
    private long partNumber;
    private UploadPartRequest uploadPartRequest;


    public MultipartUploadTask(String bucketName, String key, String mUploadId, File uploadFile, long partSize, long offset,
                               int partNumber, ObsClient mClient, MultipartUploadTakCallback callback) {
        this.mBucketName = bucketName;
        this.mKey = key;
        this.mUploadId = mUploadId;
        this.callback = callback;
        this.partNumber = partNumber;
        this.mClient = mClient;

        LogHelper.log("===================key: " + key + "=============uploadId: " + mUploadId + "=========partNumber: " + partNumber);
        uploadPartRequest = new UploadPartRequest();
        uploadPartRequest.setBucketName(bucketName);
        uploadPartRequest.setObjectKey(key);
        uploadPartRequest.setUploadId(this.mUploadId);
        uploadPartRequest.setFile(uploadFile);
        uploadPartRequest.setPartSize(partSize);
        uploadPartRequest.setOffset(offset);
        uploadPartRequest.setPartNumber(partNumber);
        // Progress events are requested every 1024 * 1024 bytes (1 MB). Because this task is the
        // listener, each event reaches progressChanged.
        uploadPartRequest.setProgressInterval((long) (1024 * 1024));
        uploadPartRequest.setProgressListener(this);
    }


    /**
     * 取消分片上传
     */
    private void cancelMultipart(String key, String uploadId) {
        try {
            // A null or empty upload id leaves nothing to abort, so no server call is made.
            if (TextUtils.isEmpty(uploadId)) {
                return;
            }
            AbortMultipartUploadRequest abortMultipartUploadRequest = new AbortMultipartUploadRequest(mBucketName, key, uploadId);
            mClient.abortMultipartUpload(abortMultipartUploadRequest);
        } catch (Exception e) {
            LogHelper.log("取消分片失败: " + e);
        }
    }

    @Override
    public void progressChanged(ProgressStatus progressStatus) {
        if (callback != null) {
            callback.onProgress(progressStatus);
        }
    }

    @Override
    public void run() {
        try {
            UploadPartResult uploadPartResult = mClient.uploadPart(uploadPartRequest);

            if (callback != null) {
                // The etag and part number come from the server result, so the caller receives one
                // PartEtag per finished part.
                callback.onCompleted(new PartEtag(uploadPartResult.getEtag(), uploadPartResult.getPartNumber()));
            }
        } catch (ObsException e) {
            // 取消分段上传
            cancelMultipart(mKey, mUploadId);
            if (callback != null) {
                callback.onFail(e);
            }
        }
    }

    public interface MultipartUploadTakCallback {
        void onCompleted(PartEtag multipartUploadResult);

        void onFail(Exception clientE);

        void onProgress(ProgressStatus progressStatus);
    }


}
