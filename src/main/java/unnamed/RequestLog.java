/*
 * Thin static wrappers: print forwards a text line and json forwards a JSON body to EasyLog, each
 * tagged with the request it belongs to.
 */
package unnamed;

import com.hjq.http.EasyLog;
import com.hjq.http.request.HttpRequest;

/**
 * Request logging of the app's http handler, through the framework's log switch.
 */
public final class RequestLog {

    private RequestLog() {}

    public static void print(HttpRequest<?> request, String log) {
        EasyLog.printLog(request, log);
    }

    public static void json(HttpRequest<?> request, String json) {
        EasyLog.printJson(request, json);
    }
}
