/*
 * Uploads one file to Alibaba Cloud OSS in a single asynchronous put. start reports missing
 * parameters through the callback and stops; otherwise createOssClient builds STS credentials and
 * a client from the model and client settings, sends the put, and relays throttled progress,
 * success with a built URL, or failure to the callback. cancel stops the task held in mUploadTask
 * and reports onStop.
 */
package com.lorbedor.base.oss.core.internal.ali;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lorbedor.base.oss.core.RealBaseUploader;
import com.lorbedor.base.oss.core.UploadClient;
import com.lorbedor.base.oss.core.UploadModel;
import com.lorbedor.base.oss.core.UploadResult;
import com.lorbedor.base.oss.core.internal.UploadCallback;
import com.lorbedor.base.oss.core.internal.Utils;

public class AliUploader extends RealBaseUploader {

    /**
     * Set by createOssClient; stays null until start passes the parameter check, which cancel
     * relies on.
     */
    private OSSAsyncTask mUploadTask;

    /**
     * Time in ms of the last forwarded progress event; it starts at 0, so the first event always
     * goes out.
     */
    private long mLastProgressTime = 0;

    public AliUploader(UploadClient client, UploadModel model) {
        super(client, model);

    }

    private void createOssClient() {

        String ak = originalModel.accessKeyId();
        String sk = originalModel.accessKeySecret();
        String token = originalModel.securityToken();
        String uploadFilePath;

        // Temporary STS credentials: key id, secret and session token all come from the model.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ak, sk, token);
        ClientConfiguration conf = new ClientConfiguration();
        // Timeouts and retry count come from the UploadClient; at most five requests run at once.
        conf.setConnectionTimeout(client.connectionTimeout());
        conf.setSocketTimeout(client.socketTimeout());
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(client.retryTimes());

        // The Application comes from reflection and is null if that lookup fails.
        OSS oss = new OSSClient(Utils.getApplicationByReflect(), originalModel.endPoint(), credentialProvider, conf);

// 开启日志
        OSSLog.enableLog();

        // A String under the penetrated param key path overrides filePath; any other type there
        // throws ClassCastException.
        Object path = originalModel.penetrateParams().get("path");
        if (path == null) {
            uploadFilePath = originalModel.filePath();
        } else {
            uploadFilePath = (String) path;
        }
        String ossFlePath = originalModel.ossPath();

        PutObjectRequest request = new PutObjectRequest(originalModel.bucket(), ossFlePath, uploadFilePath);

        ObjectMetadata metadata = new ObjectMetadata();
        // inline asks clients to display the object rather than download it.
        metadata.setContentDisposition("inline");
        request.setMetadata(metadata);

        // 异步上传时可以设置进度回调
        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                new StringBuilder().append("currentSize: ").append(currentSize)
                        .append(" totalSize: ").append(totalSize);
                new StringBuilder().append("线程名称：======= onProgress 》").append(Thread.currentThread().getName());
                long nowTime = System.currentTimeMillis();
                // Throttles progress to one event per second: after a report at 1000 ms, an event
                // at 1500 ms is dropped and one at 2100 ms is sent. The callback takes the total
                // before the uploaded size.
                if (nowTime - mLastProgressTime > 1000) {
                    mLastProgressTime = nowTime;
                    if (callback != null) {
                        callback.onProgress(originalModel.tag(), totalSize, currentSize);
                    }
                }
            }
        });

        mUploadTask = oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                new StringBuilder().append("线程名称：======= onSuccess 》").append(Thread.currentThread().getName());
                UploadResult uploadResult = new UploadResult();
                uploadResult.setUrl(generateFilePath(request.getObjectKey()));
                if (callback != null) callback.onSuccess(originalModel.tag(), uploadResult);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                new StringBuilder().append("线程名称：======= onFailure 》").append(Thread.currentThread().getName());

                // A client exception wins over a service exception; if the SDK gives neither, an
                // IllegalStateException is reported so the callback still hears of the failure.
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                    if (callback != null) callback.onFail(originalModel.tag(), clientException);
                } else if (serviceException != null) {
                    // 服务异常
                    if (callback != null) callback.onFail(originalModel.tag(), serviceException);
                } else {
                    if (callback != null) {
                        callback.onFail(originalModel.tag(), new IllegalStateException("AliUploader asyncPutObject onFailure, clientException and serviceException is null"));
                    }
                }
            }
        });
    }

    private String generateFilePath(String objKey) {
        return String.format("%s://%s.%s/%s", getEndPointScheme(originalModel.endPoint()),
                originalModel.bucket(),
                getEndpoint(originalModel.endPoint()),
                objKey);
    }


    @Override
    public void cancel() {
        // If no task exists yet, the method returns after super.cancel without calling onStop.
        super.cancel();
        if (mUploadTask == null) return;
        mUploadTask.cancel();
        if (callback!=null){
            callback.onStop(originalModel.tag());
        }
    }

    /**
     * Pause and resume only delegate to the base class; the running put is not touched.
     */
    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void start() {
        // The error message shows key id, bucket and endpoint, but secret and token only as
        // <empty> or <set>.
        if (paramMissing()) {
            if (callback != null) {
                callback.onFail(originalModel.tag(),new IllegalArgumentException(String.format("Missing required upload parameters,accessKey：%s,accessKeySecret：%s,securityToken：%s,bucket：%s,endPoint：%s",
                        originalModel.accessKeyId(),
                        originalModel.accessKeySecret() == null || originalModel.accessKeySecret().isEmpty() ? "<empty>" : "<set>",
                        originalModel.securityToken() == null || originalModel.securityToken().isEmpty() ? "<empty>" : "<set>",
                        originalModel.bucket(),
                        originalModel.endPoint())));
            }
            return;
        }
        createOssClient();
    }
}
