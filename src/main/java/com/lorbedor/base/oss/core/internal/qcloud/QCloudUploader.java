/*
 * Runs one upload from start to end on the calling thread, since each call is executed
 * synchronously. start checks the credentials and picks the file, with a "path" parameter taking
 * priority over filePath. It then builds the bucket URL and a signature valid for SIGN_VALIDITY
 * seconds and sends the PUT, retrying server errors up to retryTimes more times. The outcome
 * reaches callback as onSuccess with the URL or onFail with the last error; nothing is reported
 * after a cancel. cancel shares mCall and mCanceled with the retry loop, so it can act from
 * another thread.
 */
package com.lorbedor.base.oss.core.internal.qcloud;

import android.text.TextUtils;

import com.lorbedor.base.oss.core.RealBaseUploader;
import com.lorbedor.base.oss.core.UploadClient;
import com.lorbedor.base.oss.core.UploadModel;
import com.lorbedor.base.oss.core.UploadResult;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Source;

/**
 * Uploads a single file to Tencent Cloud object storage (storage type "3") with one signed PUT
 * Object request: the bucket's host is bucket + "." + the endpoint's host (or
 * cos.&lt;region&gt;.myqcloud.com without an endpoint), the object key is the model's ossPath, and the
 * request carries a version 5 (HMAC-SHA1) signature of the STS key with its session token. Pause and
 * resume are not supported; cancel stops the request.
 */
public class QCloudUploader extends RealBaseUploader {

    /** How long a signature stays valid, in seconds. */
    private static final long SIGN_VALIDITY = 600;

    /**
     * Holds the call of the attempt in flight and is replaced on each retry. It is volatile so
     * cancel sees the latest call.
     */
    private volatile Call mCall;
    /**
     * Checked before every attempt and after the loop; once it is set, no new attempt starts and
     * onFail is never sent.
     */
    private volatile boolean mCanceled;
    /**
     * Epoch milliseconds of the last onProgress report. ProgressBody compares it with the current
     * time to keep reports at least one second apart.
     */
    private long mLastProgressTime = 0;

    public QCloudUploader(UploadClient client, UploadModel model) {
        super(client, model);
    }

