/*
 * Records how long each phase of an OkHttp call takes, from the EventListener callbacks the client
 * fires, and logs the result only when the whole call was slow. Each start/end callback pair goes
 * to one phase recorder inside the single RequestLog this listener owns. A phase recorder keeps a
 * list of entries: start appends a new entry stamped with System.nanoTime, and end finishes the
 * newest entry with its duration and phase details, so each end must follow its start. When the
 * call ends or fails, CallInfo computes the total in milliseconds, and printLog writes the whole
 * log as one JSON-like error line if that total exceeds 2000 ms.
 */
package com.lorbedor.base.http;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorbedor.imsdk.netty.core.util.Logger;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp invokes these overrides as the call moves through its phases. Every override only
 * forwards to one recorder in requestLog, and only the two terminal callbacks can produce output.
 */
public class TimingEventListener extends EventListener {

    /**
     * All callbacks of this instance write into this same log, so its contents reflect every event
     * this instance receives.
     */
    private final RequestLog requestLog;
    /**
     * Threshold in milliseconds, compared against CallInfo.during. A call lasting exactly 2000 ms
     * is not logged; one lasting 2001 ms is.
     */
    private final int MAX_TIME_OUT_DURATION = 2000;

    /**
     * The call argument is not read, and timing does not begin here but at callStart.
     */
    public TimingEventListener(Call call) {
        requestLog = new RequestLog();
    }

    /**
     * Scans the header names case-insensitively for ZTID, so "ztid" or "Ztid" also match, and
     * returns that header's value via Headers.get. A request without the header yields the empty
     * string, which RequestHeaders then records as the trace id.
     */
    private String getRequestHeaderTraceId(Request request) {
        Headers headers = request.headers();
        for (String name : headers.names()) {
            if ("ZTID".equalsIgnoreCase(name)) {
                return headers.get(name);
            }
        }
        return "";
    }

    /**
     * Neither parameter is read, because the outcome and exception are already stored by
     * CallInfo.end. callInfo must be ended before this runs; otherwise during still holds its
     * initial 0 and nothing is logged.
     */
    private void printLog(Call call, IOException ioe) {
        if (requestLog.callInfo.during <= MAX_TIME_OUT_DURATION) {
            return;
        }
        // The whole log, with every phase included, goes out as one error-level line built by
        // RequestLog.toString.
        Logger.e(requestLog.toString());
    }

    @Override
    public void callEnd(@NonNull Call call) {
        // Ending with null marks the call successful and empties the exception text before the
        // threshold check reads during.
        requestLog.callInfo.end(null);
        printLog(call, null);
    }

    @Override
    public void callFailed(@NonNull Call call, @NonNull IOException ioe) {
        // Same path as callEnd, but the exception is kept as text and the status becomes failed. A
        // slow failure is logged, while a fast one is dropped like a fast success.
        requestLog.callInfo.end(ioe);
        printLog(call, ioe);
    }

    @Override
    public void callStart(@NonNull Call call) {
        // Stores the start timestamp and the URL that CallInfo.end later relies on; this is the
        // only place the request URL is captured.
        requestLog.callInfo.start(call);
    }

    @Override
    public void connectEnd(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress, @NonNull Proxy proxy, Protocol protocol) {
        // Success and failure both close the newest connect entry, and only the null or non-null
        // exception decides its status.
        requestLog.connect.end(inetSocketAddress, proxy, protocol, null);
    }

    @Override
    public void connectFailed(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress, @NonNull Proxy proxy, @Nullable Protocol protocol, @NonNull IOException ioe) {
        // Protocol may be null here and is then recorded as an empty string.
        requestLog.connect.end(inetSocketAddress, proxy, protocol, ioe);
    }

    @Override
    public void connectStart(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress, @NonNull Proxy proxy) {
        // Each attempt adds a new entry, so a call that tries several addresses keeps one connect
        // entry per attempt, in order.
        requestLog.connect.start();
    }

    @Override
    public void dnsEnd(@NonNull Call call, @NonNull String domainName, @NonNull List<InetAddress> inetAddressList) {
        // The resolved address list is stored as its toString text.
        requestLog.dns.end(domainName, inetAddressList);
    }

    @Override
    public void dnsStart(@NonNull Call call, @NonNull String domainName) {
        requestLog.dns.start();
    }

