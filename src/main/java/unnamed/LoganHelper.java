/*
 * Formats application events as JSON log entries, hands them to LoganWriter, and uploads log files
 * by their date name. The static LoganConfig set by init supplies the context, identity,
 * encryption key, extra info and upload URL. It must exist before getInstance is first called,
 * because the singleton's preferences field reads it during construction. Write methods drop
 * entries until LoganWriter reports itself initialized, which initLoganFile arranges, and each
 * builder fills the shared base fields through fillBaseEntity before Gson serializes the entity.
 * Uploads flush pending entries first and report each file's outcome through UploadCallback.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.drasano.entity.LogBaseEntity;
import com.drasano.entity.LogCustomEntity;
import com.drasano.entity.LogExceptionEntity;
import com.drasano.entity.LogFileHeaderEntity;
import com.drasano.entity.LogHttpEntity;
import com.drasano.entity.LogLoginEntity;
import com.drasano.entity.LogNettyEntity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class LoganHelper {

    /**
     * Shared by every instance and set only by init; only setUserId checks it for null before use.
     */
    public static LoganConfig logan;

    /**
     * Initialized with the instance, so constructing LoganHelper before init throws a
     * NullPointerException.
     */
    public final SharedPreferences preferences =
            logan.getContext().getSharedPreferences("logan_config", Context.MODE_PRIVATE);


    /**
     * 更新日志上传的URL地址
     */
    public static void updatePublishUrl(String url) {
        // Empty input and an unchanged URL return early, so nothing is logged or rewritten. The
        // URL is persisted before the live config is switched.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String oldUrl = LoganHelper.getCachedPublishUrl();
        if (url.equals(oldUrl)) {
            return;
        }
        LoganHelper.cachePublishUrl(url);
        LogHelper.i("Logan URL cached: " + oldUrl + " -> " + url);
        LoganHelper.logan.setPublishUrl(url);
        LogHelper.i("Logan URL updated: " + oldUrl + " -> " + url);
    }

    public static LoganConfig init(Context context) {
        logan = new LoganConfig(context);
        return logan;
    }

    /**
     * Stores the URL under a fixed SPUtils key. Empty values are ignored, so a stored URL is never
     * erased.
     */
    public static void cachePublishUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            SPUtils.getInstance().put("cached_logan_publish_url", url);
        }
    }

    /**
     * Returns an empty string when nothing was cached, which never equals the non-empty url
     * checked in updatePublishUrl.
     */
    public static String getCachedPublishUrl() {
        return SPUtils.getInstance().getString("cached_logan_publish_url", "");
    }

    public static LoganHelper getInstance() {
        return SingletonHolder.get();
    }

    /**
     * The holder class is initialized on first access, so the JVM creates INSTANCE lazily and only
     * once.
     */
    public static class SingletonHolder {

        public static final LoganHelper INSTANCE = new LoganHelper();

        public static LoganHelper get() {
            return INSTANCE;
        }
    }

    public LoganHelper() {
    }

    /**
     * Every write method returns silently when LoganWriter is not initialized. The second argument
     * is fixed per category: 3 for HTTP, 2 for Netty, 1 for exceptions, and 0 for custom and login
     * entries.
     */
    public void writeHttpLog(String type, String content) {
        if (LoganWriter.isInitialized()) {
            LoganWriter.write(buildHttpJson(type, content), 3);
        }
    }

    /**
     * The request and response variants share buildFullHttpJson. A request carries the exception
     * and a null response; a response carries the reverse.
     */
    public void writeHttpRequest(String type, String url, String method, String params, String ztid, String exception) {
        if (LoganWriter.isInitialized()) {
            String content = buildFullHttpJson(type, url, method, params, ztid, null, exception);
            LoganWriter.write(content, 3);
        }
    }

    public void writeHttpResponse(String type, String url, String method, String params, String ztid, String response) {
        if (LoganWriter.isInitialized()) {
            String content = buildFullHttpJson(type, url, method, params, ztid, response, null);
            LoganWriter.write(content, 3);
        }
    }

    public void writeNettyLog(String type, String content) {
        if (LoganWriter.isInitialized()) {
            LoganWriter.write(buildNettyJson(type, content), 2);
        }
    }

    public void writeNettyLogWithHost(String type, String currentHost, int port, String content) {
        if (LoganWriter.isInitialized()) {
            LoganWriter.write(buildNettyJsonWithHost(type, currentHost, port, content), 2);
        }
    }

    public void ignoreLog(String type, String content) {
        //do nothing;
    }

    public void writeCustomLog(String type, String content) {
        if (LoganWriter.isInitialized()) {
            LoganWriter.write(buildCustomJson(type, content), 0);
        }
    }

    /**
     * Flushed immediately after writing, unlike the other write methods.
     */
    public void writeExceptionLog(String type, String content) {
        if (LoganWriter.isInitialized()) {
            LoganWriter.write(buildExceptionJson(type, content), 1);
            LoganWriter.flush();
        }
    }

    /**
     * Flushes before uploading so buffered entries are part of the file. Any exception while
     * gathering device data or starting the upload is reported as onFailure for that file, when a
     * callback was given.
     */
    public void publishLog(String fileName, UploadCallback callback) {
        try {
            String deviceId = DeviceInfoUtil.getDeviceId(logan.getContext());
            String orgCode = logan.getOrgCode();
            String appId = logan.getAppId();
            String sdkVersion = Build.VERSION.RELEASE;
            String appVersion = DeviceInfoUtil.getVersionName(logan.getContext());
            LoganWriter.flush();
            LoganWriter.upload(logan.getPublishUrl(), fileName, deviceId, orgCode, appId, sdkVersion, appVersion,
                    (statusCode, result) -> onUploadResult(callback, fileName, statusCode, result));
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(fileName);
            }
            return;
        }
    }

    public void publishRecently(final UploadCallback callback) {
        LogHelper.i("上传最近两天的日志");
        List<String> logNames = new ArrayList<>();
        // Names are the local date in yyyy-MM-dd format for today and yesterday. Each file is
        // uploaded separately, so the callback fires once per file.
        logNames.add(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));
        logNames.add(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(DeviceInfoUtil.getYesterday()));
        for (String logName: logNames) {
            LogHelper.i("日志名称= " + logName);
            getInstance().publishLog(logName, new LoganHelper.UploadCallback() {
                @Override
                public void onSuccess(String logName) {
                    LogHelper.i("publishRecently，日志上传成功，日志名称= " + logName);
                    if (callback != null) {
                        callback.onSuccess(logName);
                    }
                }

                @Override
                public void onFailure(String logName) {
                    LogHelper.e("publishRecently，日志上传失败，日志名称= " + logName);
                    if (callback != null) {
                        callback.onFailure(logName);
                    }
                }
            });
        }
    }

    public void publishTodayLog(final LoganHelper.UploadCallback callback) {
        LogHelper.i("上传今天的日志");
        // The upLoadLogan flag is set before the upload and cleared only on success, so it stays
        // true after a failure.
        SPUtils.getInstance().put("upLoadLogan", true, true);
        String logName = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        LogHelper.i("日志名称= " + logName);
        getInstance().publishLog(logName, new LoganHelper.UploadCallback() {
            @Override
            public void onSuccess(String logName) {
                LogHelper.i("publishRecently，日志上传成功，日志名称= " + logName);
                SPUtils.getInstance().put("upLoadLogan", false, true);
                if (callback != null) {
                    callback.onSuccess(logName);
                }
            }

            @Override
            public void onFailure(String logName) {
                LogHelper.e("publishRecently，日志上传失败，日志名称= " + logName);
                if (callback != null) {
                    callback.onFailure(logName);
                }
            }
        });
    }

    public HashMap<String, Long> getLogFileMap() {
        try {
            // Any exception, including a ClassCastException when the returned map is not a
            // HashMap, yields null instead of a map.
            return (HashMap<String, Long>) LoganWriter.getAllFilesInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public void flush() {
        if (LoganWriter.isInitialized()) {
            LoganWriter.flush();
        }
    }

    /**
     * Files go under a subdirectory named by orgCode. The same key bytes, in the platform charset,
     * serve as both the encryption key and the IV. This must run before the write methods do
     * anything.
     */
    public void initLoganFile(boolean zipEncrypt, String loganFileDir, String orgCode) {
        LoganWriter.init(new LoganParams.Builder()
                .setDir(loganFileDir)
                .setFileName(orgCode + File.separator + logan.getFileName())
                .setEncryptKey(logan.getEncryptKey().getBytes())
                .setEncryptIv(logan.getEncryptKey().getBytes())
                .setFileHeader(buildFileHeaderJson())
                .build());
        LoganWriter.setZipEncrypt(zipEncrypt);
        LoganWriter.setStatusListener((command, code) -> logCommand(command, code));
    }

    /**
     * Logs the status and body, decoded in the platform charset, before checking the callback, so
     * results are recorded even without one. Only exactly 200 counts as success; 201 or 204 report
     * failure.
     */
    public static void onUploadResult(UploadCallback callback, String logName, int statusCode, byte[] result) {
        LogHelper.i("日志上传结果, http状态码: " + statusCode + ", 详细: "
                + (result != null ? new String(result) : ""));
        if (callback == null) {
            return;
        }
        if (statusCode == 200) {
            callback.onSuccess(logName);
        } else {
            callback.onFailure(logName);
        }
    }

    public static void logCommand(String command, int code) {
        LogHelper.i("clogan > cmd : " + command + " | code : " + code);
    }

    public final String buildLoginJson() {
        LogLoginEntity entity = new LogLoginEntity();
        entity.setUserId(logan.getUserId());
        entity.setUserName(logan.getUserName());
        entity.setOrgName(logan.getOrgName());
        return new Gson().toJson(entity);
    }

    public final String buildCustomJson(String type, String content) {
        LogCustomEntity entity = new LogCustomEntity();
        fillBaseEntity(entity, type, content);
        return new Gson().toJson(entity);
    }

    public final String buildExceptionJson(String type, String content) {
        LogExceptionEntity entity = new LogExceptionEntity();
        fillBaseEntity(entity, type, content);
        return new Gson().toJson(entity);
    }

    public final String buildFileHeaderJson() {
        LogFileHeaderEntity entity = new LogFileHeaderEntity();
        entity.setAppVersionCode(DeviceInfoUtil.getVersionCode(logan.getContext()) + "");
        entity.setAppVersionName(DeviceInfoUtil.getVersionName(logan.getContext()));
        entity.setSimOperator(DeviceInfoUtil.getSimOperator(logan.getContext()));
        entity.setOperatorName(DeviceInfoUtil.getOperatorName(logan.getContext()));
        // The version code becomes a string by concatenation. If serialization fails, an error
        // text is returned as the header instead of throwing.
        try {
            return new Gson().toJson(entity);
        } catch (Exception e) {
            return "buildLoganFileHeader failed, e= " + e.getMessage();
        }
    }

    public final String buildHttpJson(String type, String content) {
        LogHttpEntity entity = new LogHttpEntity();
        fillBaseEntity(entity, type, content);
        return new Gson().toJson(entity);
    }

    /**
     * The content field is left empty and details go into dedicated fields; the default Gson omits
     * the null response or exception.
     */
    public final String buildFullHttpJson(String type, String url, String method, String params, String ztid, String response, String exception) {
        LogHttpEntity entity = new LogHttpEntity();
        fillBaseEntity(entity, type, "");
        entity.setZtid(ztid);
        entity.setRequestPath(url);
        entity.setRequestMethod(method);
        entity.setRequestParams(params);
        entity.setResponse(response);
        entity.setException(exception);
        return new Gson().toJson(entity);
    }

    public final String buildNettyJson(String type, String content) {
        LogNettyEntity entity = new LogNettyEntity();
        fillBaseEntity(entity, type, content);
        return new Gson().toJson(entity);
    }

    public final String buildNettyJsonWithHost(String type, String currentHost, int port, String content) {
        LogNettyEntity entity = new LogNettyEntity();
        fillBaseEntity(entity, type, content);
        entity.setCurrentHost(currentHost);
        entity.setCurrentPort(port);
        return new Gson().toJson(entity);
    }

    /**
     * Extra info is embedded as a JSON string inside the entry. An empty net IP becomes the
     * placeholder 未知IP, and the network type is stored by enum name.
     */
    public final void fillBaseEntity(LogBaseEntity entity, String type, String content) {
        entity.setLogTag(type);
        entity.setLogContent(content);
        entity.setLogExtInfo(new Gson().toJson(logan.getExtInfo()));
        entity.setNetIp(TextUtils.isEmpty(logan.getNetIp()) ? "未知IP" : logan.getNetIp());
        entity.setNetType(NetworkTypeUtil.getNetworkType(logan.getContext()).name());
    }

    /**
     * 设置用户ID，用以记录日志
     */
    public void setUserId(String userId) {
        // Ignored before init, unlike setUserInfo, which needs logan set.
        if (logan != null) {
            logan.updateUserId(userId);
        }
    }

    /**
     * 设置用户信息，并记录一条日志
     */
    public void setUserInfo(String userId, String userName) {
        logan.setUserId(userId);
        logan.setUserName(userName);
        // The user fields change even when the writer is not initialized; only the login entry is
        // skipped.
        if (LoganWriter.isInitialized()) {
            String content = buildLoginJson();
            LoganWriter.write(content, 0);
        }
    }

    public LoganConfig getLogan() {
        return logan;
    }

    /**
     * Receives the log file name on success or failure of its upload.
     */
    public interface UploadCallback {
        void onFailure(String logName);
        void onSuccess(String logName);
    }
}
