/*
 * Plugs into the EasyHttp pipeline as its request handler: requestSucceed turns a raw OkHttp
 * response into the type the caller asked for, while requestFail and downloadFail map low-level
 * exceptions to HttpException subtypes with messages from string resources. readCache and
 * writeCache store results as JSON strings in the store from HttpCacheManager.getMmkv(), under a
 * key built from the request. Gson work in both directions goes through GsonUtils2, so cached and
 * live data share one serializer. Only failures that already are HttpException reach
 * handleRequestFail, which passes them to LoganHelper and ErrorReporter.
 */
package com.lorbedor.imsdk.http;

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
import com.lorbedor.imsdk.R;
import com.hjq.http.EasyLog;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.exception.CancelException;
import com.hjq.http.exception.DataException;
import com.hjq.http.exception.FileMD5Exception;
import com.hjq.http.exception.HttpException;
import com.hjq.http.exception.NetworkException;
import com.hjq.http.exception.NullBodyException;
import com.hjq.http.exception.ResponseException;
import com.hjq.http.exception.ServerException;
import com.hjq.http.exception.TimeoutException;
import com.hjq.http.request.HttpRequest;
import com.lorbedor.imsdk.http.exception.ResultException;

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
import unnamed.GsonUtils2;
import unnamed.LoganHelper;
import unnamed.TimeUtil;
import unnamed.TypeResolver;

/**
 * <pre>
 *     @desc   : http 请求结果处理箭筒器
 * </pre>
 */
@SuppressWarnings("unchecked")
public final class RequestHandler implements IRequestHandler {

    /**
     * Used to read string resources for error messages and to get the connectivity service.
     */
    private final Application mApplication;

    public RequestHandler(Application application) {
        mApplication = application;
    }

    /**
     * 判断 api 启动Http时的 异常信息
     * */
    private void handleRequestFail(HttpRequest<?> httpRequest,Exception e){
        String path = httpRequest.getRequestHost().getHost() + httpRequest.getRequestApi().getApi();
        String httpMethod = httpRequest.getRequestMethod();

        // traceId stays empty unless the failure carries server HttpData; path joins host and api
        // path for logging.
        String traceId = "";
        String request = "";
        // If serializing the api object throws, request stays empty so logging and reporting still
        // go ahead.
        try {
            request = GsonUtils.toJson(httpRequest.getRequestApi());
        } catch (Exception ignored) {
        }

        String response;
        // A ResultException carries the parsed HttpData, so the summary records the server code
        // and message, e.g. "code: 500, message: ...", instead of an exception message.
        if(e instanceof ResultException){
            HttpData<?> httpData = ((ResultException) e).getHttpData();
            traceId = httpData.getTraceId();
            response = "code: "+httpData.getCode()+", message: "+httpData.getMsg();
        }else{
            response = "exception: " + e.getMessage();
        }

        // Both sinks get the same path, method, request JSON, trace id and response summary.
        LoganHelper.getInstance().writeHttpRequest("『IM-BUSINESS』",path,httpMethod,request,traceId,response);
        ErrorReporter.getInstance().reportError(path, httpMethod, request,traceId, response, null);
    }

    @Override
    public void clearCache() {
        // Clears the in-memory layer and then every stored entry, so cached responses for all
        // requests are dropped, not one key.
        HttpCacheManager.getMmkv().clearMemoryCache();
        HttpCacheManager.getMmkv().clearAll();
    }

    @NonNull
    @Override
    public Exception downloadFail(@NonNull HttpRequest<?> httpRequest, @NonNull Exception e) {
        // Response errors, an empty body and an MD5 mismatch get download-specific messages;
        // anything else goes through requestFail, so timeout and network mapping stays in one
        // place.
        if (e instanceof ResponseException) {
            // 响应异常
            ResponseException responseException = ((ResponseException) e);
            Response response = responseException.getResponse();
            // The resource string is formatted with the HTTP status code and reason phrase, e.g.
            // 404 and "Not Found".
            responseException.setMessage(String.format(mApplication.getString(R.string.http_response_error),
                    response.code(), response.message()));
            return responseException;
        } else if (e instanceof NullBodyException) {
            // 没有返回体
            HttpException httpException = ((HttpException) e);
            httpException.setMessage(mApplication.getString(R.string.http_response_null_body));
            return httpException;
        } else if(e instanceof FileMD5Exception){
            HttpException httpException = ((HttpException) e);
            httpException.setMessage(mApplication.getString(R.string.http_response_md5_error));
            return httpException;
        } else {
            return requestFail(httpRequest, e);
        }
    }

    @Override
    public Type getType(Object o) {
        return TypeResolver.resolveType(this, o);
    }

    @Nullable
    @Override
    public Object readCache(@NonNull HttpRequest<?> httpRequest, @NonNull Type type, long cacheTime) {
        // 生成缓存 key
        String cacheKey = HttpCacheManager.generateCacheKey(httpRequest);
        // 读取缓存数据
        String cacheValue = HttpCacheManager.getMmkv().getString(cacheKey, null);
        // 判断是否为空，如果为空则返回 null
        if (cacheValue == null || "".equals(cacheValue) || "{}".equals(cacheValue)) return null;

        // Reached only when the stored value is present and is neither empty nor "{}"; those cases
        // count as a miss and return null without logging.
        EasyLog.printLog(httpRequest, "----- readCache cacheKey -----");
        EasyLog.printJson(httpRequest, cacheKey);

        EasyLog.printLog(httpRequest, "----- readCache cacheValue -----");
        EasyLog.printJson(httpRequest, cacheValue);

        // Parses the stored JSON into the requested type with the same Gson that writeCache used
        // to produce it.
        return GsonUtils2.getGson().fromJson(cacheValue, type);
    }