    @Override
    public void proxySelectEnd(@NonNull Call call, @NonNull HttpUrl url, @NonNull List<Proxy> proxies) {
        requestLog.proxySelect.end(url, proxies);
    }

    @Override
    public void proxySelectStart(@NonNull Call call, @NonNull HttpUrl url) {
        requestLog.proxySelect.start();
    }

    @Override
    public void requestBodyEnd(@NonNull Call call, long byteCount) {
        requestLog.requestBody.end(byteCount);
    }

    @Override
    public void requestBodyStart(@NonNull Call call) {
        requestLog.requestBody.start();
    }

    @Override
    public void requestHeadersEnd(@NonNull Call call, @NonNull Request request) {
        // The request passed here is the one whose headers were written, and its ZTID value
        // becomes the entry's trace id.
        requestLog.requestHeaders.end(getRequestHeaderTraceId(request));
    }

    @Override
    public void requestHeadersStart(@NonNull Call call) {
        requestLog.requestHeaders.start();
    }

    @Override
    public void responseBodyEnd(@NonNull Call call, long byteCount) {
        requestLog.responseBody.end(byteCount);
    }

    @Override
    public void responseBodyStart(@NonNull Call call) {
        requestLog.responseBody.start();
    }

    @Override
    public void responseHeadersEnd(@NonNull Call call, @NonNull Response response) {
        // The response is not inspected; only the duration of the phase is kept.
        requestLog.responseHeaders.end();
    }

    @Override
    public void responseHeadersStart(@NonNull Call call) {
        requestLog.responseHeaders.start();
    }

    @Override
    public void secureConnectEnd(@NonNull Call call, @Nullable Handshake handshake) {
        // handshake is nullable and becomes an empty string in the entry.
        requestLog.secureConnect.end(handshake);
    }

    @Override
    public void secureConnectStart(@NonNull Call call) {
        requestLog.secureConnect.start();
    }

    //-----------------------------------RequestLog start------------------------------------------
    public static class RequestLog {
        /**
         * Each recorder is final and created once in the constructor, so every callback can write
         * into it without a null check.
         */
        private final CallInfo callInfo;
        private final ProxySelect proxySelect;
        private final Dns dns;
        private final Connect connect;
        private final SecureConnect secureConnect;
        private final RequestHeaders requestHeaders;
        private final RequestBody requestBody;
        private final ResponseHeaders responseHeaders;
        private final ResponseBody responseBody;

        /**
         * Private, so only code inside the enclosing listener can create a log.
         */
        private RequestLog() {
            callInfo = new CallInfo();
            proxySelect = new ProxySelect();
            dns = new Dns();
            connect = new Connect();
            secureConnect = new SecureConnect();
            requestHeaders = new RequestHeaders();
            requestBody = new RequestBody();
            responseHeaders = new ResponseHeaders();
            responseBody = new ResponseBody();
        }

        @NonNull
        @Override
        public String toString() {
            // Builds a JSON-like object with the nine phases in a fixed order, whatever order
            // their events arrived in. Each phase is rendered by its own toString.
            StringBuilder sb = new StringBuilder();
            sb.append("{");
            sb.append("\"callInfo\":").append(callInfo).append(",");
            sb.append("\"proxySelect\":").append(proxySelect).append(",");
            sb.append("\"dns\":").append(dns).append(",");
            sb.append("\"connect\":").append(connect).append(",");
            sb.append("\"secureConnect\":").append(secureConnect).append(",");
            sb.append("\"requestHeaders\":").append(requestHeaders).append(",");
            sb.append("\"requestBody\":").append(requestBody).append(",");
            sb.append("\"responseHeaders\":").append(responseHeaders).append(",");
            sb.append("\"responseBody\":").append(responseBody);
            sb.append("}");
            return sb.toString();
        }
    }

    public static class CallInfo {
        /**
         * start and end are System.nanoTime readings and are meaningful only as a difference.
         * duringNano is that difference, and during is the same span truncated to whole
         * milliseconds.
         */
        private long start, end, during, duringNano;
        /**
         * These stay null until start and end run, and toString then prints them as the text null.
         */
        private String requestUrl, status, exception;

        private CallInfo() {
        }

