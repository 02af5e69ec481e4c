/*
 * Implements the HTTP library's request-processing hooks. It converts successful responses into
 * the requested type, translates failures into the library's exception types, and reads and writes
 * a response cache in MMKV through HttpCacheManager. requestSucceed returns raw types directly and
 * otherwise parses JSON with Gson. A parsed HttpData envelope also syncs the clock with the
 * server's date and becomes a ResultException when its code is not a success. requestFail logs
 * HttpException failures to Logan and the error reporter before returning them, and downloadFail
 * handles download-specific exceptions and passes the rest to requestFail.
 */
package com.lorbedor.base.http;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonSyntaxException;
import com.hjq.http.exception.CancelException;
import com.hjq.http.exception.DataException;
import com.hjq.http.exception.FileMD5Exception;
import com.hjq.http.exception.HttpException;
import com.hjq.http.exception.NetworkException;
import com.hjq.http.exception.NullBodyException;
import com.hjq.http.exception.ResponseException;
import com.hjq.http.exception.ServerException;
import com.hjq.http.exception.TimeoutException;
import com.lorbedor.base.R;
import com.lorbedor.base.http.exception.NoAvailableNodeException;
import com.lorbedor.base.http.exception.ResultException;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;

import unnamed.ErrorReporter;
import unnamed.LoganHelper;
import unnamed.TimeUtil;
import unnamed.ErrorCodeMapper;
import com.hjq.http.request.HttpRequest;
import unnamed.RequestLog;
import unnamed.GsonUtils2;
import unnamed.RequestProcessorDefaults;
import unnamed.RequestProcessor;

public final class RequestHandler implements RequestProcessor {
    private final Application mApplication;

    /**
     * The Application supplies localized strings and the ConnectivityManager.
     */
    public RequestHandler(Application application) {
        mApplication = application;
    }

    private void handleRequestFail(HttpRequest<?> request, Exception e) {
        // The domain is the host followed by the API path, so host "h" and API "/p" give "h/p".
        // The body is the API object as JSON and stays empty if serializing it throws.
        String domain = request.getRequestHost().getHost() + request.getRequestApi().getApi();
        String requestBody = "";
        try {
            requestBody = GsonUtils.toJson(request.getRequestApi());
        } catch (Exception ignored) {
        }
        String requestMethod = request.getRequestMethod();
        String traceId = "";
        String errorMessage;
        // Only a ResultException carries a trace id and the server's code and message; any other
        // exception is logged with its message text.
        if (e instanceof ResultException) {
            HttpData httpData = ((ResultException) e).getHttpData();
            traceId = httpData.getTraceId();
            errorMessage = "code: " + httpData.getCode() + ", message: " + httpData.getMessage();
        } else {
            errorMessage = "exception: " + e.getMessage();
        }
        LoganHelper.getInstance().writeHttpRequest("『IM-BUSINESS』", domain, requestMethod, requestBody, traceId, errorMessage);
        ErrorReporter.getInstance().reportRequestFailure(domain, requestMethod, requestBody, traceId, errorMessage, null);
    }

    public void clearCache() {
        // Clears both MMKV's in-memory cache and its stored entries, so later readCache calls
        // miss.
        HttpCacheManager.getMmkv().clearMemoryCache();
        HttpCacheManager.getMmkv().clearAll();
    }

    @NonNull
    public Exception downloadFail(@NonNull HttpRequest<?> request, @NonNull Exception e) {
        // Each download branch replaces the message with a localized string and returns the same
        // exception object. The ResponseException message includes the HTTP status code and reason
        // phrase.
        if (e instanceof ResponseException) {
            ResponseException responseException = (ResponseException) e;
            Response response = responseException.getResponse();
            String sb = String.format(mApplication.getString(R.string.http_response_error),
                    response.code(), response.message());
            responseException.setMessage(sb);
            return responseException;
        } else if (e instanceof NullBodyException) {
            NullBodyException nullBodyException = (NullBodyException) e;
            nullBodyException.setMessage(mApplication.getString(R.string.http_response_null_body));
            return nullBodyException;
        } else if (e instanceof FileMD5Exception) {
            FileMD5Exception fileMD5Exception = (FileMD5Exception) e;
            fileMD5Exception.setMessage(mApplication.getString(R.string.http_response_md5_error));
            return fileMD5Exception;
        } else {
            return requestFail(request, e);
        }
    }

    @Override
    public Type getType(Object object) {
        return RequestProcessorDefaults.getType(this, object);
    }

    @Override
    @Nullable
    public Object readCache(@NonNull HttpRequest<?> api, @NonNull Type type, long cacheTime) {
        String cacheKey = HttpCacheManager.generateCacheKey(api);
        String cacheValue = HttpCacheManager.getMmkv().getString(cacheKey, null);
        // Null, empty and "{}" count as a cache miss, returning null; writeCache refuses to store
        // those same values.
        if ((cacheValue == null) || ("".equals(cacheValue)) || ("{}".equals(cacheValue))) {
            return null;
        }
        RequestLog.print(api, "----- readCache cacheKey -----");
        RequestLog.json(api, cacheKey);
        RequestLog.print(api, "----- readCache cacheValue -----");
        RequestLog.json(api, cacheValue);
        return GsonUtils2.getGson().fromJson(cacheValue, type);
    }

