/*
 * Uploads a local file to a MinIO-backed storage service over HTTP, either as one request or as
 * concurrent slices that the server then merges. start sets the service base address and runs the
 * whole upload on the calling thread, blocking until it ends. Before uploading, the code fetches a
 * public key, derives a stored file name and a token from it, and picks the single or sliced path
 * by file size. Slice tasks run on a ten-thread pool and feed a shared synchronized result list
 * and atomic counters, while a latch holds the caller until every slice is accounted for. Results,
 * failures, stops and progress are passed to the inherited callback, and a tag-keyed map holds
 * each task until its terminal outcome removes it.
 */
package com.lorbedor.base.oss.core.internal.minio;

import android.text.TextUtils;


import com.lorbedor.base.oss.core.RealBaseUploader;
import com.lorbedor.base.oss.core.UploadClient;
import com.lorbedor.base.oss.core.UploadModel;
import com.lorbedor.base.oss.core.UploadResult;
import com.lorbedor.base.oss.core.internal.UploadCallback;
import com.lorbedor.base.oss.minio.EncryptUtil;
import com.lorbedor.base.oss.minio.model.Config;
import com.lorbedor.base.oss.minio.model.Constants;
import com.lorbedor.base.oss.minio.model.SubTaskModel;
import com.lorbedor.base.oss.minio.thread.SubUploadTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ErrorReporter;
import unnamed.SdkManager;
import unnamed.ApiSecurity;
import unnamed.PinyinUtils;

/**
 * Each instance handles one UploadModel. A call to start performs one complete upload and reports
 * every outcome through the inherited callback, tagged with the model's tag.
 */
public class MinioUploader extends RealBaseUploader {

    public static final String TAG = "MinioUploader";

    /**
     * Maps a model tag to its ossPath. The entry is added when an upload begins and removed by the
     * success, failure and stop helpers.
     */
    private Map<String, String> uploadIdTask = new HashMap<>();

    /**
     * Read only at the entry of createOssClient, so stopTask only prevents an upload that has not
     * yet begun. Once running, the method uses its own local stop flag, which only the slice
     * callbacks set.
     */
    private boolean isStop = false;

    public MinioUploader(UploadClient client, UploadModel model) {
        super(client, model);
    }

