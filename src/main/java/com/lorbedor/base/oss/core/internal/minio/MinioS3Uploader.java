/*
 * Uploads one file to an S3-compatible store through the AWS SDK TransferUtility, behind
 * RealBaseUploader's start, pause, resume and cancel. start builds an AmazonS3Client from the
 * client's retry and timeout settings and the model's session credentials, region and endpoint. It
 * then checks the parameters and calls upload. upload derives the object key, starts the transfer
 * and forwards its errors, throttled progress and completion to the shared callback. pause, resume
 * and cancel act on the transfer id learned from state changes.
 */
package com.lorbedor.base.oss.core.internal.minio;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSSessionCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.lorbedor.base.oss.core.RealBaseUploader;
import com.lorbedor.base.oss.core.UploadClient;
import com.lorbedor.base.oss.core.UploadModel;
import com.lorbedor.base.oss.core.UploadResult;
import com.lorbedor.base.oss.core.internal.UploadCallback;
import com.lorbedor.base.oss.core.internal.Utils;

import java.io.File;

public class MinioS3Uploader extends RealBaseUploader {
    private TransferUtility transferUtility;
    private AmazonS3Client s3Client;
    /**
     * Transfer id taken from onStateChanged; it stays 0 until the first state change arrives.
     */
    private int mUploadTaskId;
    /**
     * Time in milliseconds of the last forwarded progress event, used to throttle progress
     * callbacks.
     */
    private long mLastProgressTime = 0;

    public MinioS3Uploader(UploadClient client, UploadModel model) {
        super(client, model);
    }

    @Override
    public String generateFilePath(String endPoint, String bucket, String objectKey) {
        return String.format("%s://%s/%s/%s", getEndPointScheme(bucket), getEndpoint(bucket), endPoint, objectKey);
    }

    @Override
    public void cancel() {
        super.cancel();
        // transferUtility is set only inside upload. Before that, or after missing parameters,
        // cancel runs just the base cancel and sends no onStop.
        if (transferUtility == null) {
            return;
        }
        transferUtility.cancel(mUploadTaskId);
        if (callback != null) {
            callback.onStop(originalModel.tag());
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (transferUtility == null) {
            return;
        }
        transferUtility.pause(mUploadTaskId);
    }

    @Override
    public void resume() {
        super.resume();
        if (transferUtility == null) {
            return;
        }
        transferUtility.resume(mUploadTaskId);
    }

    @Override
    public void start() {
        super.start();
        ClientConfiguration clientConfiguration = new ClientConfiguration();
        clientConfiguration.setMaxErrorRetry(client.retryTimes());
        clientConfiguration.setConnectionTimeout(client.connectionTimeout());
        clientConfiguration.setSocketTimeout(client.socketTimeout());
        clientConfiguration.setSignerOverride("AWSS3V4SignerType");

        // Credentials are read from originalModel on each call instead of being stored here.
        AWSSessionCredentials awsSessionCredentials = new AWSSessionCredentials() {
            @Override
            public String getAWSAccessKeyId() {
                return originalModel.accessKeyId();
            }

            @Override
            public String getAWSSecretKey() {
                return originalModel.accessKeySecret();
            }

            @Override
            public String getSessionToken() {
                return originalModel.securityToken();
            }
        };

        s3Client = new AmazonS3Client(awsSessionCredentials, clientConfiguration);
        // Path-style access puts the bucket in the URL path rather than in the host name.
        s3Client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
        s3Client.setRegion(Region.getRegion(Utils.getRegion(originalModel.region())));
        s3Client.setEndpoint(originalModel.endPoint());

        // The client is already built at this point. The failure message shows the access key,
        // bucket and endpoint values, but only whether the secret and token are set.
        if (paramMissing()) {
            if (callback != null) {
                callback.onFail(originalModel.tag(), new IllegalArgumentException(String.format("Missing required upload parameters,accessKey：%s,accessKeySecret set：%s,securityToken set：%s,bucket：%s,endPoint：%s", originalModel.accessKeyId(), originalModel.accessKeySecret() != null && !originalModel.accessKeySecret().isEmpty(), originalModel.securityToken() != null && !originalModel.securityToken().isEmpty(), originalModel.bucket(), originalModel.endPoint())));
            }
            return;
        }

        upload();

    }

    private void upload() {
        try {
            TransferNetworkLossHandler.getInstance(Utils.getApplicationByReflect());
            this.transferUtility = TransferUtility.builder()// initialize the Transfer Utility
                    .s3Client(s3Client)// set the client pointing to our region
                    .context(Utils.getApplicationByReflect())
                    // construct the Transfer Utility
                    .build();
            //获取自定义的路径，如果指定为空时，再从文件路径中获取
            Object customPathObj = originalModel.penetrateParams().get("path");
            // A "path" entry in penetrateParams overrides filePath; a non-String value throws
            // ClassCastException, which the catch below reports through onFail.
            String path = customPathObj == null ? originalModel.filePath() : (String) customPathObj;
            File file = new File(path);
            // ossPath is prefixed as is. For example, /docs/ and a.png give /docs/a.png, and
            // replaceFirst strips only the first slash, leaving the key docs/a.png.
            String fileName = originalModel.ossPath() + file.getName();
            if (fileName.startsWith("/")) {
                fileName = fileName.replaceFirst("/", "");
            }
            TransferObserver transferObserver = transferUtility.upload(originalModel.bucket(), fileName, file);
            /**
             * 自定义的返回url,不加endPoint地址.
             */
            final String customOssPath = "/" + fileName;
            transferObserver.setTransferListener(new TransferListener() {
                @Override
                public void onError(int id, Exception ex) {
                    ex.printStackTrace();
                    if (callback != null) {
                        callback.onFail(originalModel.tag(), ex);
                    }
                }

                @Override
                public void onProgressChanged(int id, long current, long total) {
                    long now = System.currentTimeMillis();
                    // Events within 100 ms of the last forwarded one are dropped, so the final
                    // byte count may never be sent; completion arrives through onStateChanged
                    // instead.
                    if (now - mLastProgressTime > 100) {
                        mLastProgressTime = now;
                        if (callback != null) {
                            callback.onProgress(originalModel.tag(), total, current);
                        }
                    }
                }

                @Override
                public void onStateChanged(int id, TransferState state) {
                    mUploadTaskId = id;
                    // Only COMPLETED leads to a callback; other states just update the stored id.
                    if (state == TransferState.COMPLETED) {
                        UploadResult uploadResult = new UploadResult();
                        uploadResult.setUrl(customOssPath);
                        if (callback != null) {
                            callback.onSuccess(originalModel.tag(), uploadResult);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFail(originalModel.tag(), e);
            }
        }
    }
}
