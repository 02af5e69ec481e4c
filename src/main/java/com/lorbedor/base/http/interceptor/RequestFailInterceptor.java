/*
 * Records failed and slow calls for both the OkHttp chain and the TCP response chain. For OkHttp,
 * intercept times the call and, when it takes over two seconds, logs URL, ZTID and the response's
 * traceId; any non-2xx response or thrown exception is then passed to the log writer and error
 * reporter along with a flattened request body. For TCP, only a status outside 200..299 is
 * reported. Responses always continue onward, and exceptions are rethrown after reporting.
 */
package com.lorbedor.base.http.interceptor;

import androidx.annotation.NonNull;

import com.lorbedor.imsdk.netty.core.util.Logger;
import com.lorbedor.imsdk.netty.request.TcpHttpResponseInterceptor;
import com.lorbedor.imsdk.proto.message.ResponseMessage;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import java.io.IOException;

import unnamed.ErrorReporter;
import com.hjq.http.body.JsonBody;
import unnamed.LoganHelper;

public class RequestFailInterceptor implements Interceptor, TcpHttpResponseInterceptor {
    /**
     * Threshold in milliseconds above which a call's timing and trace ids are logged.
     */
    private final int MAX_TIME_OUT_DURATION = 2000;

    /**
     * Header names are matched case-insensitively, returning the first ZTID value, or empty when
     * absent.
     */
    private String getHeaderTraceId(Request request) {
        Headers mHeaders = request.headers();
        for (String key : mHeaders.names()) {
            if ("ZTID".equalsIgnoreCase(key)) {
                return mHeaders.get(key);
            }
        }
        return "";
    }

    /**
     * Flattens a body for logs: form fields as [name:value] joined by commas, multipart parts as
     * {Part #i,Content-Type,Body} with each part body flattened recursively, JSON bodies as their
     * JSON text, other non-null bodies via toString, and null as empty. For example, form a=1,b=2
     * gives [a:1],[b:2].
     */
    private String getRequestParam(RequestBody requestBody) {
        StringBuilder sb = new StringBuilder();
        if (requestBody instanceof FormBody) {
            FormBody body = (FormBody) requestBody;
            for (int i = 0; i < body.size(); i++) {
                sb.append("[");
                sb.append(body.name(i));
                sb.append(":");
                sb.append(body.value(i));
                sb.append("]");

                // Append a comma if not the last element
                if (i < body.size() - 1) {
                    sb.append(",");
                }
            }
        } else if (requestBody instanceof MultipartBody) {
            MultipartBody body = (MultipartBody) requestBody;
            for (int i = 0; i < body.size(); i++) {
                MultipartBody.Part part = body.part(i);
                RequestBody partBody = part.body();
                sb.append("{");
                sb.append("Part #").append(i).append(",");
                sb.append("Content-Type: ").append(partBody.contentType()).append(",");
                sb.append("Body: ").append(getRequestParam(partBody));
                sb.append("}");

                // Append a comma if not the last element
                if (i < body.size() - 1) {
                    sb.append(",");
                }
            }
        } else if (requestBody instanceof JsonBody) {
            sb.append(((JsonBody) requestBody).getJson());
        } else if (requestBody != null) {
            sb.append(requestBody);
        }
        return sb.toString();
    }

    /**
     * Returns mResponse unchanged unless the call ran past the threshold; then the body is read to
     * log its traceId and a rebuilt response is returned.
     */
    private Response getResponse(Request request, Response response, long beginTime, Response mResponse) throws IOException {
        long requestTime = System.currentTimeMillis() - beginTime;
        if (requestTime > MAX_TIME_OUT_DURATION) {
            HttpUrl url = request.url();
            String zTID = getHeaderTraceId(request);
            ResponseBody body = response.body();
            if (body != null) {
                // string() consumes the stream, so the response is rebuilt below from the buffered
                // text to keep it readable downstream.
                String responseBody = body.string();
                String tranceId = "";
                try {
                    // A non-JSON body leaves traceId empty and logs the raw text instead.
                    tranceId = new JSONObject(responseBody).optString("traceId", "");
                } catch (java.lang.Exception e) {
                    Logger.e("Failed to parse response body for traceId,当前responseBody:" + responseBody);
                }
                Logger.e("接口响应时间:::" + requestTime + " =====  url::" + url + "  ZTID::" + zTID + " traceId::" + tranceId);
                MediaType contentType = body.contentType();
                mResponse = response.newBuilder().body(ResponseBody.create(contentType, responseBody)).build();
            }
        }
        return mResponse;
    }

    /**
     * Exception may be null, in which case the message part is empty; no response text is
     * reported.
     */
    private void handleRequestFail(Request request, java.lang.Exception exception) {
        HttpUrl url = request.url();
        String method = request.method();
        String description = getRequestParam(request.body());
        String zTID = getHeaderTraceId(request);
        String exceptionMsg = exception != null ? "exception: " + exception.getMessage() : "";
        LoganHelper.getInstance().writeHttpRequest("『IM-BUSINESS』", url.toString(), method, description, zTID, exceptionMsg);
        ErrorReporter.getInstance().report(url.toString(), method, description, zTID, null, exception);
    }

    private void handleResponse(Request request, Response mResponse) {
        HttpUrl url = request.url();
        String method = request.method();
        String description = getRequestParam(request.body());
        String zTID = getHeaderTraceId(request);
        // The response's toString, not its body, is what gets logged and reported.
        String responseMsg = mResponse.toString();
        LoganHelper.getInstance().writeHttpResponse("『IM-BUSINESS』", url.toString(), method, description, zTID, responseMsg);
        ErrorReporter.getInstance().report(url.toString(), method, description, zTID, responseMsg, null);
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        try {
            long requestTime = System.currentTimeMillis();
            Response response = chain.proceed(request);
            // The same response is passed twice: getResponse hands it back as-is for fast calls.
            Response mResponse = getResponse(request, response, requestTime, response);
            if (!mResponse.isSuccessful()) {
                handleResponse(request, mResponse);
            }
            return mResponse;
        } catch (java.lang.Exception e) {
            handleRequestFail(request, e);
            throw e;
        }
    }

    @Override
    public ResponseMessage intercept(TcpChain chain) {
        // Same 2xx rule as OkHttp's isSuccessful; the request body string is logged as-is.
        if (chain.responseMessage().getStatus() < 200 || chain.responseMessage().getStatus() > 299) {
            String path = chain.requestMessage().getPath();
            String method = chain.requestMessage().getMethod();
            String description = chain.requestMessage().getBody();
            String zTID = chain.requestMessage().getHeadersMap().get("ZTID");
            String responseMsg = chain.responseMessage().toString();
            LoganHelper.getInstance().writeHttpResponse("『IM-BUSINESS』", path, method, description, zTID, responseMsg);
            ErrorReporter.getInstance().report(path, method, description, zTID, responseMsg, null);
        }
        // The response message is forwarded unchanged whatever its status.
        return chain.proceed(chain.responseMessage());
    }
}