    /**
     * Runs the entire upload and returns only after the latch is released. Any failure to fetch
     * the key or upload id is not checked here: the empty string returned by those helpers is
     * passed on into the token and the slice tasks.
     */
    private void createOssClient() {
        if (isStop) {
            return;
        }
        // Renames the current thread, which is the caller's own, so its name now carries the
        // upload tag.
        Thread.currentThread().setName(originalModel.tag());
        ExecutorService executorService = Executors.newFixedThreadPool(10);
        final Map<String, Object> penetrateParams = originalModel.penetrateParams();
        Object path = penetrateParams.get("path");
        // A "path" entry in the pass-through params takes precedence over the model's filePath. It
        // is cast to String, so a value of any other type throws ClassCastException.
        String filePath = path == null ? originalModel.filePath() : (String) path;
        final File file = new File(filePath);
        final long fileLength = file.length();
        final String fileName = file.getName();

        // Prefixing the current millisecond timestamp makes uploads of the same file name at
        // different moments get different ids. The id also forms the base of each slice id and of
        // the stored name.
        final String id = PinyinUtils.convert(System.currentTimeMillis() + fileName);
        String osFileUidPublicKey = getUploadPublicKey();
        String osFileName = getOsFileName(fileName, id);
        // The token is derived from the fetched key plus the stored name. Both it and the stored
        // name are sent as headers on later requests.
        String osToken = getOsToken(osFileUidPublicKey, osFileName);
        // Cast to Integer, so a "type" param of any other type throws here before any upload
        // starts.
        Integer fileType = (Integer) penetrateParams.get("type");
        String bucketName = Constants.getBucketName(fileType);
        // Slices report their results from pool threads.
        List<String> sliceResult = Collections.synchronizedList(new ArrayList<>());
        // A file is sliced only when it is strictly larger than the threshold. A file exactly at
        // the threshold goes up in one piece.
        final boolean isMultiUpload = fileLength > Config.fileBurstThreshold;
        final AtomicBoolean isUploadFail = new AtomicBoolean();
        // This local flag shadows the field of the same name. Only the stop callbacks of the slice
        // tasks set it.
        final AtomicBoolean isStop = new AtomicBoolean();
        final long uploadStartTime = System.currentTimeMillis();
        uploadIdTask.put(originalModel.tag(), originalModel.ossPath());
        if (isMultiUpload) {
            // 分片上传：先获取 uploadId，再并发上传各分片，全部完成后提交各分片的 partNumber 和 etag 进行合并
            int sliceNum = (int) Math.ceil(fileLength * 1.0f / Config.burstSize);
            String uploadId = getUploadId(osToken, osFileName, bucketName);
            // The latch starts at one count per slice. The caller waits until every slice task, or
            // the failure handler on a task's behalf, has counted down.
            final CountDownLatch countDownLatch = new CountDownLatch(sliceNum);
            final AtomicLong totalCompleteSize = new AtomicLong(0);
            for (int i = 0; i < sliceNum; i++) {
                SubTaskModel subTaskModel = new SubTaskModel(filePath);
                subTaskModel.setUploadId(uploadId);
                subTaskModel.setBucketName(bucketName);
                subTaskModel.setTag(originalModel.tag());
                // Slices cover the half-open range from startPos to endPos. For example, a 25 MB
                // file with a 10 MB burst size gives ceil(2.5) = 3 slices: 0–10, 10–20 and 20–25
                // MB. The last slice always ends at the file length, so it absorbs any remainder.
                subTaskModel.setStartPos(i * Config.burstSize);
                subTaskModel.setSliceNum(i);
                subTaskModel.setOsToken(osToken);
                subTaskModel.setOsFileName(osFileName);
                if (i == sliceNum - 1) {
                    subTaskModel.setEndPos(fileLength);
                } else {
                    subTaskModel.setEndPos((i + 1) * Config.burstSize);
                }
                subTaskModel.setCountDownLatch(countDownLatch);
                subTaskModel.setName(fileName);
                subTaskModel.setId(id + "-" + i);

                executorService.execute(new SubUploadTask(subTaskModel, new SubUploadTask.SubUploadTakCallback() {
                    // A fresh callback object exists for each slice, so this throttle timestamp
                    // applies per slice. Other slices may still report progress within the same
                    // 500 ms.
                    AtomicLong lastCallbackTime = new AtomicLong(0);

                    @Override
                    public void onSuccess(String res) {
                        sliceResult.add(res);
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        // shutdownNow returns the queued tasks that never started. Each of them is
                        // counted down here so that await does not wait forever on slices that
                        // will never run.
                        for (Runnable ignored : executorService.shutdownNow()) {
                            countDownLatch.countDown();
                        }
                        isUploadFail.set(true);
                        failOnMainThread(originalModel.tag(), new Exception(errorMsg));
                    }

                    @Override
                    public void stop() {
                        isStop.set(true);
                        stopOnMainThread(originalModel.tag());
                    }

                    @Override
                    public void onProgress(long currentSize) {
                        // All slices add their bytes to one shared atomic total, so the progress
                        // value is file-wide rather than per slice.
                        long totalProgress = totalCompleteSize.addAndGet(currentSize);
                        if (System.currentTimeMillis() - lastCallbackTime.get() > 500) {
                            lastCallbackTime.set(System.currentTimeMillis());
                            progressOnMainThread(originalModel.tag(), file.length(), totalProgress);
                        }
                        // Guarantees a final progress report at exactly 100%, even if it lands
                        // within the 500 ms throttle window.
                        if (totalProgress == file.length()) {
                            progressOnMainThread(originalModel.tag(), file.length(), totalProgress);
                        }
                    }
                }));
            }
            try {
                // Blocks the upload thread until every slice has counted down or been drained by a
                // failure.
                countDownLatch.await();
            } catch (Exception e) {
                e.printStackTrace();
            }
            executorService.shutdown();
            // When a slice has failed or stopped, its callback has already reported that outcome,
            // so the completion request is skipped and nothing more is reported here.
            if (!isUploadFail.get() && !isStop.get()) {
                // Any upload result without a URL counts as a failure, including a null return
                // from a completion request that did not succeed.
                UploadResult uploadResult = getUploadResult(osToken, bucketName, uploadId, osFileName, sliceResult);
                if (uploadResult != null && !TextUtils.isEmpty(uploadResult.getUrl())) {
                    successOnMainThread(originalModel.tag(), uploadResult);
                } else {
                    failOnMainThread(originalModel.tag(), new Exception("Minio \u4e0a\u4f20\u5931\u8d25 \u5931\u8d25\u539f\u56e0: \u4e0a\u4f20\u6210\u529f sliceResult: " + sliceResult));
                }
            }

        } else {
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            SubTaskModel subTaskModel = new SubTaskModel(filePath);
            subTaskModel.setStartPos(0);
            subTaskModel.setEndPos(fileLength);
            subTaskModel.setName(fileName);
            // The single-piece task gets no upload id and no slice number, unlike the sliced
            // tasks.
            subTaskModel.setId(id + "-full");
            subTaskModel.setTag(originalModel.tag());
            subTaskModel.setBucketName(bucketName);
            subTaskModel.setOsToken(osToken);
            subTaskModel.setOsFileName(osFileName);
            subTaskModel.setCountDownLatch(countDownLatch);
            executorService.execute(new SubUploadTask(subTaskModel, new SubUploadTask.SubUploadTakCallback() {
                // Plain fields are enough here because only the one task uses this callback.
                long total = 0;
                long lastCallbackTime;

                @Override
                public void onSuccess(String res) {
                    String responseBody = null;
                    UploadResult uploadResult = null;
                    try {
                        // The raw response is decoded first, and the upload result is read from
                        // its "data" string. A JSONException leaves uploadResult null, which is
                        // then reported as a failure.
                        responseBody = ApiSecurity.getInstance().decodeResponse("", res);
                        JSONObject responses = new JSONObject(responseBody);
                        if (responses.has("data")) {
                            String data = responses.getString("data");
                            uploadResult = parseResult(data);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (uploadResult == null || TextUtils.isEmpty(uploadResult.getUrl())) {
                        failOnMainThread(originalModel.tag(), new Exception("Minio \u4e0a\u4f20\u5931\u8d25 \u5931\u8d25\u539f\u56e0: \u4e0a\u4f20\u6210\u529f res: " + res + "responseBody" + responseBody));
                    } else {
                        successOnMainThread(originalModel.tag(), uploadResult);
                    }
                }

                @Override
                public void onFail(String errorMsg) {
                    failOnMainThread(originalModel.tag(), new Exception(errorMsg));
                }

                @Override
                public void stop() {
                    stopOnMainThread(originalModel.tag());
                }

                @Override
                public void onProgress(long currentSize) {
                    total += currentSize;
                    if (System.currentTimeMillis() - lastCallbackTime > 500) {
                        lastCallbackTime = System.currentTimeMillis();
                        progressOnMainThread(originalModel.tag(), file.length(), total);

                    }
                    if (total == file.length()) {
                        progressOnMainThread(originalModel.tag(), file.length(), total);
                    }
                }

            }));
            try {
                // Waits for the single task to count the latch down before the pool is shut down
                // and the method returns.
                countDownLatch.await();
            } catch (Exception e) {
                e.printStackTrace();
            }
            executorService.shutdown();
        }
    }

    /**
     * Calls the callback directly on the current thread, which may be a pool thread. No thread
     * switch happens here.
     */
    private void failOnMainThread(final String tag, final Exception errorMsg) {
        uploadIdTask.remove(tag);
        if (callback != null) {
            callback.onFail(tag, errorMsg);
        }
    }

    /**
     * Builds the completion body in the form {bucketName, eTagList:[{partNumber, tag}], fileUri,
     * uploadId}. Each entry is read from the "data" object of one slice response, and the etag is
     * stored under the key "tag".
     */
    private String generateJsonParams(String bucketName, String fileUri, String uploadId, List<String> sliceResult) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bucketName", bucketName);
            JSONArray eTagList = new JSONArray();
            // The entries follow the order in which slices finished, not their part numbers. Slice
            // 2 can appear before slice 0.
            for (String s : sliceResult) {
                JSONObject object = new JSONObject(s);
                JSONObject temp = new JSONObject();
                String partNumber = object.getJSONObject("data").getString("partNumber");
                String eTag = object.getJSONObject("data").getString("etag");
                temp.put("partNumber", partNumber);
                temp.put("tag", eTag);
                eTagList.put(temp);
            }
            jsonObject.put("eTagList", eTagList);
            jsonObject.put("fileUri", fileUri);
            jsonObject.put("uploadId", uploadId);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().report(originalModel.tag(), "MinioUploader generateJsonParams failed", e);
        }
        return jsonObject.toString();
    }

