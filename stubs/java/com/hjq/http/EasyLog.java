// Stand-in for the EasyHttp framework (com.hjq.http), which Maven Central does not serve.
package com.hjq.http;

import android.util.Log;

import com.hjq.http.request.HttpRequest;

/** Request logging, written only when the request's configuration enables it. */
public final class EasyLog {

    private EasyLog() {}

    public static void printLog(HttpRequest<?> request, String log) {
        EasyConfig config = request == null ? null : request.getConfig();
        if (config != null && config.isLogEnabled() && log != null) {
            Log.i(config.getLogTag(), log);
        }
    }

    public static void printJson(HttpRequest<?> request, String json) {
        // The text is logged as it is; it may be JSON or plain text.
        printLog(request, json);
    }

    public static void printThrowable(HttpRequest<?> request, Throwable throwable) {
        EasyConfig config = request == null ? null : request.getConfig();
        if (config != null && config.isLogEnabled() && throwable != null) {
            Log.e(config.getLogTag(), throwable.getMessage(), throwable);
        }
    }
}
