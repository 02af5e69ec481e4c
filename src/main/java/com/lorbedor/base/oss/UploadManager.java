/*
 * Singleton that uploads a local file to object storage and reports the outcome to registered
 * listeners on the main thread. The constructor builds an UploadClient and reads storage settings
 * from AppConfig; upload then either enqueues the file at once for storage type "0" or first
 * requests STS credentials and enqueues a model carrying them. Client callbacks arrive through
 * mCallback, and failures from validation, the STS request or the client all pass through
 * uploadFail, which wraps them as UploadException.
 */
package com.lorbedor.base.oss;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.api.StsTokenApi;
import com.lorbedor.base.oss.core.UploadClient;
import com.lorbedor.base.oss.core.UploadModel;
import com.lorbedor.base.oss.core.UploadResult;
import com.lorbedor.base.oss.core.internal.UploadCallback;
import com.lorbedor.base.oss.core.internal.Utils;
import com.lorbedor.base.oss.interceptor.FileEncryptInterceptor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import unnamed.PinyinUtils;

/**
 * 文件上传管理类
 */
public class UploadManager {
    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and JVM class
     * initialization runs that only once.
     */
    public static class InstanceHolder {
        public final static UploadManager INSTANCE = new UploadManager();
    }

    public static UploadManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private UploadClient uploadClient;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Unsynchronized list; onSuccess and onFail iterate a copy, so a listener may unregister
     * itself there, but onProgress and onStop iterate it directly, so a listener must not register
     * or unregister inside those two callbacks.
     */
    private List<UploadListener> listeners = new ArrayList<>();

    private UploadManager() {
        uploadClient = new UploadClient.Builder()
                .setSocketTimeout(15 * 1000)
                .setConnectionTimeout(15 * 1000)
                .setRetryTimes(3)
                .addInterceptor(new FileEncryptInterceptor())
                .build();
        // Needs AppConfig's boot info loaded before the first getInstance call; a null storage
        // type would throw at its equals check.
        updateStorageType();
    }

    private UploadCallback mCallback = new UploadCallback() {
        @Override
        public void onFail(String flag, Exception e) {
            uploadFail(flag, e);
        }

        @Override
        public void onProgress(final String flag, final long current, final long max) {
            // Throttle shared by all uploads: an event is forwarded only if more than 50 ms passed
            // since the last forwarded one. With the last at 1000 ms, an event at 1030 is dropped
            // and one at 1060 goes through; a final full-progress event can be dropped too.
            if (System.currentTimeMillis() - lastUpdateProgressTime > 50) {
                lastUpdateProgressTime = System.currentTimeMillis();
                runOnUiThread(() -> {
                    for (UploadListener listener : listeners) {
                        listener.onProgress(flag, current, max);
                    }
                });
            }
        }

        @Override
        public void onStop(final String flag) {
            runOnUiThread(() -> {
                for (UploadListener listener : listeners) {
                    listener.onStop(flag);
                }
            });
        }

        @Override
        public void onSuccess(final String flag, final UploadResult result) {
            runOnUiThread(() -> {
                for (UploadListener listener : new ArrayList<>(listeners)) {
                    listener.onSuccess(flag, result);
                }
            });
        }
    };
    /**
     * Starts at 0, so the first progress event always passes the throttle.
     */
    private long lastUpdateProgressTime;

    public void registerListener(UploadListener listener) {
        // ArrayList allows duplicates, so registering one listener twice delivers each event
        // twice; unregister removes one occurrence.
        listeners.add(listener);
    }

    public void unregisterListener(UploadListener listener) {
        listeners.remove(listener);
    }

    /**
     * A call to updateStorageType leaves fields its branch does not assign at their earlier
     * values, such as mRegionId after a later type "4" load.
     */
    private String mEndPoint, mBucketName, mRegionId, mStorageType, mGetEndpoint;
    private boolean cname;

    public void updateStorageType() {
        mStorageType = AppConfig.getInstance().getBootInfo().getConfigInfo().getOss_config_type();
        // For type "4" an empty custom upload domain means the plain endpoint with cname false;
        // otherwise the custom upload domain becomes the endpoint, the custom read domain is kept
        // and cname is true.
        if (mStorageType.equals("4")) {
            //上传域名不为空时使用自定义域名
            mBucketName = AppConfig.getInstance().getBootInfo().getConfigInfo().getOss_obs_bucket_name();
            String oss_put = AppConfig.getInstance().getBootInfo().getConfigInfo().getOss_obs_custom_domain_put();
            if (TextUtils.isEmpty(oss_put)) {
                mEndPoint = AppConfig.getInstance().getBootInfo().getConfigInfo().getOss_obs_end_point();
                cname = false;
            } else {
                mEndPoint = oss_put;
                mGetEndpoint = AppConfig.getInstance().getBootInfo().getConfigInfo().getOss_obs_custom_domain_get();
                cname = true;
            }
        } else {
            // Any other type, including "0", takes endpoint, bucket and region from the general
            // settings and leaves cname untouched.
            mEndPoint = AppConfig.getInstance().getBootInfo().getConfigInfo().getOss_config_end_point();
            mBucketName = AppConfig.getInstance().getBootInfo().getConfigInfo().getOss_config_bucket_name();
            mRegionId = AppConfig.getInstance().getBootInfo().getConfigInfo().getOss_config_region_id();
        }
    }