    @NonNull
    @Override
    public Exception requestFail(@NonNull HttpRequest<?> httpRequest, @NonNull Exception e) {
        // HttpException and its subclasses are logged and returned unchanged; every other
        // exception is wrapped below without being logged.
        if (e instanceof HttpException) {
            handleRequestFail(httpRequest,e);
            return e;
        } else if (e instanceof SocketTimeoutException) {
            // 请求超时
            return new TimeoutException(mApplication.getString(R.string.http_server_out_time), e);
        } else if (e instanceof UnknownHostException) {
            // 网络异常
            ConnectivityManager connectivityManager = (ConnectivityManager) mApplication.getSystemService(Context.CONNECTIVITY_SERVICE);
            // An unknown host counts as a network problem only when no connected active network
            // exists; with a connection present it is reported as a server error.
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                return new NetworkException(mApplication.getString(R.string.http_network_error), e);
            }
            // 服务器异常
            return new ServerException(mApplication.getString(R.string.http_server_error), e);
        } else if (e instanceof IOException) {
            // 请求取消
            return new CancelException(mApplication.getString(R.string.http_request_io_fail), e);
        } else {
            // Any other exception keeps its message but becomes an HttpException, so callers see
            // one exception family.
            return new HttpException(e.getMessage(), e);
        }
    }

    @NonNull
    @Override
    public Object requestSucceed(@NonNull HttpRequest<?> httpRequest, @NonNull Response response, @NonNull Type type)
            throws DataException, NullBodyException, ResponseException, IOException {
        // Order matters: a caller asking for Response gets it before the status check and can
        // inspect error codes itself; every other type first needs a 2xx status.
        if (Response.class.equals(type)) {
            // 返回 Response 对象
            return response;
        } else if (!response.isSuccessful()) {
            // 返回非正常的响应码
            throw new ResponseException(String.format(mApplication.getString(R.string.http_response_error),
                    response.code(), response.message()), response);
        } else if (Headers.class.equals(type)) {
            // 返回 Headers 对象
            return response.headers();
        } else {
            // 返回 ResponseBody 对象
            ResponseBody body = response.body();
            // Every body-based type below needs a non-null body, so this check comes before all of
            // them.
            if (body == null) throw new NullBodyException(mApplication.getString(R.string.http_response_null_body));

            if (ResponseBody.class.equals(type)) {
                // 返回 ResponseBody 对象
                return body;
            } else if (type instanceof GenericArrayType && byte.class.equals(((GenericArrayType) type).getGenericComponentType())) {
                // 返回数组
                return body.bytes();
            } else if (InputStream.class.equals(type)) {
                // 返回 InputStream 对象
                return body.byteStream();
            } else if (Bitmap.class.equals(type)) {
                // 返回 Bitmap 对象
                return BitmapFactory.decodeStream(body.byteStream());
            } else {
                // 自动转换（需要检测的类型）
                String text;
                try {
                    // An OkHttp body can be consumed only once; a read failure becomes
                    // DataException with the parse-error message.
                    text = body.string();
                } catch (IOException e) {
                    throw new DataException(mApplication.getString(R.string.http_data_explain_error), e);
                }
                // 打印这个 Json 或者文本
                EasyLog.printJson(httpRequest, text);

                // 如果是 String 类型，不经过 Gson 解析，直接返回，否则会导致上层 Json 解析异常
                if (String.class.equals(type)) {
                    return text;
                }

                Object result;
                // 将 Json 数据解析成 Java 对象
                try {
                    // Malformed JSON or a type mismatch throws JsonSyntaxException and becomes
                    // DataException; other Gson errors propagate unchanged.
                    result = GsonUtils2.getGson().fromJson(text, type);
                } catch (JsonSyntaxException e) {
                    throw new DataException(mApplication.getString(R.string.http_data_explain_error), e);
                }

                // Only HttpData results get the Date header copied in, and the same header goes to
                // TimeUtil.saveServerTime; a missing header passes null to both.
                if (result instanceof HttpData) {
                    ((HttpData<?>) result).setResponseDate(response.header("date"));
                    TimeUtil.saveServerTime(Utils.getApp().getApplicationContext(), response.header("date"));
                }

                return result;
            }
        }
    }

    @Override
    public boolean writeCache(@NonNull HttpRequest<?> httpRequest, @NonNull Response response, @NonNull Object result) {

        // 生成缓存 key
        String cacheKey = HttpCacheManager.generateCacheKey(httpRequest);
        // 获取缓存数据
        String cacheValue = GsonUtils2.getGson().toJson(result);
        // 判断是否为空，如果为空则返回 false
        if (cacheValue == null || "".equals(cacheValue) || "{}".equals(cacheValue)) return false;

        EasyLog.printLog(httpRequest, "----- writeCache cacheKey -----");
        EasyLog.printJson(httpRequest, cacheKey);

        EasyLog.printLog(httpRequest, "----- writeCache cacheValue -----");
        EasyLog.printJson(httpRequest, cacheValue);

        // Values that serialize to null, empty or "{}" are skipped with false above, matching
        // readCache's miss rule; here the commit result is returned, so a failed write also
        // reports false.
        return HttpCacheManager.getMmkv().putString(cacheKey, cacheValue).commit();
    }
}
