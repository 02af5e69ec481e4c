/*
 * The static side stores the upload URL and runs init, which builds the shared LoganConfig through
 * LoganHelper and points the log files at files/logan. The instance side is a gate: every write
 * and upload first checks ready(), which is true once LoganHelper.logan is set. Calls made before
 * init are dropped, and uploads fail at once through their callback. wrap adapts the public
 * UploadCallback to LoganHelper's own and tolerates a null callback. LogContext writes a record
 * each time its server address is set.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Configuration of the log uploader: where collected logs are sent. The navigation answer can
 * name an upload URL, which replaces the one in use.
 * The instance side is what the screens and the IM layer log through; it hands records to
 * LoganHelper and does nothing before the app has called init.
 */
public final class LoganConfigurator {

    /**
     * volatile, so a URL set on one thread is seen by LoganConfig.getPublishUrl on any other.
     */
    private static volatile String uploadUrl;

    private static final LoganConfigurator INSTANCE = new LoganConfigurator();

    private LoganConfigurator() {}

    public static void setUploadUrl(String url) {
        // A blank URL is rejected rather than stored, so the URL in use is never replaced by an
        // empty one; surrounding spaces are trimmed.
        if (url == null || url.trim().isEmpty()) {
            throw new IllegalArgumentException("empty upload url");
        }
        uploadUrl = url.trim();
    }

    public static String getUploadUrl() {
        return uploadUrl;
    }

    public static LoganConfigurator getInstance() {
        return INSTANCE;
    }

    /**
     * Sets up the shared config and the log files under the app's files dir ("logan"), so the
     * write methods take effect from here on.
     */
    public static void init(Context context) {
        // LoganHelper.init must come first: the directory comes from the returned config's
        // context, and its org code is passed on to initLoganFile.
        LoganConfig config = LoganHelper.init(context);
        File dir = new File(config.getContext().getFilesDir(), "logan");
        LoganHelper.getInstance().initLoganFile(false, dir.getPath(), config.getOrgCode());
    }

    private static boolean ready() {
        // Read on every call, so writes start working as soon as init has set the shared config.
        return LoganHelper.logan != null;
    }

    /**
     * The shared config, e.g. to stamp ext info on every record; null before init.
     */
    public LoganConfig getLogger() {
        return LoganHelper.logan;
    }

    /** A custom record. */
    public void log(String tag, String content) {
        if (ready()) {
            LoganHelper.getInstance().writeCustomLog(tag, content);
        }
    }

    /** A long-connection record with the host and port in use. */
    public void log(String tag, String host, int port, String content) {
        if (ready()) {
            LoganHelper.getInstance().writeNettyLogWithHost(tag, host, port, content);
        }
    }

    /** A long-connection record without host. */
    public void write(String tag, String content) {
        if (ready()) {
            LoganHelper.getInstance().writeNettyLog(tag, content);
        }
    }

    /** Records who is signed in and writes a login record. */
    public void setUser(String userName, String userId) {
        if (ready()) {
            // Argument order is reversed: LoganHelper.setUserInfo takes the id before the name.
            LoganHelper.getInstance().setUserInfo(userId, userName);
        }
    }

    public void publishTodayLog(UploadCallback callback) {
        if (!ready()) {
            // Without init the callback hears "log not initialized" at once, on the calling
            // thread.
            failNow(callback);
            return;
        }
        LoganHelper.getInstance().publishTodayLog(wrap(callback));
    }

    public void publishRecently(UploadCallback callback) {
        if (!ready()) {
            failNow(callback);
            return;
        }
        LoganHelper.getInstance().publishRecently(wrap(callback));
    }

    public LogUploader getLogUploader() {
        return LogUploader.INSTANCE;
    }

    /**
     * Sends the recent day files on the app's own initiative (at launch), marked with who sent
     * them.
     */
    public static final class LogUploader {
        private static final LogUploader INSTANCE = new LogUploader();

        private LogUploader() {
        }

        /**
         * uploaderName (e.g. "enterpriseNo-userName") goes into the log as a record first, so the
         * uploaded files say whose they are.
         */
        public void upload(String uploaderName) {
            // Without init nothing is recorded and nothing is sent.
            if (!ready()) {
                return;
            }
            LoganHelper.getInstance().writeCustomLog("LogUpload", "uploader: " + uploaderName);
            // Sent with no callback, so the caller hears nothing of the outcome.
            LoganHelper.getInstance().publishRecently(null);
        }
    }

    private static void failNow(UploadCallback callback) {
        if (callback != null) {
            callback.onFailure("log not initialized");
        }
    }

    /**
     * Each call makes a new adapter that forwards both outcomes and skips them when callback is
     * null, so LoganHelper can always call it.
     */
    private static LoganHelper.UploadCallback wrap(UploadCallback callback) {
        return new LoganHelper.UploadCallback() {
            @Override
            public void onFailure(String logName) {
                if (callback != null) {
                    callback.onFailure(logName);
                }
            }

            @Override
            public void onSuccess(String logName) {
                if (callback != null) {
                    callback.onSuccess(logName);
                }
            }
        };
    }

    /**
     * Outcome of one upload; may be called once per uploaded day file.
     */
    public interface UploadCallback {
        void onFailure(String errorMessage);
        void onSuccess(String url);
    }
    /**
     * One context per configurator, shared by getConfig and getExtInfo; its setters return it for
     * chaining.
     */
    private final LogContext logContext = new LogContext();

    /** The server the logs concern, as the URL setting names it. */
    public LogContext getConfig() {
        return logContext;
    }

    /** The same context, as the scanner names it. */
    public LogContext getExtInfo() {
        return logContext;
    }

    /**
     * The server or enterprise the records are about: written into the log when it changes, so
     * uploaded logs say which server they came from.
     */
    public static final class LogContext {
        private volatile String serverAddress = "";

        public LogContext setServerAddress(String serverAddress) {
            // null is stored as empty. The record is written on every set, even when the address
            // has not changed, and only after init; before init the value is still stored.
            this.serverAddress = serverAddress == null ? "" : serverAddress;
            if (ready()) {
                LoganHelper.getInstance().writeCustomLog("Server", "server: " + this.serverAddress);
            }
            return this;
        }

        public LogContext setEnterpriseId(String enterpriseId) {
            // Writes the same field and the same "Server" record, so whichever of the two setters
            // ran last wins.
            return setServerAddress(enterpriseId);
        }

        public String getServerAddress() {
            return serverAddress;
        }
    }
}