    @NonNull
    @Override
    public Exception requestFail(@NonNull HttpRequest<?> request, @NonNull Exception e) {
        // HttpException instances are logged and returned unchanged, while other exceptions are
        // wrapped with localized messages. SocketTimeoutException and UnknownHostException are
        // IOExceptions, so they must be tested before the IOException branch, or they would become
        // CancelException.
        if (e instanceof HttpException) {
            // 这些类型可以转为自己能够理解的类型
            handleRequestFail(request, e);
            return e;
        } else if (e instanceof SocketTimeoutException) {
            return new TimeoutException(mApplication.getString(R.string.http_server_out_time), e);
        } else if (e instanceof UnknownHostException) {
            // 判断网络是否真的不可用
            ConnectivityManager connectivityManager = (ConnectivityManager) mApplication.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                return new ServerException(mApplication.getString(R.string.http_server_error), e);
            } else {
                return new NetworkException(mApplication.getString(R.string.http_network_error), e);
            }
        } else if (e instanceof NoAvailableNodeException) {
            // 无可用地址的异常直接返回
            return e;
        } else if (e instanceof IOException) {
            // 请求失败 包含：断网、请求取消等
            return new CancelException(mApplication.getString(R.string.http_request_io_fail), e);
        } else {
            // Every remaining exception is wrapped in an HttpException that keeps the original
            // message and cause; wrapped exceptions are returned without being logged.
            return new HttpException(e.getMessage(), e);
        }
    }

    @Override
    @NonNull
    public Object requestSucceed(@NonNull HttpRequest<?> request, @NonNull Response response,
                                 @NonNull Type type) throws DataException, NullBodyException, ResponseException, ResultException, IOException {
        // A raw Response is returned even for an error status, whereas Headers and every
        // body-based type are returned only after the status check and, for bodies, the null-body
        // check.
        if (Response.class.equals(type)) {
            return response;
        }

        if (!response.isSuccessful()) {
            throw new ResponseException(String.format(mApplication.getString(R.string.http_response_error),
                    response.code(), response.message()), response);
        }

        if (Headers.class.equals(type)) {
            return response.headers();
        }

        ResponseBody body = response.body();
        if (body == null) {
            throw new NullBodyException(mApplication.getString(R.string.http_response_null_body));
        }

        if (ResponseBody.class.equals(type)) {
            return body;
        }

        // Only a GenericArrayType whose component is byte returns raw bytes; other array types
        // fall through to text parsing.
        if (type instanceof GenericArrayType) {
            Type componentType = ((GenericArrayType) type).getGenericComponentType();
            if (byte.class.equals(componentType)) {
                // 返回字节数组
                return body.bytes();
            }
        }

        if (InputStream.class.equals(type)) {
            // 返回输入流
            return body.byteStream();
        }

        // BitmapFactory returns null when the bytes cannot be decoded as an image.
        if (Bitmap.class.equals(type)) {
            // 返回位图
            return BitmapFactory.decodeStream(body.byteStream());
        }

        String text;
        try {
            // string() consumes the body, which can be read only once, so every raw-type branch
            // above must return before this point.
            text = body.string();
        } catch (IOException e) {
            throw new DataException(mApplication.getString(R.string.http_data_explain_error), e);
        }

        // 打印这个 Json 或者文本
        RequestLog.json(request, text);

        if (String.class.equals(type)) {
            // 如果用户想返回原始的 Json 字符串，那么就直接返回吧
            return text;
        }

        Object result;
        try {
            result = GsonUtils2.getGson().fromJson(text, type);
        } catch (JsonSyntaxException e) {
            throw new DataException(mApplication.getString(R.string.http_data_explain_error), e);
        }

        // Example: codes 40015, 40029 and 40030 are returned to the caller as parsed, although
        // they are not the success code. Any other code except 10000 throws a ResultException
        // whose message ErrorCodeMapper builds from the code and the server message.
        if (result instanceof HttpData) {
            HttpData data = (HttpData) result;
            // The date header may be absent, and then null is stored and passed on to
            // syncServerTime.
            String responseDate = response.header("date");
            data.setResponseDate(responseDate);
            // 使用当前服务器时间校准客户端时间同步误差
            TimeUtil.syncServerTime(Utils.getApp().getApplicationContext(), responseDate);
            if (data.getCode() == 40015 || data.getCode() == 40029 || data.getCode() == 40030) {
                return result;
            }
            if (!data.isSucceed()) {
                throw new ResultException(ErrorCodeMapper.getInstance().getErrorMessage(data.getCode(), data.getMessage()), data);
            }
        }

        return result;
    }

    @Override
    public boolean writeCache(@NonNull HttpRequest<?> request, @NonNull Response response,
                              @NonNull Object value) {
        String cacheKey = HttpCacheManager.generateCacheKey(request);
        // Uses the same Gson as readCache so that values round-trip. Null, empty and "{}" are not
        // stored, and false is returned; otherwise the result is commit's report of whether the
        // write succeeded.
        String cacheValue = GsonUtils2.getGson().toJson(value);
        if ((cacheValue == null) || ("".equals(cacheValue)) || ("{}".equals(cacheValue))) {
            return false;
        }
        RequestLog.print(request, "----- writeCache cacheKey -----");
        RequestLog.json(request, cacheKey);
        RequestLog.print(request, "----- writeCache cacheValue -----");
        RequestLog.json(request, cacheValue);
        return HttpCacheManager.getMmkv().putString(cacheKey, cacheValue).commit();
    }

}
