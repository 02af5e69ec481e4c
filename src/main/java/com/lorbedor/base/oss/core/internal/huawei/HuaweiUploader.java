/*
 * Uploads one file to Huawei OBS as a multipart upload, run by start on the calling thread.
 * createOssClient opens the upload, splits the file into 100 MiB parts and runs each part as a
 * MultipartUploadTask on a ten-thread pool, then waits for the pool to drain. Callbacks from the
 * part tasks feed shared state: a synchronized list of part ETags, a byte counter for progress and
 * a failed flag. Afterwards the upload is completed with the ETags, or aborted if a part failed,
 * the wait was interrupted or an exception escaped; the uploadId kept in uploadIdTask lets the
 * catch blocks abort it.
 */
package com.lorbedor.base.oss.core.internal.huawei;

import android.text.TextUtils;

import com.obs.services.ObsClient;
import com.obs.services.ObsConfiguration;
import com.obs.services.exception.ObsException;
import com.obs.services.model.AbortMultipartUploadRequest;
import com.obs.services.model.CompleteMultipartUploadRequest;
import com.obs.services.model.InitiateMultipartUploadRequest;
import com.obs.services.model.InitiateMultipartUploadResult;
import com.obs.services.model.PartEtag;
import com.obs.services.model.ProgressStatus;
import com.lorbedor.base.oss.core.RealBaseUploader;
import com.lorbedor.base.oss.core.UploadClient;
import com.lorbedor.base.oss.core.UploadModel;
import com.lorbedor.base.oss.core.UploadResult;
import com.lorbedor.base.oss.core.internal.UploadCallback;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.LogHelper;

public class HuaweiUploader extends RealBaseUploader {

    /**
     * Time of the last forwarded progress event; shared by all part callbacks to throttle to one
     * per second.
     */
    private long mLastProgressTime = 0;
    private ObsClient obsClient;
    /**
     * Maps the model tag to its uploadId so the catch blocks can abort the upload; onFaile removes
     * the entry.
     */
    private Map<String, String> uploadIdTask = new HashMap<>();

    public HuaweiUploader(UploadClient client, UploadModel model) {
        super(client, model);
    }

    /**
     * Skips an empty or null uploadId, meaning no upload was opened; abort errors are logged, not
     * thrown, so failure handling still goes on to report.
     */
    private void cancelMultipart(String objectKey, String uploadId) {
        // 取消分片上传
        try {
            if (TextUtils.isEmpty(uploadId)) return;
            AbortMultipartUploadRequest abortMultipartUploadRequest = new AbortMultipartUploadRequest(originalModel.bucket(), objectKey, uploadId);
            obsClient.abortMultipartUpload(abortMultipartUploadRequest);
        } catch (Exception e) {
            LogHelper.f("取消分片失败: " + e);
        }

    }

