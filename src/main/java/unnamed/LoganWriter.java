/*
 * All state is static and shared. write turns a record into a JSON line and appends it to an
 * in-memory buffer under LOCK. flushLocked appends the buffer to the file of the buffer's day,
 * adding the header only when that file is missing or empty. The buffer is written when it reaches
 * BUFFER_LIMIT, when a record of another day arrives, on flush and before each upload. upload
 * reads a whole day file, optionally gzips and AES-encrypts it, and posts it asynchronously with
 * OkHttp. init must run first: until then write is ignored and getLogFile throws.
 */
package unnamed;

import android.util.Base64;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The local log: records are buffered in memory and appended, one JSON line each, to a file per
 * day (named yyyy-MM-dd) under dir/fileName. A new day file starts with the header line. Uploads
 * POST one day file, as a form, to the given URL.
 */
public final class LoganWriter {

    /** Receives what the writer did and its result code: 0 for success, negative for failure. */
    public interface StatusListener {
        void onStatus(String command, int code);
    }

    /** Receives the HTTP status of an upload (-1 when no answer came) and the answer body. */
    public interface UploadListener {
        void onResult(int statusCode, byte[] result);
    }

    /**
     * Command names passed to the StatusListener with each result code.
     */
    public static final String CMD_INIT = "logan_init";
    public static final String CMD_FLUSH = "logan_flush";
    public static final String CMD_UPLOAD = "logan_upload";

    /**
     * Counted in chars of the StringBuilder, not bytes.
     */
    private static final int BUFFER_LIMIT = 16 * 1024;
    /**
     * One lock guards buffer, bufferDay and the file appends; init takes it too, so params does
     * not change in the middle of a flush.
     */
    private static final Object LOCK = new Object();

    private static volatile LoganParams params;
    private static volatile boolean zipEncrypt;
    private static volatile StatusListener statusListener;
    private static final StringBuilder buffer = new StringBuilder();
    /**
     * The day of every record in the buffer; all of them share it, because a record of a new day
     * flushes the older ones first.
     */
    private static String bufferDay;
    /**
     * Built lazily by httpClient, which is synchronized on the class.
     */
    private static OkHttpClient client;

    private LoganWriter() {
    }

    public static void init(LoganParams loganParams) {
        synchronized (LOCK) {
            params = loganParams;
            // isDirectory is checked first, so an existing dir reports success, and mkdirs also
            // creates missing parents. On failure -1 is reported but params stay set, so later
            // flushes still try.
            boolean ok = logDir().isDirectory() || logDir().mkdirs();
            status(CMD_INIT, ok ? 0 : -1);
        }
    }

    public static boolean isInitialized() {
        return params != null;
    }

    public static void setZipEncrypt(boolean value) {
        zipEncrypt = value;
    }

    public static void setStatusListener(StatusListener listener) {
        statusListener = listener;
    }