    @Override
    public void start() {
        // If a required credential or bucket setting is missing, the upload ends here with onFail
        // and no request is made.
        if (paramMissing()) {
            if (callback != null) {
                // The secret and the token appear as *** when present and as empty text when
                // absent. The message shows which ones are missing without printing them.
                callback.onFail(originalModel.tag(), new IllegalArgumentException(String.format("Missing required upload parameters,accessKey：%s,accessKeySecret：%s,securityToken：%s,bucket：%s,endPoint：%s",
                        originalModel.accessKeyId(),
                        TextUtils.isEmpty(originalModel.accessKeySecret()) ? "" : "***",
                        TextUtils.isEmpty(originalModel.securityToken()) ? "" : "***",
                        originalModel.bucket(),
                        originalModel.endPoint())));
            }
            return;
        }
        // A String "path", as FileEncryptInterceptor sets for a sealed copy, replaces filePath; a
        // value of any other type makes the cast throw.
        Object path = originalModel.penetrateParams().get("path");
        File file = new File(path == null ? originalModel.filePath() : (String) path);
        String key = originalModel.ossPath();
        // Drops a leading slash so the URL doesn't get a double slash: "/img/a.jpg" gives key
        // "img/a.jpg" and pathName "/img/a.jpg".
        if (key.startsWith("/")) {
            key = key.substring(1);
        }
        String scheme = getEndPointScheme(originalModel.endPoint());
        if (TextUtils.isEmpty(scheme)) {
            scheme = "https";
        }
        // Bucket "b-1" with service host "cos.r.myqcloud.com" gives "b-1.cos.r.myqcloud.com". The
        // same string is both signed and used in the URL, so the two must stay equal.
        String host = originalModel.bucket() + "." + serviceHost();
        String pathName = "/" + encodePath(key);
        String url = scheme + "://" + host + pathName;

        // Seconds since the epoch: with now at 1000 the window is "1000;1600", used as both the
        // sign time and the key time.
        long now = System.currentTimeMillis() / 1000;
        String keyTime = now + ";" + (now + SIGN_VALIDITY);
        // Signs file.length(), the same value ProgressBody declares as the body length, so the
        // file must not change before the request is sent.
        String authorization = authorization(originalModel.accessKeyId(), originalModel.accessKeySecret(),
                "put", pathName, host, file.length(), keyTime);

        OkHttpClient http = new OkHttpClient.Builder()
                .connectTimeout(client.connectionTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(client.socketTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(client.socketTimeout(), TimeUnit.MILLISECONDS)
                .build();
        // Only content-length and host are signed, so the token and Content-Disposition headers
        // can change without touching authorization.
        Request request = new Request.Builder()
                .url(url)
                .header("Authorization", authorization)
                .header("x-cos-security-token", originalModel.securityToken())
                .header("Content-Disposition", "inline")
                .put(new ProgressBody(file))
                .build();

        // retryTimes 2 gives 3 attempts; 0 or a negative value still gives 1.
        int attempts = Math.max(1, client.retryTimes() + 1);
        Exception last = null;
        // The same Request is reused. ProgressBody reopens the file on every write, so each retry
        // sends it from the first byte.
        for (int i = 0; i < attempts && !mCanceled; i++) {
            mCall = http.newCall(request);
            try (Response response = mCall.execute()) {
                if (response.isSuccessful()) {
                    UploadResult result = new UploadResult();
                    result.setUrl(url);
                    if (callback != null) callback.onSuccess(originalModel.tag(), result);
                    return;
                }
                // The body is read only for the error text. A 403 response ends the loop at once,
                // while a 503 is tried again.
                String body = response.body() != null ? response.body().string() : "";
                last = new IOException("QCloud put object failed, code= " + response.code() + ", body= " + body);
                // Only server errors are tried again; a refused request would be refused again.
                if (response.code() < 500) {
                    break;
                }
            } catch (IOException e) {
                last = e;
            }
        }
        // A canceled upload reports nothing here; cancel itself sends onStop.
        if (mCanceled) {
            return;
        }
        // last is never null here: the loop ran at least once, and every attempt that didn't
        // return set it.
        if (callback != null) callback.onFail(originalModel.tag(), last);
    }

    @Override
    public void cancel() {
        super.cancel();
        mCanceled = true;
        Call call = mCall;
        // Before the first call exists there is nothing to stop and no onStop is sent; the flag
        // alone keeps start from sending anything.
        if (call == null) return;
        call.cancel();
        if (callback != null) {
            callback.onStop(originalModel.tag());
        }
    }

    /**
     * Finds the storage host without the bucket, in this order: what getEndpoint finds in
     * endPoint, then a bare endPoint with no "://", then the default host built from region().
     */
    private String serviceHost() {
        String endPoint = originalModel.endPoint();
        String host = getEndpoint(endPoint);
        if (TextUtils.isEmpty(host) && !TextUtils.isEmpty(endPoint) && !endPoint.contains("://")) {
            host = endPoint;
        }
        if (TextUtils.isEmpty(host)) {
            host = "cos." + originalModel.region() + ".myqcloud.com";
        }
        // An endpoint given with the bucket already in front keeps only the service part.
        String prefix = originalModel.bucket() + ".";
        // With bucket "b-1", "b-1.cos.r.myqcloud.com" becomes "cos.r.myqcloud.com", so start
        // doesn't build "b-1.b-1.cos.r.myqcloud.com".
        return host.startsWith(prefix) ? host.substring(prefix.length()) : host;
    }

    /**
     * The Authorization value of a request signed over its host and content-length headers.
     */
    static String authorization(String secretId, String secretKey, String method, String pathName,
                                String host, long contentLength, String keyTime) {
        // Names the signed headers in the same order as httpHeaders; adding a header means
        // changing both.
        String headerList = "content-length;host";
        String httpHeaders = "content-length=" + contentLength + "&host=" + encode(host);
        // Joins the lower-case method, the encoded path, an empty line for URL parameters and the
        // headers, each ending in a newline. A five-byte upload gives "put", "/img/a.jpg", an
        // empty line and "content-length=5&host=...".
        String httpString = method.toLowerCase(Locale.ROOT) + "\n" + pathName + "\n" + "" + "\n" + httpHeaders + "\n";
        String stringToSign = "sha1\n" + keyTime + "\n" + sha1Hex(httpString) + "\n";
        // Two HMAC-SHA1 steps: the secret signs keyTime to give a key tied to that window, and
        // that key's hex text then signs stringToSign.
        String signKey = hmacSha1Hex(secretKey, keyTime);
        String signature = hmacSha1Hex(signKey, stringToSign);
        return "q-sign-algorithm=sha1&q-ak=" + secretId
                + "&q-sign-time=" + keyTime
                + "&q-key-time=" + keyTime
                + "&q-header-list=" + headerList
                + "&q-url-param-list="
                + "&q-signature=" + signature;
    }

    /**
     * URLEncoder does form encoding, and the replacements turn it into percent-encoding: "a b*~"
     * becomes "a+b*%7E" and then "a%20b%2A~".
     */
    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Encodes each segment but keeps the slashes: "img/a b.jpg" gives "img/a%20b.jpg". The -1
     * limit keeps a trailing empty segment, so "dir/" stays "dir/".
     */
    private static String encodePath(String key) {
        StringBuilder sb = new StringBuilder();
        for (String part : key.split("/", -1)) {
            if (sb.length() > 0) sb.append('/');
            sb.append(encode(part));
        }
        return sb.toString();
    }

    private static String sha1Hex(String text) {
        try {
            return hex(MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hmacSha1Hex(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return hex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Writes two lower-case digits per byte, high half first. The masks drop the sign, so byte -1
     * gives "ff" and byte 10 gives "0a".
     */
    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    /** The file as request body, reporting progress about once a second and at the end. */
    private final class ProgressBody extends RequestBody {
        private final File file;

        ProgressBody(File file) {
            this.file = file;
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse("application/octet-stream");
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    long now = System.currentTimeMillis();
                    // The first chunk after more than a second reports, and so does the final one,
                    // so steady writes every 0.2 s report about every fifth chunk.
                    if ((now - mLastProgressTime > 1000 || written == total) && callback != null) {
                        mLastProgressTime = now;
                        callback.onProgress(originalModel.tag(), total, written);
                    }
                }
            });
            try (Source source = Okio.source(file)) {
                counting.writeAll(source);
            }
            // Without this flush, bytes left in the counting buffer would never reach the request,
            // and the final progress report would not fire.
            counting.flush();
        }
    }
}