    private void createOssClient() {

        ObsConfiguration conf = new ObsConfiguration();
        // The cname flag also decides which endpoint the result URL is built from.
        conf.setCname(originalModel.cname());
        conf.setEndPoint(originalModel.endPoint());

        obsClient = new ObsClient(originalModel.accessKeyId(),
                originalModel.accessKeySecret(),
                originalModel.securityToken(), conf);
        String objectKey = null;
        try {
            LogHelper.f("===============开始处理上传");
            // Bytes sent across all parts, and a flag set at the first failure.
            AtomicLong mCompleteSize = new AtomicLong(0);
            AtomicBoolean failed = new AtomicBoolean(false);
            String uploadFilePath;
            // A String under the penetrated param key path overrides filePath.
            Object path = originalModel.penetrateParams().get("path");
            if (path == null) {
                uploadFilePath = originalModel.filePath();
            } else {
                uploadFilePath = (String) path;
            }
            objectKey = originalModel.ossPath(); //对象名
            // 线程池
            ExecutorService executorService = Executors.newFixedThreadPool(10);
            File file = new File(uploadFilePath);
            // 一个分片100M
            long partSize = 1024 * 1024 * 100;
            InitiateMultipartUploadRequest request = new InitiateMultipartUploadRequest(originalModel.bucket(), objectKey);
            // If this throws, no uploadId is stored, so the catch blocks pass null and the abort
            // is skipped.
            InitiateMultipartUploadResult initiateMultipartUploadResult = obsClient.initiateMultipartUpload(request);
            // 获取 uploadId
            String uploadId = initiateMultipartUploadResult.getUploadId();
            new StringBuilder().append("\t").append(uploadId).append("\n");
            // Stored before any part runs so a later exception can abort this upload.
            uploadIdTask.put(originalModel.tag(), uploadId);
            final long fileSize = file.length();
            // 分片数量
            long partCount = fileSize % partSize == 0 ? fileSize / partSize : fileSize / partSize + 1;
            // Synchronized because the tasks run concurrently on the pool, so adds may come from
            // several threads; ETags land in completion order.
            List<PartEtag> partEtags = Collections.synchronizedList(new ArrayList<PartEtag>());

            for (int i = 0; i < partCount; i++) {
                long begin = partSize * i;
                // Only the last part takes the remainder: for 250 MiB, part 3 begins at 200 MiB
                // and is 50 MiB long.
                long partSizeTemp = i + 1 == partCount ? fileSize - begin : partSize;
                // Part numbers count from 1, not from the loop index 0.
                int partNumber = i + 1;
                MultipartUploadTask task = new MultipartUploadTask(originalModel.bucket(),
                        originalModel.ossPath(),
                        uploadId,
                        file,
                        partSizeTemp,
                        begin,
                        partNumber, obsClient, new MultipartUploadTask.MultipartUploadTakCallback() {

                    @Override
                    public void onCompleted(PartEtag partEtag) {
                        partEtags.add(partEtag);
                    }

                    @Override
                    public void onFail(final Exception e) {
                        // Only the first failing part reports failure to the listener.
                        if (failed.compareAndSet(false, true))
                            onFaile(e, originalModel.tag());
                    }

                    @Override
                    public void onProgress(ProgressStatus status) {
                        long upload = status.getNewlyTransferredBytes();
                        // Bytes are summed across all parts; success is reported only after the
                        // parts are joined.
                        long total = mCompleteSize.addAndGet(upload);
                        // Once the summed total reaches fileSize the event is dropped, so progress
                        // never reports the full size; success comes later, after the parts are
                        // joined.
                        if (total >= fileSize) {
                            new StringBuilder().append("线程名称：======= onSuccess 》").append(Thread.currentThread().getName());
                            new StringBuilder().append("上传完了=UploadResult=======").append(originalModel.ossPath()).append("---------partNumber::::").append(partNumber);
                            return;
                        }
                        // One event per second across all parts: after a report at 1000 ms, events
                        // up to 2000 ms are dropped.
                        long nowTime = System.currentTimeMillis();
                        if (nowTime - mLastProgressTime > 1000) {
                            mLastProgressTime = nowTime;
                            if (callback != null)
                                callback.onProgress(originalModel.tag(), fileSize, total);
                        }

                    }
                });
                executorService.execute(task);
            }
            // shutdown lets queued parts finish; polling in 2-second steps blocks this thread
            // until every part task has ended.
            executorService.shutdown();
            while (!executorService.isTerminated()) {
                try {
                    executorService.awaitTermination(2, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    e.getMessage();
                    // An interrupt stops the part tasks and aborts the multipart upload without joining.
                    executorService.shutdownNow();
                    cancelMultipart(originalModel.ossPath(), uploadId);
                    // Reports only if no part has already reported a failure.
                    if (failed.compareAndSet(false, true))
                        onFaile(e, originalModel.tag());
                    return;
                }
            }
            // A failing part has already reported through onFail, so here the upload is only
            // aborted.
            if (failed.get()) {
                cancelMultipart(originalModel.ossPath(), uploadId);
                return;
            }
            // Joins the parts with the gathered ETags; success is reported only after this
            // returns.
            CompleteMultipartUploadRequest completeRequest = new CompleteMultipartUploadRequest(originalModel.bucket(), originalModel.ossPath(), uploadId, partEtags);
            obsClient.completeMultipartUpload(completeRequest);
            UploadResult uploadResult = new UploadResult();
            // Built from the cname flag, bucket and object key; see generateFilePath.
            uploadResult.setUrl(generateFilePath(originalModel.cname(), originalModel.bucket(), originalModel.ossPath()));
            if (callback != null)
                callback.onSuccess(originalModel.tag(), uploadResult);
        } catch (ObsException e) {

            // An OBS error: log its HTTP and error codes, abort using the stored uploadId, then
            // report. These catch paths report without checking the failed flag.
            LogHelper.f("华为云上传失败    ====" + " HTTP Code:" + e.getResponseCode()
                    + "====" + " Error Code:" + e.getErrorCode()
                    + "====" + "Error Message:" + e.getErrorMessage()
                    + "====" + "Request ID:" + e.getErrorRequestId()
                    + "====" + "Host ID:" + e.getErrorHostId());
            cancelMultipart(originalModel.ossPath(), uploadIdTask.get(originalModel.tag()));
            onFaile(e, originalModel.tag());
        } catch (Exception e) {
            LogHelper.f("华为云上传失败    " + e);
            cancelMultipart(originalModel.ossPath(), uploadIdTask.get(originalModel.tag()));
            onFaile(e, originalModel.tag());
        }
    }

    private String generateFilePath(boolean cname, String bucket, String key) {
        if (cname) {
            return String.format("%s://%s/%s", getEndPointScheme(),
                    getEndpoint(),
                    key);
        } else {
            return String.format("%s://%s.%s/%s", getEndPointScheme(),
                    bucket,
                    getEndpoint(),
                    key);
        }
    }

    /**
     * Reads getEndPoint() when cname is set and endPoint() otherwise; an empty value gives an
     * empty string, an unparsable one null.
     */
    private String getEndPointScheme() {
        try {
            String endPoint;
            if (originalModel.cname()) {
                endPoint = originalModel.getEndPoint();
            } else {
                endPoint = originalModel.endPoint();
            }
            if (TextUtils.isEmpty(endPoint)) {
                return "";
            }

            URI uri = new URI(endPoint);
            return uri.getScheme();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Same endpoint choice as getEndPointScheme, but returns the URI host.
     */
    private String getEndpoint() {
        try {
            String endPoint;
            if (originalModel.cname()) {
                endPoint = originalModel.getEndPoint();
            } else {
                endPoint = originalModel.endPoint();
            }
            if (TextUtils.isEmpty(endPoint)) {
                return "";
            }
            URI uri = new URI(endPoint);
            return uri.getHost();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The tag argument only selects the uploadIdTask entry to drop; the callback always receives
     * the model's own tag.
     */
    private void onFaile(final Exception e, String tag) {
        LogHelper.f("===============上传失败");
        e.printStackTrace();
        uploadIdTask.remove(tag);
        if (callback != null) {
            callback.onFail(originalModel.tag(), e);
        }
    }

    @Override
    public void start() {
        // The error message shows key id, bucket and endpoint; secret and token appear as *** when
        // set and empty otherwise.
        if (paramMissing()) {
            if (callback != null) {
                callback.onFail(originalModel.tag(),new IllegalArgumentException(String.format("Missing required upload parameters,accessKey：%s,accessKeySecret：%s,securityToken：%s,bucket：%s,endPoint：%s",
                        originalModel.accessKeyId(),
                        TextUtils.isEmpty(originalModel.accessKeySecret()) ? "" : "***",
                        TextUtils.isEmpty(originalModel.securityToken()) ? "" : "***",
                        originalModel.bucket(),
                        originalModel.endPoint())));
            }
            return;
        }
        createOssClient();
    }

}