        /**
         * Must follow start for the same call. A second end overwrites the first result, measured
         * again from the same start.
         */
        public void end(IOException ioe) {
            this.end = System.nanoTime();
            this.duringNano = this.end - this.start;
            // toMillis truncates, so 2,999,999 ns gives 2 ms and the threshold compares whole
            // milliseconds only.
            this.during = TimeUnit.NANOSECONDS.toMillis(this.duringNano);
            // Success leaves an empty exception string. A failure keeps the exception's toString,
            // which holds its class name and message.
            this.status = ioe == null ? "successful" : "failed";
            this.exception = ioe == null ? "" : ioe.toString();
        }

        public void start(Call call) {
            this.start = System.nanoTime();
            // Reads the URL from the call's request and keeps it as text.
            this.requestUrl = call.request().url().toString();
        }

        @NonNull
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("{");
            // Every value, numbers included, is written as a quoted string.
            sb.append("\"start\":\"").append(this.start).append("\",");
            sb.append("\"end\":\"").append(this.end).append("\",");
            sb.append("\"during\":\"").append(this.during).append("\",");
            sb.append("\"duringNano\":\"").append(this.duringNano).append("\",");
            sb.append("\"requestUrl\":\"").append(this.requestUrl).append("\",");
            sb.append("\"status\":\"").append(this.status).append("\",");
            sb.append("\"exception\":\"").append(this.exception).append("\"");
            sb.append("}");
            return sb.toString();
        }
    }

    public static class ProxySelect {
        /**
         * Entries are kept in the order their start calls arrived, and end always updates the last
         * one.
         */
        private final List<TimingEntry> timings;

        private ProxySelect() {
            timings = new ArrayList<>();
        }

        public void end(HttpUrl url, List<Proxy> proxies) {
            // start must have run first: with an empty list, get(-1) throws
            // IndexOutOfBoundsException. If two starts come before an end, only the second entry
            // is closed and the first keeps end at 0.
            TimingEntry timingEntry = timings.get(timings.size() - 1);
            timingEntry.end = System.nanoTime();
            timingEntry.duringNano = timingEntry.end - timingEntry.start;
            timingEntry.during = TimeUnit.NANOSECONDS.toMillis(timingEntry.duringNano);
            // A null url or proxy list is stored as an empty string rather than the text null.
            timingEntry.url = url == null ? "" : url.toString();
            timingEntry.proxies = proxies == null ? "" : proxies.toString();
        }

        /**
         * The start time is taken before the entry is added, and end later reads it back from the
         * same object.
         */
        public void start() {
            TimingEntry timingEntry = new TimingEntry();
            timingEntry.start = System.nanoTime();
            timings.add(timingEntry);
        }

        @NonNull
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("{");
            sb.append("\"timings\":[");
            for (int i = 0; i < timings.size(); i++) {
                // Each entry supplies its own braces through TimingEntry.toString.
                sb.append(timings.get(i));
                sb.append(",");
            }
            sb.append("]");
            sb.append("}");
            return sb.toString();
        }

        /**
         * Mutable holder filled in two steps: start sets start, and end sets the rest. An
         * unfinished entry prints end, during and duringNano as 0 and its text fields as null.
         */
        public static class TimingEntry {
            private long start, end, during, duringNano;
            private String url, proxies;

            private TimingEntry() {
            }

            @NonNull
            @Override
            public String toString() {
                StringBuilder sb = new StringBuilder();
                sb.append("{");
                sb.append("\"start\":\"").append(this.start).append("\",");
                sb.append("\"end\":\"").append(this.end).append("\",");
                sb.append("\"during\":\"").append(this.during).append("\",");
                sb.append("\"duringNano\":\"").append(this.duringNano).append("\",");
                sb.append("\"url\":\"").append(this.url).append("\",");
                sb.append("\"proxies\":\"").append(this.proxies).append("\"");
                sb.append("}");
                return sb.toString();
            }
        }
    }

    public static class Dns {
        private final List<TimingEntry> timings;

        private Dns() {
            timings = new ArrayList<>();
        }

        public void end(String domainName, List<InetAddress> inetAddressList) {
            // Follows the same last-entry rule as ProxySelect.end: a start must come first, and
            // only the newest entry is closed.
            TimingEntry timingEntry = timings.get(timings.size() - 1);
            timingEntry.end = System.nanoTime();
            timingEntry.duringNano = timingEntry.end - timingEntry.start;
            timingEntry.during = TimeUnit.NANOSECONDS.toMillis(timingEntry.duringNano);
            // The domain name is stored as given. The address list becomes its toString text, or
            // an empty string when null.
            timingEntry.domainName = domainName;
            timingEntry.inetAddressList = inetAddressList == null ? "" : inetAddressList.toString();
        }

        public void start() {
            TimingEntry timingEntry = new TimingEntry();
            timingEntry.start = System.nanoTime();
            timings.add(timingEntry);
        }

        @NonNull
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("{");
            sb.append("\"timings\":[");
            for (int i = 0; i < timings.size(); i++) {
                sb.append(timings.get(i));
                sb.append(",");
            }
            sb.append("]");
            sb.append("}");
            return sb.toString();
        }

        public static class TimingEntry {
            private long start, end, during, duringNano;
            private String domainName, inetAddressList;

            private TimingEntry() {
            }

            @NonNull
            @Override
            public String toString() {
                StringBuilder sb = new StringBuilder();
                sb.append("{");
                sb.append("\"start\":\"").append(this.start).append("\",");
                sb.append("\"end\":\"").append(this.end).append("\",");
                sb.append("\"during\":\"").append(this.during).append("\",");
                sb.append("\"duringNano\":\"").append(this.duringNano).append("\",");
                sb.append("\"domainName\":\"").append(this.domainName).append("\",");
                sb.append("\"inetAddressList\":\"").append(this.inetAddressList).append("\"");
                sb.append("}");
                return sb.toString();
            }
        }
    }

    public static class Connect {
        private final List<TimingEntry> timings;

        private Connect() {
            timings = new ArrayList<>();
        }

        public void end(InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
            // Closes the newest connect entry, which is the one opened by the matching
            // connectStart.
            TimingEntry timingEntry = timings.get(timings.size() - 1);
            timingEntry.end = System.nanoTime();
            timingEntry.duringNano = timingEntry.end - timingEntry.start;
            timingEntry.during = TimeUnit.NANOSECONDS.toMillis(timingEntry.duringNano);
            timingEntry.inetSocketAddress = inetSocketAddress == null ? "" : inetSocketAddress.toString();
            timingEntry.proxy = proxy == null ? "" : proxy.toString();
            // A null protocol, as connectFailed may report, becomes an empty string.
            timingEntry.protocol = protocol == null ? "" : protocol.toString();
            // status and exception follow the same rule as CallInfo.end, so each attempt shows
            // whether it succeeded.
            timingEntry.status = ioe == null ? "successful" : "failed";
            timingEntry.exception = ioe == null ? "" : ioe.toString();
        }

        public void start() {
            TimingEntry timingEntry = new TimingEntry();
            timingEntry.start = System.nanoTime();
            timings.add(timingEntry);
        }

        @NonNull
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("{");
            sb.append("\"timings\":[");
            for (int i = 0; i < timings.size(); i++) {
                sb.append(timings.get(i));
                sb.append(",");
            }
            sb.append("]");
            sb.append("}");
            return sb.toString();
        }

        public static class TimingEntry {
            private long start, end, during, duringNano;
            /**
             * These five text fields are all filled by end, so an entry whose attempt never ended
             * prints them as null.
             */
            private String inetSocketAddress, proxy, protocol, status, exception;

            private TimingEntry() {
            }

            @NonNull
            @Override
            public String toString() {
                StringBuilder sb = new StringBuilder();
                sb.append("{");
                sb.append("\"start\":\"").append(this.start).append("\",");
                sb.append("\"end\":\"").append(this.end).append("\",");
                sb.append("\"during\":\"").append(this.during).append("\",");
                sb.append("\"duringNano\":\"").append(this.duringNano).append("\",");
                sb.append("\"inetSocketAddress\":\"").append(this.inetSocketAddress).append("\",");
                sb.append("\"proxy\":\"").append(this.proxy).append("\",");
                sb.append("\"protocol\":\"").append(this.protocol).append("\",");
                sb.append("\"status\":\"").append(this.status).append("\",");
                sb.append("\"exception\":\"").append(this.exception).append("\"");
                sb.append("}");
                return sb.toString();
            }
        }
    }

    public static class SecureConnect {
        private final List<TimingEntry> timings;

        private SecureConnect() {
            timings = new ArrayList<>();
        }

        /**
         * Finishes the newest TLS entry. The handshake text is empty when OkHttp passes null.
         */
        public void end(Handshake handshake) {
            TimingEntry timingEntry = timings.get(timings.size() - 1);
            timingEntry.end = System.nanoTime();
            timingEntry.duringNano = timingEntry.end - timingEntry.start;
            timingEntry.during = TimeUnit.NANOSECONDS.toMillis(timingEntry.duringNano);
            timingEntry.handshake = handshake == null ? "" : handshake.toString();
        }

        public void start() {
            TimingEntry timingEntry = new TimingEntry();
            timingEntry.start = System.nanoTime();
            timings.add(timingEntry);
        }

        @NonNull
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("{");
            sb.append("\"timings\":[");
            for (int i = 0; i < timings.size(); i++) {
                sb.append(timings.get(i));
                sb.append(",");
            }
            sb.append("]");
            sb.append("}");
            return sb.toString();
        }

        /**
         * Besides the four timings, holds only the handshake's text form.
         */
        public static class TimingEntry {
            private long start, end, during, duringNano;
            private String handshake;

            private TimingEntry() {
            }

            @NonNull
            @Override
            public String toString() {
                StringBuilder sb = new StringBuilder();
                sb.append("{");
                sb.append("\"start\":\"").append(this.start).append("\",");
                sb.append("\"end\":\"").append(this.end).append("\",");
                sb.append("\"during\":\"").append(this.during).append("\",");
                sb.append("\"duringNano\":\"").append(this.duringNano).append("\",");
                sb.append("\"handshake\":\"").append(this.handshake).append("\"");
                sb.append("}");
                return sb.toString();
            }
        }
    }

    public static class RequestHeaders {
        private final List<TimingEntry> timings;

        private RequestHeaders() {
            timings = new ArrayList<>();
        }

        /**
         * The trace id is stored as passed. getRequestHeaderTraceId never returns null, so the
         * entry shows an empty string when the header is absent.
         */
        public void end(String traceId) {
            TimingEntry timingEntry = timings.get(timings.size() - 1);
            timingEntry.end = System.nanoTime();
            timingEntry.duringNano = timingEntry.end - timingEntry.start;
            timingEntry.during = TimeUnit.NANOSECONDS.toMillis(timingEntry.duringNano);
            timingEntry.traceId = traceId;
        }

        public void start() {
            TimingEntry timingEntry = new TimingEntry();
            timingEntry.start = System.nanoTime();
            timings.add(timingEntry);
        }

        @NonNull
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("{");
            sb.append("\"timings\":[");
            for (int i = 0; i < timings.size(); i++) {
                sb.append(timings.get(i));
                sb.append(",");
            }
            sb.append("]");
            sb.append("}");
            return sb.toString();
        }

        public static class TimingEntry {
            private long start, end, during, duringNano;
            private String traceId;

            private TimingEntry() {
            }

            @NonNull
            @Override
            public String toString() {
                StringBuilder sb = new StringBuilder();
                sb.append("{");
                sb.append("\"start\":\"").append(this.start).append("\",");
                sb.append("\"end\":\"").append(this.end).append("\",");
                sb.append("\"during\":\"").append(this.during).append("\",");
                sb.append("\"duringNano\":\"").append(this.duringNano).append("\",");
                sb.append("\"traceId\":\"").append(this.traceId).append("\"");
                sb.append("}");
                return sb.toString();
            }
        }
    }

    public static class RequestBody {
        private final List<TimingEntry> timings;

        private RequestBody() {
            timings = new ArrayList<>();
        }

        /**
         * byteCount is the count OkHttp reports for the body just written, and it is stored next
         * to the duration.
         */
        public void end(long byteCount) {
            TimingEntry timingEntry = timings.get(timings.size() - 1);
            timingEntry.end = System.nanoTime();
            timingEntry.duringNano = timingEntry.end - timingEntry.start;
            timingEntry.during = TimeUnit.NANOSECONDS.toMillis(timingEntry.duringNano);
            timingEntry.byteCount = byteCount;
        }

        public void start() {
            TimingEntry timingEntry = new TimingEntry();
            timingEntry.start = System.nanoTime();
            timings.add(timingEntry);
        }

        @NonNull
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("{");
            sb.append("\"timings\":[");
            for (int i = 0; i < timings.size(); i++) {
                sb.append(timings.get(i));
                sb.append(",");
            }
            sb.append("]");
            sb.append("}");
            return sb.toString();
        }

        public static class TimingEntry {
            private long start, end, during, duringNano;
            /**
             * Defaults to 0, so by the count alone an unfinished body entry looks the same as an
             * empty body.
             */
            private long byteCount;

            private TimingEntry() {
            }

            @NonNull
            @Override
            public String toString() {
                StringBuilder sb = new StringBuilder();
                sb.append("{");
                sb.append("\"start\":\"").append(this.start).append("\",");
                sb.append("\"end\":\"").append(this.end).append("\",");
                sb.append("\"during\":\"").append(this.during).append("\",");
                sb.append("\"duringNano\":\"").append(this.duringNano).append("\",");
                sb.append("\"byteCount\":\"").append(this.byteCount).append("\"");
                sb.append("}");
                return sb.toString();
            }
        }
    }

    public static class ResponseHeaders {
        private final List<TimingEntry> timings;

        private ResponseHeaders() {
            timings = new ArrayList<>();
        }

        /**
         * Takes no arguments: only the timing of header reading is recorded, and nothing from the
         * response itself.
         */
        public void end() {
            TimingEntry timingEntry = timings.get(timings.size() - 1);
            timingEntry.end = System.nanoTime();
            timingEntry.duringNano = timingEntry.end - timingEntry.start;
            timingEntry.during = TimeUnit.NANOSECONDS.toMillis(timingEntry.duringNano);
        }

        /**
         * A call that receives more than one response keeps one entry per response, in order.
         */
        public void start() {
            TimingEntry timingEntry = new TimingEntry();
            timingEntry.start = System.nanoTime();
            timings.add(timingEntry);
        }

        @NonNull
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("{");
            sb.append("\"timings\":[");
            for (int i = 0; i < timings.size(); i++) {
                sb.append(timings.get(i));
                sb.append(",");
            }
            sb.append("]");
            sb.append("}");
            return sb.toString();
        }

        /**
         * Holds only the four timing fields, so its text ends right after duringNano.
         */
        public static class TimingEntry {
            private long start, end, during, duringNano;

            private TimingEntry() {
            }

            @NonNull
            @Override
            public String toString() {
                StringBuilder sb = new StringBuilder();
                sb.append("{");
                sb.append("\"start\":\"").append(this.start).append("\",");
                sb.append("\"end\":\"").append(this.end).append("\",");
                sb.append("\"during\":\"").append(this.during).append("\",");
                sb.append("\"duringNano\":\"").append(this.duringNano).append("\"");
                sb.append("}");
                return sb.toString();
            }
        }
    }

    public static class ResponseBody {
        private final List<TimingEntry> timings;

        private ResponseBody() {
            timings = new ArrayList<>();
        }

        /**
         * Mirrors RequestBody.end for the response side: it closes the newest entry and keeps the
         * reported byte count.
         */
        public void end(long byteCount) {
            TimingEntry timingEntry = timings.get(timings.size() - 1);
            timingEntry.end = System.nanoTime();
            timingEntry.duringNano = timingEntry.end - timingEntry.start;
            timingEntry.during = TimeUnit.NANOSECONDS.toMillis(timingEntry.duringNano);
            timingEntry.byteCount = byteCount;
        }

        public void start() {
            TimingEntry timingEntry = new TimingEntry();
            timingEntry.start = System.nanoTime();
            timings.add(timingEntry);
        }

        @NonNull
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("{");
            sb.append("\"timings\":[");
            for (int i = 0; i < timings.size(); i++) {
                sb.append(timings.get(i));
                sb.append(",");
            }
            sb.append("]");
            sb.append("}");
            return sb.toString();
        }

        /**
         * Same shape as RequestBody.TimingEntry, but the two are separate classes, so a field
         * added to one does not appear in the other.
         */
        public static class TimingEntry {
            private long start, end, during, duringNano;
            private long byteCount;

            private TimingEntry() {
            }

            @NonNull
            @Override
            public String toString() {
                StringBuilder sb = new StringBuilder();
                sb.append("{");
                sb.append("\"start\":\"").append(this.start).append("\",");
                sb.append("\"end\":\"").append(this.end).append("\",");
                sb.append("\"during\":\"").append(this.during).append("\",");
                sb.append("\"duringNano\":\"").append(this.duringNano).append("\",");
                sb.append("\"byteCount\":\"").append(this.byteCount).append("\"");
                sb.append("}");
                return sb.toString();
            }
        }
    }
    //-----------------------------------RequestLog end--------------------------------------------
}
