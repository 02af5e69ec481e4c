/*
 * A process-wide singleton that logs failures and keeps the last MAX_RECORDS of them in memory.
 * Every report overload funnels into the same bounded deque, guarded by its own lock, and
 * getErrorLogs/getLogLines return copies of it. Only the request form of report also sends the
 * failure to the server through HttpRequestHelper, stamping it with the user uid from reportInfo
 * and the app version. ReportInfo and AddressCache hold context about the user and the servers
 * tried.
 */
package unnamed;

import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.api.ErrorAddApi;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects failed requests: each one is logged and kept in a bounded list of the most recent
 * failures (oldest dropped first), so they can be read back and attached to a report, and is sent
 * to the server's error log (error/add).
 */
public final class ErrorReporter {

    private static final String TAG = "ErrorReporter";
    /** How many failures are kept. */
    private static final int MAX_RECORDS = 100;

    private static final ErrorReporter INSTANCE = new ErrorReporter();

    /**
     * Oldest record at the head and newest at the tail; every access is synchronized on the deque
     * itself.
     */
    private final ArrayDeque<String> mRecords = new ArrayDeque<>();

    private ErrorReporter() {}

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    /**
     * Records one failed request. response is the server's answer when there was one, exception
     * the local failure when there was one; either may be null.
     */
    public void report(String url, String method, String params, String traceId, String response, Throwable exception) {
        StringBuilder sb = new StringBuilder();
        sb.append("url: ").append(url)
                .append(", method: ").append(method)
                .append(", params: ").append(params)
                .append(", traceId: ").append(traceId);
        if (response != null) {
            sb.append(", response: ").append(response);
        }
        if (exception != null) {
            sb.append(", exception: ").append(exception);
        }
        // The send goes out before the record is stored, using only the url, params and trace id;
        // the response and exception stay local.
        send(url, params, traceId);
        String record = sb.toString();
        Log.w(TAG, record);
        synchronized (mRecords) {
            // At 100 records, a new one first drops the oldest, so the count never exceeds
            // MAX_RECORDS.
            if (mRecords.size() >= MAX_RECORDS) {
                mRecords.removeFirst();
            }
            mRecords.addLast(record);
        }
    }

    /** Records a failure outside a request (the IM link): where it happened and what. */
    public void report(String tag, String message) {
        // For example, tag "socket" and message "closed" are stored as "socket: closed".
        String record = tag + ": " + message;
        Log.w(TAG, record);
        synchronized (mRecords) {
            if (mRecords.size() >= MAX_RECORDS) {
                mRecords.removeFirst();
            }
            mRecords.addLast(record);
        }
    }

