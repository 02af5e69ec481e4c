/*
 * Uploads one file, or one byte range of it, to the configured server as a single
 * multipart/form-data POST, and runs as a Runnable so that several slices can go up on separate
 * threads. run builds the URL from the model and the extra headers, then calls upload. upload
 * streams the file bytes between a leading form-part header and a closing boundary. Progress,
 * stop, success and failure go out through the optional callback. After upload returns, whether it
 * succeeded, failed or was stopped, run counts down the model's latch so a waiting coordinator
 * learns the task has ended.
 */
package com.lorbedor.base.oss.minio.thread;

import android.text.TextUtils;

import com.lorbedor.base.oss.minio.model.Config;
import com.lorbedor.base.oss.minio.model.SubTaskModel;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

public class SubUploadTask implements Runnable {
    /**
     * Set by stopUpload. It is checked before each buffer read, and again after the closing
     * boundary is written, to choose between reporting a stop and reading the response.
     */
    private boolean isStop;
    private static final String TAG = "FileUpload";
    private SubTaskModel mModel;
    /**
     * May be null when the one-argument constructor is used; every post method checks for null, so
     * such a task reports nothing except through the latch.
     */
    private SubUploadTakCallback callback;

    public SubUploadTask(SubTaskModel mModel) {
        this.mModel = mModel;
    }

    public SubUploadTask(SubTaskModel mModel, SubUploadTakCallback callback) {
        this.mModel = mModel;
        this.callback = callback;
    }

    /**
     * Only non-empty values are added, so an empty token or file name sends no header at all
     * rather than an empty one.
     */
    private Map<String, String> resolveHeader() {
        Map<String, String> header = new HashMap<>();
        if (!TextUtils.isEmpty(mModel.getOsToken())) {
            header.put("osToken", mModel.getOsToken());
        }

        if (!TextUtils.isEmpty(mModel.getOsFileName())) {
            header.put("osFileName", mModel.getOsFileName());
        }

        return header;

    }

    /**
     * A non-empty upload id selects the multi-part endpoint. The zero-based slice number is sent
     * as partNumber plus one, so slice 0 is sent as partNumber=1. String values are URL encoded
     * as UTF-8.
     */
    private String resolveUrl() {
        StringBuilder url = new StringBuilder();
        if (TextUtils.isEmpty(mModel.getUploadId())) {
            url.append(Config.domain)
                    .append("/file/upload")
                    .append("?bucketName=")
                    .append(encodeQueryValue(mModel.getBucketName()));
        } else {
            // The key is the object name osFileName, so every slice of one file targets the same
            // object and is told apart by partNumber and uploadId.
            url.append(Config.domain)
                    .append("/file/multi/upload")
                    .append("?bucketName=")
                    .append(encodeQueryValue(mModel.getBucketName()))
                    .append("&")
                    .append("key=")
                    .append(encodeQueryValue(mModel.getOsFileName()))
                    .append("&")
                    .append("partNumber=")
                    .append(mModel.getSliceNum() + 1)
                    .append("&")
                    .append("uploadId=")
                    .append(encodeQueryValue(mModel.getUploadId()));
        }

        return url.toString();
    }

