/*
 * Runs one upload described by an UploadModel. newUploader picks a subclass from the model's type
 * code and registers it in the client's finder. enqueue hands an AsyncCall to the client's
 * dispatcher, and on an executor thread that call builds an interceptor chain over the model.
 * Failures thrown while scheduling or running reach the callback's onFail with the model's tag,
 * and every started call reports itself finished to the dispatcher.
 */
package com.lorbedor.base.oss.core;

import android.text.TextUtils;

import com.lorbedor.base.oss.core.internal.Exchange;
import com.lorbedor.base.oss.core.internal.NamedRunnable;
import com.lorbedor.base.oss.core.internal.RealUploadInterceptorChain;
import com.lorbedor.base.oss.core.internal.Upload2SeverInterceptor;
import com.lorbedor.base.oss.core.internal.UploadCallback;
import com.lorbedor.base.oss.core.internal.ali.AliUploader;
import com.lorbedor.base.oss.core.internal.huawei.HuaweiUploader;
import com.lorbedor.base.oss.core.internal.minio.MinioS3Uploader;
import com.lorbedor.base.oss.core.internal.minio.MinioUploader;
import com.lorbedor.base.oss.core.internal.qcloud.QCloudUploader;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import unnamed.LogHelper;

public class RealBaseUploader implements Uploader {
    protected final UploadClient client;
    protected final UploadModel originalModel;
    protected UploadCallback callback;

    public RealBaseUploader(final UploadClient client, UploadModel uploadModel) {
        this.client = client;
        this.originalModel = uploadModel;
    }

    /**
     * Codes "1" to "4" choose a specific subclass, and any other code, including the "0" a fresh
     * UploadModel.Builder sets, falls to MinioUploader. A null type code makes the string switch
     * throw NullPointerException. The new uploader is cached under the model's tag before it is
     * returned.
     */
    public static RealBaseUploader newUploader(final UploadClient client, UploadModel model) {
        RealBaseUploader uploader;
        switch (model.ossType()) {
            case "1":
                uploader = new AliUploader(client, model);
                break;
            case "2":
                uploader = new MinioS3Uploader(client, model);
                break;
            case "3":
                uploader = new QCloudUploader(client, model);
                break;
            case "4":
                uploader = new HuaweiUploader(client, model);
                break;
            default:
                uploader = new MinioUploader(client, model);
        }

        client.finder().cache(model.tag(), new Exchange(uploader, model));
        return uploader;
    }

    @Override
    public void cancel() {

    }

    @Override
    public Uploader clone() {
        return null;
    }

    @Override
    public void enqueue(UploadCallback callback) {
        this.callback = callback;
        // Nothing runs on the caller's thread here: the dispatcher queues the call and starts it
        // on its executor once fewer than its limit are running.
        client.dispatcher().enqueue(new AsyncCall(callback));
    }

    public final class AsyncCall extends NamedRunnable {
        private final UploadCallback uploadCallback;

        public AsyncCall(UploadCallback uploadCallback) {
            // The thread name is built from the model's tag, read once here at enqueue time, so
            // each upload's worker thread can be told apart while it runs.
            super("Uploader %s ", taskName());
            this.uploadCallback = uploadCallback;
        }

        public RealBaseUploader get() {
            return RealBaseUploader.this;
        }

        @Override
        public void execute() throws IOException {
            uploadWithInterceptorChain();
        }

        /**
         * The dispatcher calls this after moving the call into its running queue. If the executor
         * refuses the task, run will never execute, so the failure goes to onFail and finished is
         * called here instead.
         */
        public void executeOn(ExecutorService executorService) {
            boolean success = false;
            try {
                executorService.execute(this);
                success = true;
            } catch (Exception e) {
                LogHelper.log("RealBaseUploader",
                        "AsyncCall executeOn error, tag= "
                                + originalModel.tag()
                                + ", error= "
                                + e);
                uploadCallback.onFail(originalModel.tag(), e);
            } finally {
                // a call that was handed to the executor reports completion from run()
                if (!success) {
                    client.dispatcher().finished(this);
                }
            }
        }

        @Override
        public void run() {
            // Pool threads are reused, so the old name is saved and put back in finally; otherwise
            // the next task on this thread would keep this upload's name.
            String oldName = Thread.currentThread().getName();
            Thread.currentThread().setName(name);
            try {
                execute();
            } catch (Exception e) {
                LogHelper.log("RealBaseUploader",
                        "AsyncCall execute error, tag= "
                                + originalModel.tag()
                                + ", error= "
                                + e);
                uploadCallback.onFail(originalModel.tag(), e);
            } finally {
                // 恢复线程名字
                Thread.currentThread().setName(oldName);
                client.dispatcher().finished(this);
            }
        }
    }

    public String taskName() {
        return originalModel.tag();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public UploadModel uploadModel() {
        return originalModel;
    }

    /**
     * A fresh list is built on each call, so the client's own interceptor list is left unchanged.
     * The client's interceptors keep the order they were added in, and Upload2SeverInterceptor is
     * appended after them. The chain starts at index 0 with the original model, and an IOException
     * from it propagates to AsyncCall.run.
     */
    public void uploadWithInterceptorChain() throws IOException {
        List<UploadInterceptor> interceptors = new ArrayList<>();
        interceptors.addAll(client.interceptors());
        interceptors.add(new Upload2SeverInterceptor(client));
        UploadInterceptor.UploadChain chain = new RealUploadInterceptorChain(interceptors, 0,
                originalModel);
        chain.proceed(originalModel);
    }

    public boolean isEmpty(String value) {
        return TextUtils.isEmpty(value);
    }

    /**
     * Returns only the host part of the endpoint. A string that is not a valid URI gives null
     * after printing the stack trace, and so does a bare host with no scheme, because URI then has
     * no authority part.
     */
    public String getEndpoint(String awsEndpoint) {
        String endpoint = null;
        try {
            endpoint = new URI(awsEndpoint).getHost();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return endpoint;
    }

    public String getEndPointScheme(String awsEndpoint) {
        String scheme = null;
        try {
            scheme = new URI(awsEndpoint).getScheme();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return scheme;
    }

    /**
     * 生成文件路径
     */
    public String generateFilePath(String bucket, String endPoint, String objectPath) {
        return String.format("%s://%s.%s/%s",
                getEndPointScheme(endPoint),
                bucket,
                getEndpoint(endPoint),
                objectPath);
    }

    /**
     * True when any of these five fields is null or empty, since TextUtils.isEmpty treats both the
     * same; region, paths and tag are not checked.
     */
    public boolean paramMissing() {
        String accessKeyId = originalModel.accessKeyId();
        String accessKeySecret = originalModel.accessKeySecret();
        String securityToken = originalModel.securityToken();
        String bucket = originalModel.bucket();
        String endPoint = originalModel.endPoint();
        return isEmpty(accessKeyId)
                ||
                isEmpty(accessKeySecret)
                ||
                isEmpty(securityToken)
                ||
                isEmpty(bucket)
                ||
                isEmpty(endPoint);
    }

    public void start() {

    }
}