    /**
     * 获取媒体发送错误
     *
     * @param isStsError true: 表示获取sts的接口获取失败, false: 表示文件上传失败
     * @return 媒体发送的错误
     */
    private String getMediaErrorWithStorageType(boolean isStsError) {
        return Utils.getMediaErrorWithStorageType(mStorageType, isStsError);
    }

    /**
     * 上传文件
     *
     * @param path 文件路径
     * @param type 上传类型
     * @param tag  TAG标签
     */
    public void upload(final String path, final int type, final String tag) {
        // Bad input is reported through the listeners asynchronously rather than thrown; an empty
        // tag is passed on to them as is.
        if (TextUtils.isEmpty(path)) {
            uploadFail(tag, new IllegalArgumentException("The path is null or empty"));
            return;
        }

        if (TextUtils.isEmpty(tag)) {
            uploadFail(tag, new IllegalArgumentException("The tag is null or empty"));
            return;
        }

        // Type "0" skips the STS request: the model gets no credentials, bucket or endpoint, and
        // its key is the folder alone with no file name added.
        if(mStorageType.equals("0")){
            String ossPath = OssPathFactory.getPath(mStorageType, type);
            UploadModel.Builder modelBuilder = new UploadModel.Builder()
                    .filePath(path)
                    .tag(tag)
                    .ossType(mStorageType)
                    .ossPath(ossPath);
            modelBuilder.addPenetrateParams("type", type);
            UploadModel uploadModel = modelBuilder.build();
            uploadClient.newUploader(uploadModel).enqueue(mCallback);
        }else {
            StsTokenApi stsApi = new StsTokenApi();
            HttpRequestHelper.request(ApplicationLifecycle.getInstance(), stsApi, new HttpCallback<HttpData<StsTokenApi.STSTokenResult>>(new GenericTypeHolder<>()) {
                @Override
                public void onFail(Exception e) {
                    // STS failures are built as UploadException with the STS error flag, so
                    // uploadFail passes them on unwrapped.
                    uploadFail(tag, new UploadException("sts onFail 接口獲取失敗, e= " + e.toString(), getMediaErrorWithStorageType(true)));
                }

                @Override
                public void onSucceed(HttpData<StsTokenApi.STSTokenResult> result) {
                    if (result.getData() == null) {
                        uploadFail(tag, new UploadException("sts token is null", getMediaErrorWithStorageType(true)));
                    } else {
                        StsTokenApi.STSTokenResult stsResult = result.getData();
                        File file = new File(path);
                        // Prefixing the current milliseconds gives two uploads of one file in
                        // different milliseconds different keys: at 1234 ms, photo.jpg becomes
                        // 1234photo.jpg before toPinyin converts it.
                        String filename = PinyinUtils.toPinyin(System.currentTimeMillis() + file.getName());
                        String ossPath = OssPathFactory.getPath(mStorageType, type) + filename;
                        UploadModel.Builder modelBuilder = new UploadModel.Builder()
                                .filePath(path)
                                .tag(tag)
                                .ossPath(ossPath);
                        modelBuilder.addPenetrateParams("type", type);
                        UploadModel uploadModel = modelBuilder.build();
                        StsTokenApi.STSTokenResult.CredentialsBean credentialsBean = stsResult.getCredentials();
                        uploadModel.setAccessKeyId(credentialsBean.getAccessKeyId())
                                .setBucket(mBucketName)
                                .setEndPoint(mEndPoint)
                                .setRegion(mRegionId)
                                .setAccessKeySecret(credentialsBean.getAccessKeySecret())
                                .setSecurityToken(credentialsBean.getSecurityToken())
                                .setExpiration(credentialsBean.getExpiration())
                                .setOssType(mStorageType)
                                .setCname(cname)
                                .setGetEndPoint(mGetEndpoint);
                        uploadClient.newUploader(uploadModel).enqueue(mCallback);
                    }
                }
            });
        }
    }

    /**
     * 在UI线程执行
     *
     * @param runnable runnable
     */
    private void runOnUiThread(Runnable runnable) {
        // Always posts, even from the main thread, so listeners are never called within the
        // caller's own stack.
        mHandler.post(runnable);
    }

    /**
     * 上传失败
     *
     * @param flag 标记
     * @param e    异常
     */
    private void uploadFail(final String flag, final Exception e) {
        runOnUiThread(() -> {
            for (UploadListener listener : new ArrayList<>(listeners)) {
                // Any other exception is wrapped with its toString as the message and the
                // file-upload error type; a new wrapper is made for each listener.
                if (e instanceof UploadException) {
                    listener.onFail(flag, e);
                } else {
                    listener.onFail(flag, new UploadException(e.toString(), getMediaErrorWithStorageType(false)));
                }
            }
        });
    }

}