    /**
     * Keeps everything from the last dot onward. For example, "a.tar.gz" with id "17abc" becomes
     * "17abc.gz", while a name with no dot gets no extension.
     */
    private String getOsFileName(String fileName, String id) {
        String type = fileName.lastIndexOf(".") >= 0 ? fileName.substring(fileName.lastIndexOf(".")) : "";
        return id + type;
    }

    private String getOsToken(String osFileUidPublicKey, String osFileName) {
        return EncryptUtil.encrypt(osFileUidPublicKey + osFileName);
    }

    /**
     * Returns the server's "data" value. It returns "" on a non-200 status, on a missing "data"
     * field, or on any exception, and that last case is also reported.
     */
    private String getUploadId(String osToken, String osFileName, String bucketName) {
        try {
            // bucketName is appended to the URL without encoding; fileUri is URL-encoded.
            String urlStr = Config.domain + "/file/multi/getId?bucketName=" + bucketName + "&fileUri=" + URLEncoder.encode(osFileName, "UTF-8");
            URL url = new URL(urlStr);
            // Proxy.NO_PROXY connects directly and ignores any system proxy settings.
            HttpURLConnection connection = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
            connection.setRequestMethod("POST");
            connection.setReadTimeout(20000);
            connection.setInstanceFollowRedirects(true);
            connection.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("osToken", osToken);
            connection.setRequestProperty("osFileName", osFileName);

            int responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                InputStream inputStream = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuffer buffer = new StringBuffer();
                // Only the first line of the body is read. A JSON response spread over several
                // lines would be cut short and fail to parse.
                String temp = reader.readLine();
                if (temp != null) {
                    buffer.append(temp);
                }
                reader.close();
                inputStream.close();
                connection.disconnect();
                JSONObject responses = new JSONObject(buffer.toString());
                if (responses.has("data")) {
                    String d = responses.getString("data");
                    return d;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().report(originalModel.tag(), "MinioUploader getUploadId failed", e);
        }
        return "";
    }

    /**
     * The key request sends no headers and no body. As with the upload id, an empty string comes
     * back on any failure.
     */
    private String getUploadPublicKey() {
        try {
            String urlStr = Config.domain + "/public-key/getKey";
            URL url = new URL(urlStr);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);

            connection.setRequestMethod("POST");
            connection.setReadTimeout(20000);
            connection.setInstanceFollowRedirects(true);

            int responseCode = connection.getResponseCode();
            String.format("getUploadPublicKey: responseCode===%s", responseCode);
            if (responseCode == 200) {
                InputStream inputStream = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuffer buffer = new StringBuffer();
                String temp = reader.readLine();
                if (temp != null) {
                    buffer.append(temp);
                }
                inputStream.close();
                reader.close();
                connection.disconnect();
                JSONObject responses = new JSONObject(buffer.toString());
                if (responses.has("data")) {
                    String d = responses.getString("data");
                    return d;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().report(originalModel.tag(), "MinioUploader getUploadPublicKey failed", e);
        }
        return "";
    }

    /**
     * Sends the collected part list to the complete endpoint. A URL result comes back only when
     * the decoded body has code 10000 and a "data" field. Every other path reports to
     * ErrorReporter and returns null.
     */
    private UploadResult getUploadResult(String osToken, String bucketName, String uploadId, String osFileName, List<String> sliceResult) {
        try {
            String urlStr = Config.domain + "/file/multi/complete";
            URL url = new URL(urlStr);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
            connection.setRequestMethod("POST");
            connection.setReadTimeout(20000);
            connection.setDoOutput(true);

            connection.setInstanceFollowRedirects(true);
            connection.setRequestProperty("Connection", "keep-Alive");
            connection.setRequestProperty("Content-type", "application/json");
            connection.setRequestProperty("osToken", osToken);
            connection.setRequestProperty("osFileName", osFileName);
            // The connection is opened before the body is built, and the body is written before
            // the status is read. Reading getResponseCode first would send the request without a
            // body.
            connection.connect();

            String jsonParams = generateJsonParams(bucketName, osFileName, uploadId, sliceResult);
            OutputStream out = connection.getOutputStream();
            out.write(jsonParams.getBytes(StandardCharsets.UTF_8));
            out.flush();
            out.close();

            String errMsg = null;
            int responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                InputStream inputStream = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuffer buffer = new StringBuffer();
                String temp = reader.readLine();
                if (temp != null) {
                    buffer.append(temp);
                }
                inputStream.close();
                reader.close();
                connection.disconnect();
                // Unlike the key and upload id responses, this body is decoded before it is parsed
                // as JSON.
                String responseBody = ApiSecurity.getInstance().decodeResponse("", buffer.toString());
                JSONObject responses = new JSONObject(responseBody);
                if (responses.has("code") && responses.getInt("code") == 10000 && responses.has("data")) {
                    String d = responses.getString("data");
                    return parseResult(d);
                } else {
                    errMsg = "responseBody decode error, responseBody= " + responseBody;
                }
            } else {
                errMsg = "responseCode= " + responseCode;
            }
            ErrorReporter.getInstance().report(originalModel.tag(), "MinioUploader getUploadResult response fail, desc= " + errMsg, null);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().report(originalModel.tag(), "MinioUploader getUploadResult failed", e);
        }
        return null;
    }

    /**
     * Never returns null. The URL is set only when the JSON has "uri", and malformed input leaves
     * it unset, which callers treat as a failure.
     */
    private UploadResult parseResult(String result) {
        UploadResult uploadResult = new UploadResult();
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("uri")) {
                uploadResult.setUrl(jsonObject.getString("uri"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().report(originalModel.tag(), "MinioUploader parseResult failed, json= " + result, e);
        }
        return uploadResult;
    }

    /**
     * Unlike the other helpers, this one calls the callback without a null check.
     */
    private void progressOnMainThread(String tag, final long total, final long curr) {
        callback.onProgress(tag, total, curr);
    }

    private void stopOnMainThread(String tag) {
        uploadIdTask.remove(tag);
        // The field is read once into a local variable, so the check and the call use the same
        // reference.
        UploadCallback callback = this.callback;
        if (callback != null) {
            callback.onStop(tag);
        }
    }

    private void successOnMainThread(String tag, final UploadResult uploadResult) {
        uploadIdTask.remove(tag);
        if (callback != null) {
            callback.onSuccess(tag, uploadResult);
        }
    }

    /**
     * Writes to the shared static Config.domain and appends "/oss". A base of X becomes X/oss, and
     * every later request URL is built from it.
     */
    public void setUploadDomain(String mDomain) {
        Config.domain = mDomain + "/oss";
    }

    /**
     * Sets the domain from the SDK config and then uploads. The whole upload runs on this thread,
     * so the call returns only after the upload ends.
     */
    @Override
    public void start() {
        setUploadDomain(SdkManager.getInstance().getConfig().getUploadDomain());
        createOssClient();
    }

    /**
     * Has an effect only before createOssClient reaches its first check. An upload already in
     * progress keeps running.
     */
    public void stopTask() {
        isStop = true;
    }
}