    /**
     * Buffers one record of the given type; the buffer goes to disk when it is large or the day
     * changes, and on flush.
     */
    public static void write(String content, int type) {
        // Dropped silently, with no status, before init or for null content.
        if (params == null || content == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // The day comes from the record's own time in the device's time zone. A record made at
        // 23:59 goes to that day's file even when it is flushed after midnight.
        String day = dayName(new Date(now));
        JsonObject line = new JsonObject();
        line.addProperty("type", type);
        line.addProperty("time", now);
        // Content that parses as a JSON object or array is embedded as structure; anything else,
        // even a bare number, becomes a JSON string.
        line.add("content", parseOrText(content));
        synchronized (LOCK) {
            // A record of a new day first flushes the previous day's records, so each file holds
            // only its own day.
            if (bufferDay != null && !bufferDay.equals(day)) {
                flushLocked();
            }
            bufferDay = day;
            // Gson's toString is compact JSON on one line, and newlines inside strings are
            // escaped, so one line is exactly one record.
            buffer.append(line).append('\n');
            // Example: a buffer of 16000 chars plus a 500-char line reaches 16500, at least 16384,
            // and is flushed at once.
            if (buffer.length() >= BUFFER_LIMIT) {
                flushLocked();
            }
        }
    }

    public static void flush() {
        synchronized (LOCK) {
            flushLocked();
        }
    }

    /**
     * Day file name to size in bytes, for every day file kept.
     */
    public static HashMap<String, Long> getAllFilesInfo() {
        HashMap<String, Long> map = new HashMap<>();
        // Before init the map is empty rather than an error.
        if (params == null) {
            return map;
        }
        // listFiles returns null when the directory is missing or unreadable; sub directories are
        // skipped.
        File[] files = logDir().listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    map.put(file.getName(), file.length());
                }
            }
        }
        return map;
    }

    /**
     * The day file of the given name, whether or not it exists yet.
     */
    public static File getLogFile(String dayName) {
        if (params == null) {
            throw new IllegalStateException("LoganWriter not initialized");
        }
        return new File(logDir(), dayName);
    }

    /**
     * Sends the day file fileName to url in the background. Throws when there is nothing to send;
     * otherwise the listener gets the outcome.
     */
    public static void upload(String url, String fileName, String deviceId, String orgCode, String appId,
                              String sdkVersion, String appVersion, UploadListener listener) throws IOException {
        if (url == null || url.trim().isEmpty()) {
            throw new IllegalStateException("no log upload url");
        }
        // Flushes first, so records still in memory are on disk before the file is read.
        flush();
        File file = getLogFile(fileName);
        // A day with no file, for example a day when no record was written, throws at once and no
        // request is made.
        if (!file.isFile()) {
            throw new FileNotFoundException(file.getPath());
        }
        // The whole file is read into memory and later Base64-encoded, which makes the form field
        // about a third larger than the bytes.
        byte[] body = Files.readAllBytes(file.toPath());
        // Read once, so the flag sent in the form matches what was actually done to the body.
        boolean packed = zipEncrypt;
        if (packed) {
            body = zipAndEncrypt(body);
        }
        // A form: the upload facts as fields and the day file itself, Base64, in "file".
        FormBody form = new FormBody.Builder()
                .add("fileDate", fileName)
                .add("deviceId", nonNull(deviceId))
                .add("orgCode", nonNull(orgCode))
                .add("appId", nonNull(appId))
                .add("sdkVersion", nonNull(sdkVersion))
                .add("appVersion", nonNull(appVersion))
                .add("zipEncrypt", packed ? "1" : "0")
                .add("file", Base64.encodeToString(body, Base64.NO_WRAP))
                .build();
        Request request = new Request.Builder().url(url.trim()).post(form).build();
        // enqueue returns at once; both callbacks run on an OkHttp thread, not the caller's.
        httpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // With no answer the listener gets -1 and the exception message as bytes, or null
                // when there is none.
                status(CMD_UPLOAD, -1);
                if (listener != null) {
                    listener.onResult(-1, e.getMessage() == null ? null : e.getMessage().getBytes());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the body. A non-2xx answer still reaches the listener
                // with its real code and body; only the status is -1.
                try (ResponseBody responseBody = response.body()) {
                    byte[] result = responseBody == null ? null : responseBody.bytes();
                    status(CMD_UPLOAD, response.isSuccessful() ? 0 : -1);
                    if (listener != null) {
                        listener.onResult(response.code(), result);
                    }
                }
            }
        });
    }

    private static void flushLocked() {
        // Nothing to do before init, on an empty buffer, or before any record has set bufferDay.
        if (params == null || buffer.length() == 0 || bufferDay == null) {
            return;
        }
        File file = new File(logDir(), bufferDay);
        try {
            File dir = file.getParentFile();
            // The parent is created again in case it was removed after init; if mkdirs fails, the
            // open below throws and the flush reports -1.
            if (dir != null && !dir.isDirectory()) {
                dir.mkdirs();
            }
            // Missing or zero length counts as fresh, so the header is written once per day file,
            // as its first line.
            boolean fresh = !file.exists() || file.length() == 0;
            try (Writer out = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
                if (fresh && params.getFileHeader() != null) {
                    JsonObject header = new JsonObject();
                    header.add("header", parseOrText(params.getFileHeader()));
                    out.write(header.toString());
                    out.write('\n');
                }
                out.write(buffer.toString());
            }
            // Cleared only after a successful write; on IOException the records stay and go out
            // with the next flush.
            buffer.setLength(0);
            status(CMD_FLUSH, 0);
        } catch (IOException e) {
            status(CMD_FLUSH, -1);
        }
    }

    private static byte[] zipAndEncrypt(byte[] data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the gzip stream before the bytes are read writes its trailer; reading any
        // earlier would give an incomplete archive.
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(data);
        }
        byte[] key = params.getEncryptKey();
        byte[] iv = params.getEncryptIv();
        // AES-128 in CBC mode needs exactly 16 bytes of key and 16 of iv; otherwise upload throws
        // this IOException before any request is made.
        if (key == null || key.length != 16 || iv == null || iv.length != 16) {
            throw new IOException("log encryption key or iv missing or not 16 bytes");
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            // PKCS5 padding always adds 1 to 16 bytes, up to the next multiple of 16: a 100-byte
            // gzip output becomes 112 bytes.
            return cipher.doFinal(bytes.toByteArray());
        } catch (Exception e) {
            throw new IOException("log encryption failed", e);
        }
    }

    private static File logDir() {
        // Day files sit directly in this directory, so fileName may add a sub folder under the
        // base dir.
        return new File(params.getDir(), params.getFileName());
    }

    private static com.google.gson.JsonElement parseOrText(String content) {
        try {
            com.google.gson.JsonElement element = JsonParser.parseString(content);
            if (element.isJsonObject() || element.isJsonArray()) {
                return element;
            }
        } catch (Exception ignored) {
        }
        return new com.google.gson.JsonPrimitive(content);
    }

    private static String dayName(Date date) {
        // A new SimpleDateFormat per call because the class is not thread-safe; the default time
        // zone decides where one day ends.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    private static synchronized OkHttpClient httpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    private static void status(String command, int code) {
        // Read into a local once, so clearing the listener from another thread cannot leave a null
        // between the check and the call.
        StatusListener listener = statusListener;
        if (listener != null) {
            listener.onStatus(command, code);
        }
    }
}