    /**
     * Returns null for null input, which StringBuilder.append then writes as the text null. If
     * UTF-8 were unsupported, the raw value is used unencoded. For example, "a b" becomes "a+b".
     */
    private static String encodeQueryValue(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * @param actionUrl    上传的服务端URL地址
     * @param uploadFile   本地文件的保存路径
     * @param headerParams 上传参数
     */
    private void upload(String actionUrl, String uploadFile, Map<String, String> headerParams) {
        // Both checks report through postFail and return before any connection is opened, so
        // nothing is sent for a bad path.
        if (TextUtils.isEmpty(uploadFile)) {
            postFail("文件路径为空");
            return;
        }

        File file = new File(uploadFile);
        if (!file.exists()) {
            postFail("上传的文件不存在");
            return;
        }

        DataOutputStream ds = null;
        HttpURLConnection conn = null;
        RandomAccessFile readFile = null;

        try {
            // A fresh random boundary per request makes it unlikely that the delimiter appears
            // inside the file bytes.
            final String boundary = UUID.randomUUID().toString(); //边界标识
            StringBuilder sb = new StringBuilder();
            // The preamble is the opening boundary line, then the part headers with the object
            // name as the form filename, then a blank line that separates those headers from the
            // raw bytes.
            sb.append("--").append(boundary).append("\r\n");
            sb.append("Content-Disposition: form-data; name=\"")
                    .append("file").append("\"; filename=\"")
                    .append(mModel.getOsFileName()).append("\"")
                    .append("\r\n");
            sb.append("Content-Type: ").append("multipart/form-data").append("\r\n")
                    .append("Content-Transfer-Encoding: binary").append("\r\n");
            sb.append("\r\n");
            String beforeText = sb.toString();
            // Measured in UTF-8 bytes rather than characters because this length feeds the
            // declared body length; a non-ASCII file name makes the two differ.
            byte[] before = beforeText.getBytes(StandardCharsets.UTF_8);

            sb.delete(0, sb.length());
            // CRLF ends the file data, and the boundary followed by -- marks the last part. With a
            // 36-character UUID this is always 2 + 2 + 36 + 2 + 2 = 44 bytes.
            sb.append("\r\n")
                    .append("--")
                    .append(boundary)
                    .append("--")
                    .append("\r\n");
            byte[] end = sb.toString().getBytes(StandardCharsets.UTF_8);

            URL url = new URL(actionUrl);

            String.format("上传地址: %s", actionUrl);
            // Proxy.NO_PROXY makes the request go direct, ignoring any system proxy setting.
            conn = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
            // Config.timeOut is treated as seconds and converted to milliseconds; only the read
            // timeout is set here.
            conn.setReadTimeout(Config.timeOut * 1000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            // The declared length must equal exactly what is written: preamble plus range plus
            // closing delimiter. For example, with a 200-byte preamble and startPos 0, endPos
            // 1048576, it is 200 + 1048576 + 44 = 1048820. Fixed-length mode streams the body
            // instead of buffering it.
            conn.setFixedLengthStreamingMode(before.length + end.length + mModel.getEndPos() - mModel.getStartPos());
            conn.setUseCaches(false);
            conn.setAllowUserInteraction(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            conn.setRequestProperty("Content-Length", String.valueOf(before.length + mModel.getEndPos() - mModel.getStartPos() + end.length));

            // These headers are set after the standard ones, so a key with the same name would
            // replace the earlier value.
            if (headerParams != null) {
                for (String key : headerParams.keySet()) {
                    conn.setRequestProperty(key, headerParams.get(key));
                }
            }

            ds = new DataOutputStream(conn.getOutputStream());
            // The preamble and closing text go through this UTF-8 writer while file bytes go
            // straight to ds. The writer is flushed before raw bytes follow so the parts reach the
            // stream in order.
            PrintWriter printWriter = new PrintWriter(new OutputStreamWriter(ds, "utf-8"), true);
            readFile = new RandomAccessFile(file, "r");
            printWriter.write(beforeText);
            printWriter.flush();
            // Both branches start reading at startPos.
            readFile.seek(mModel.getStartPos());

            int len;
            long total;
            byte[] buffer = new byte[1024];
            // A non-empty upload id selects slice mode, matching the multi-part URL chosen in
            // resolveUrl.
            if (!TextUtils.isEmpty(mModel.getUploadId())) {
                // upload slice
                total = 0;
                // Each read asks for at most the bytes still left. With a 2500-byte range the
                // requests are 1024, 1024, then 452, and total reaches 2500 and breaks.
                while (!isStop && (len = readFile.read(buffer, 0, (int) Math.min(buffer.length, mModel.getEndPos() - mModel.getStartPos() - total))) != -1) {
                    total += len;
                    ds.write(buffer, 0, len);
                    postProgress(len);
                    // Each read is capped at the bytes left in the range, so the total never
                    // exceeds endPos - startPos. The end position acts as an exclusive bound.
                    if (total >= mModel.getEndPos() - mModel.getStartPos()) {
                        break;
                    }
                }

                String.format("第%s  片文件,开始位置%s,结束位置%s,上传长度upload: total--->%s", mModel.getSliceNum(), mModel.getStartPos(), mModel.getEndPos(), total);
            } else {
                // upload full
                while (!isStop && (len = readFile.read(buffer)) != -1) {
                    // In this branch the file is read from startPos to its end with no range cap.
                    ds.write(buffer, 0, len);
                    postProgress(len);
                }

                String.format("full文件,开始位置%s,结束位置%s", mModel.getStartPos(), mModel.getEndPos());
            }

            // Raw bytes are flushed before the writer appends the closing delimiter, so the
            // delimiter cannot overtake buffered file data.
            ds.flush();
            readFile.close();

            sb.delete(0, sb.length());
            // Rebuilt with the same boundary and the same characters as end, whose byte count was
            // already included in the declared length.
            sb.append("\r\n").append("--").append(boundary).append("--").append("\r\n");
            printWriter.write(sb.toString());
            printWriter.flush();
            // Closing the writer also closes the OutputStreamWriter and ds beneath it, which ends
            // the request body.
            printWriter.close();

            // When stopped, the response is never read, and the stop callback fires instead of
            // success or failure.
            if (isStop) {
                postStop();
                ds.close();
                conn.disconnect();
            } else {
                int responseCode = conn.getResponseCode();
                // Only 200 counts as success; any other code, including other 2xx codes, goes to
                // the failure branch.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    StringBuilder response = new StringBuilder();
                    // Response lines are appended without separators, so line breaks in the body
                    // are dropped.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(convertInputStream(conn)));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                    reader.close();

                    String.format("run: 文件上传成功----%s", response.toString());
                    postSuccess(response.toString());
                } else {
                    String message = "response msg: " + conn.getResponseMessage() + "，code: " + responseCode;
                    String.format("run: 文件上传失败----%s", message);
                    // The callback receives the model id and the server's reason phrase.
                    postFail(mModel.getId() + "    " + conn.getResponseMessage());
                }

                ds.close();
                conn.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            postFail(mModel.getId() + "    " + e.toString());
        } finally {
            if (ds != null) {
                try {
                    ds.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void run() {
        // Renames the thread running this task to the model id.
        Thread.currentThread().setName(mModel.getId());
        String.format("run: 分片上传开始----%s", mModel.getId());

        String url = resolveUrl();
        Map<String, String> header = resolveHeader();
        String path = mModel.getPath();
        upload(url, path, header);

        // end thread 计数器减一
        mModel.getCountDownLatch().countDown();

        String.format("run: 分片上传结束----%s", mModel.getId());
    }

    /**
     * end stop thread
     */
    public void stopUpload() {
        // Only sets the flag. The copy loop notices it at its next read, so at most one more
        // 1024-byte buffer is written. A stop after the loop still makes the task skip the
        // response.
        isStop = true;
    }

    /**
     * Picks a decompressor by substring match on Content-Encoding: gzip first, then deflate. A
     * missing or other encoding is read as is.
     */
    private InputStream convertInputStream(HttpURLConnection conn) throws IOException {
        String encoding = conn.getHeaderField("Content-Encoding");
        if (TextUtils.isEmpty(encoding)) {
            return conn.getInputStream();
        } else if (encoding.contains("gzip")) {
            return new GZIPInputStream(conn.getInputStream());
        } else if (encoding.contains("deflate")) {
            return new InflaterInputStream(conn.getInputStream());
        }

        return conn.getInputStream();
    }

    /**
     * Reports the byte count of the latest write, not a running total, so listeners must sum the
     * values.
     */
    private void postProgress(long progress) {
        if (callback != null) {
            callback.onProgress(progress);
        }
    }

    private void postStop() {
        if (callback != null) {
            callback.stop();
        }
    }

    private void postSuccess(String success) {
        if (callback != null) {
            callback.onSuccess(success);
        }
    }

    private void postFail(String fail) {
        if (callback != null) {
            callback.onFail(fail);
        }
    }

    public interface SubUploadTakCallback {
        /**
         * 自定义回调接口，通过回调将当前进度传递出去
         *
         * @param progress
         */
        void onProgress(long progress);

        /**
         * Receives the whole response body as one string with line breaks removed.
         */
        void onSuccess(String response);

        /**
         * Receives either a fixed message for a bad path, or the model id followed by the reason
         * phrase or exception text.
         */
        void onFail(String message);

        /**
         * 自定义回调接口
         * onStop
         */
        void stop();
    }
}