    /** Sends one failed request to the server's error log; a failed error report is not sent again. */
    private void send(String url, String params, String traceId) {
        ErrorAddApi api = new ErrorAddApi();
        // A failure of the error-reporting call itself is not reported again, so reporting cannot
        // loop. A null url is not sent either.
        if (url == null || url.endsWith(api.getApi())) {
            return;
        }
        // The request carries the failed API path, its params and trace id, the user uid from
        // reportInfo, and the app version name.
        HttpRequestHelper.request(api.setOprApi(url).setOprParams(params).setZtid(traceId)
                .setUserUid(reportInfo.getUserUid()).setVersion(AppUtils.getAppVersionName()),
                new HttpCallback<HttpData<String>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A report that fails to send is only logged here and not added to the
                        // records.
                        Log.w(TAG, "error report not sent: " + e);
                    }
                });
    }

    /** Same as report, for a request the HTTP client could not complete. */
    public void reportRequestFail(String url, String method, String params, String traceId, String response, Throwable exception) {
        report(url, method, params, traceId, response, exception);
    }

    /** Same as report, for a request the app's handler turned into a failure. */
    public void reportRequestFailure(String url, String method, String params, String traceId, String response, Throwable exception) {
        report(url, method, params, traceId, response, exception);
    }

    /** Same as report, for a request of the IM SDK. */
    public void reportError(String url, String method, String params, String traceId, String response, Throwable exception) {
        report(url, method, params, traceId, response, exception);
    }

    /**
     * Volatile so that a value set on one thread is seen by readers on others.
     */
    private static volatile String sentryDsn;

    /** Where crash and error reports are sent, as the navigation answer names it. */
    public static void setSentryDsn(String dsn) {
        sentryDsn = dsn;
    }

    public static String getSentryDsn() {
        return sentryDsn;
    }

    /** Records a failed connect to an enterprise with the error code shown to the user. */
    public void report(String appId, String error, String message, String errorCode, String chatId) {
        // Every field is written out even when it is null, which shows up as "null" in the record.
        record("appId: " + appId + ", errorCode: " + errorCode + ", message: " + message
                + ", chatId: " + chatId + ", error: " + error);
    }

    /**
     * Records a failed boot from a typed server: errorType "10" when the config could not be had,
     * "20" when the TCP nodes could not; errors is the JSON of the attempts made.
     */
    public void reportBootError(String host, String bootInfo, String errors, String errorType, String extra) {
        record("boot error " + errorType + ", host: " + host + ", bootInfo: " + bootInfo
                + ", errors: " + errors + ", extra: " + extra);
    }

    /** The recorded lines, oldest first, for export. */
    public List<String> getLogLines() {
        return getErrorLogs();
    }

    /**
     * Shared store step: logs the line, then applies the same 100-entry eviction as the inline
     * copies above.
     */
    private void record(String record) {
        Log.w(TAG, record);
        synchronized (mRecords) {
            if (mRecords.size() >= MAX_RECORDS) {
                mRecords.removeFirst();
            }
            mRecords.addLast(record);
        }
    }

    /** The recorded failures, oldest first. */
    public List<String> getErrorLogs() {
        synchronized (mRecords) {
            // A copy taken under the lock, so callers can iterate it while new reports keep
            // arriving.
            return new ArrayList<>(mRecords);
        }
    }

    /** Records an IM message the link could not send: its chat, type and id, what failed, and where. */
    public void report(String chatId, com.lorbedor.imsdk.proto.message.IMMessage message, String what,
                       Throwable cause, String server) {
        // The msgId is "" when there is no message or the message carries no chat message, and the
        // dataType is null for a null message.
        String msgId = message != null && message.hasChatMessage() ? message.getChatMessage().getMsgId() : "";
        record("chatId: " + chatId + ", dataType: " + (message != null ? message.getDataType() : null)
                + ", msgId: " + msgId + ", " + what + ", server: " + server + ", error: " + cause);
    }
    /**
     * Created once with the singleton and shared by every caller of getReportInfo and getCache.
     */
    private final ReportInfo reportInfo = new ReportInfo();
    private final AddressCache addressCache = new AddressCache();

    /** Who and where the reports come from; stamped on every record made after it is set. */
    public ReportInfo getReportInfo() {
        return reportInfo;
    }

    /** The servers typed or raced, most recent first. */
    public AddressCache getCache() {
        return addressCache;
    }

    /** The user and enterprise the reports concern. */
    public static final class ReportInfo {
        /**
         * Each field is volatile and never null, because the setters turn null into "" and a null
         * Boolean into false.
         */
        private volatile String userUid = "";
        private volatile String userName = "";
        private volatile String enterprise = "";
        private volatile boolean directConnect;

        public ReportInfo setUserUid(String userUid) {
            this.userUid = userUid == null ? "" : userUid;
            return this;
        }

        public ReportInfo setUserName(String userName) {
            this.userName = userName == null ? "" : userName;
            return this;
        }

        /** The enterprise booted; the flag tells a typed domain (or VPN boot) from racing. */
        public ReportInfo setEnterprise(String enterprise, Boolean directConnect) {
            this.enterprise = enterprise == null ? "" : enterprise;
            // A null Boolean counts as false, that is, not a direct connection.
            this.directConnect = directConnect != null && directConnect;
            return this;
        }

        public ReportInfo updateEnterprise(String enterprise, boolean directConnect) {
            return setEnterprise(enterprise, directConnect);
        }

        public String getUserUid() {
            return userUid;
        }

        public String getUserName() {
            return userName;
        }

        public String getEnterprise() {
            return enterprise;
        }

        public boolean isDirectConnect() {
            return directConnect;
        }

        @Override
        public String toString() {
            return "enterprise: " + enterprise + (directConnect ? " (direct)" : "")
                    + ", user: " + userName + "/" + userUid;
        }
    }

    /** The addresses tried, without repeats, the latest first; at most MAX_ADDRESSES. */
    public static final class AddressCache {
        private static final int MAX_ADDRESSES = 10;
        private final List<String> addresses = new ArrayList<>();

        /**
         * The prefix keeps the same text saved as a domain and as an enterprise as two separate
         * entries. Removing before inserting at index 0 moves a repeat to the front instead of
         * duplicating it.
         */
        public synchronized void saveAddress(String address, boolean isDomain) {
            if (address == null || address.isEmpty()) {
                return;
            }
            String entry = (isDomain ? "domain:" : "enterprise:") + address;
            addresses.remove(entry);
            addresses.add(0, entry);
            // Entries past MAX_ADDRESSES are dropped from the end: saving an 11th distinct address
            // drops the oldest one.
            while (addresses.size() > MAX_ADDRESSES) {
                addresses.remove(addresses.size() - 1);
            }
        }

        public synchronized List<String> getAddresses() {
            // A copy taken under the same monitor that guards saveAddress.
            return new ArrayList<>(addresses);
        }
    }
    /** Records a failure outside a request with the exception that caused it (which may be null). */
    public void report(String tag, String message, Throwable exception) {
        // A null exception leaves the message as it is; otherwise the exception's text is appended
        // and the two-argument report stores it.
        report(tag, exception == null ? message : message + ", exception: " + exception);
    }
}
