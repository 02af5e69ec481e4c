/*
 * Detects an expired-token result on OkHttp responses and on TCP response messages, refreshes the
 * token through a synchronous call and resends the request with it. Both intercept methods share
 * the whitelist check, the expiry code 40035 and getNewToken. They coordinate through the static
 * TokenRefreshLock: its lock serializes token updates, and its refreshing flag, set only by the
 * TCP path, makes other callers wait up to five seconds for a refresh in progress. A new token
 * goes to the login model, SpStorage, the TCP client's global headers and the SDK user info before
 * the retry; an empty one closes the session through the login callback.
 */
package com.lorbedor.base.http.interceptor;

import android.content.ContextWrapper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.hjq.http.exception.CancelException;
import com.hjq.http.exception.NetworkException;
import com.hjq.http.exception.ServerException;
import com.hjq.http.exception.TimeoutException;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.imsdk.http.api.RefreshTokenApi;
import com.lorbedor.base.http.model.LoginModel;
import com.lorbedor.imsdk.netty.request.TcpHttpClient;
import com.lorbedor.imsdk.netty.request.TcpHttpResponseInterceptor;
import com.lorbedor.imsdk.proto.message.RequestMessage;
import com.lorbedor.imsdk.proto.message.ResponseMessage;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import unnamed.SpStorage;
import unnamed.SdkManager;
import unnamed.HttpRequestHelper;
import unnamed.GenericTypeRef;
import unnamed.LogHelper;
import unnamed.AppConfig;
import unnamed.TokenRefreshLock;
import unnamed.CallbackRegistry;

/**
 * 服务器返回token过期，重新刷新token
 */
public class TokenExpireInterceptor implements Interceptor, TcpHttpResponseInterceptor {

    //Token过期
    public static final int CODE_TOKEN_EXPIRATION = 40035;
    /**
     * Marker returned by getNewToken when the refresh call threw or produced no data; callers
     * compare it with equals and then keep the original response instead of closing the session.
     */
    private static final String TOKEN_FRESH_NET_ERROR = "token_fresh_net_error";
    private static final String TAG = "『IM-BUSINESS』";

    // 定义不需要检查token过期或HTTP状态码的接口白名单
    private static final Set<String> WHITELIST_URLS = new HashSet<>(Arrays.asList(
            "/auth/account/v2/autoToken",
            "/auth/account/v2/logout"
        ));
    private Object lock = new Object();

    /**
     * Returns true when either the HTTP status or the code field of the body parsed as HttpData
     * equals 40035. The body is parsed before the status is compared, so a body Gson rejects
     * yields false even for a matching status; any exception is printed and swallowed.
     */
    private boolean isTokenExpired(int code, String body) {
        try {
            HttpData httpData = GsonUtils.fromJson(body, HttpData.class);
            return code == CODE_TOKEN_EXPIRATION ||
                    httpData.getCode() == CODE_TOKEN_EXPIRATION;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 检查请求URL是否在白名单中
     */
    private boolean isInWhitelist(String requestUrl) {
        // Null or empty input is never whitelisted.
        if (TextUtils.isEmpty(requestUrl)) {
            return false;
        }

        for (String whitelistUrl : WHITELIST_URLS) {
            if (requestUrl.equals(whitelistUrl) || requestUrl.contains(whitelistUrl)) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();

        // 检查请求URL是否在白名单中
        String requestUrl = request.url().toString();

        // Whitelisted calls pass straight through; their bodies are never read, so the response is
        // returned as received.
        if (isInWhitelist(requestUrl)) {
            LogHelper.warn(TAG, "接口在白名单中，跳过token过期检查: " + requestUrl);
            return chain.proceed(request);
        }

        Response response = chain.proceed(request);

        int code = response.code();
        // The body can be read only once, so its bytes and media type are kept and every path
        // that returns the original response rebuilds it from this copy.
        MediaType contentType = response.body().contentType();
        byte[] bodyBytes = response.body().bytes();
        // Decodes with the charset declared by the content type, falling back to UTF-8 when the
        // type or its charset is absent.
        String body = new String(bodyBytes, contentType != null ? contentType.charset(StandardCharsets.UTF_8) : StandardCharsets.UTF_8);


        // Every expiry decision below is made while holding the shared lock, so concurrent OkHttp
        // calls run it one at a time and cannot start overlapping refreshes.
        synchronized (TokenRefreshLock.lock) {
            if (TokenRefreshLock.refreshing) {
                try {
                    // wait releases the lock, letting the TCP path finish its refresh and call
                    // notifyAll; after a wake-up or the 5000 ms timeout the check continues
                    // whether or not the refresh finished.
                    TokenRefreshLock.lock.wait(5000L);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            LoginModel loginModel = AppConfig.getInstance().getLoginModel();
            // Without a login model there is no token to compare or refresh, so the original
            // response is rebuilt from the saved bytes and returned.
            if (loginModel == null) {
                return response.newBuilder().body(
                        ResponseBody.create(bodyBytes, contentType)
                ).code(code).build();
            }
            //先判断正在请求的数据的token是不是被修改过,被修改过的话，用新的token请求
            String requestToken = request.header("token");
            // If the request carried no token header or the stored token is empty, the stale-token
            // retry is skipped and only the plain expiry check below applies.
            String token = loginModel.getToken();
            // A request sent with an older token than the stored one whose result shows an expired
            // token is resent with the stored token; this is how requests that waited on the
            // lock pick up a token another thread just refreshed.
            if (!TextUtils.isEmpty(requestToken) && !TextUtils.isEmpty(token)) {
                if (!requestToken.equals(token) && isTokenExpired(code, body)) {
                    LogHelper.info(TAG, "intercept: token不一致，重试请求, request= " + request.url());
                    Request.Builder builder = chain.request().newBuilder();
                    builder.removeHeader("token");
                    builder.addHeader("token",token);
                    Request newRequest = builder.build();
                    // The retried response is returned as it comes; it is a new response, so the
                    // copied body is not needed.
                    return chain.proceed(newRequest);
                }
            }
            // 直接判断错误码，token过期
            boolean expired = isTokenExpired(code, body);
            // A refresh starts only when no TCP refresh is marked as running; if one is still
            // running after the wait timed out, the original response is returned.
            if (expired && !TokenRefreshLock.refreshing) {//token过期
                LogHelper.info(TAG, "intercept: token失效，准备刷新token, request= " + request.url());
                // When SpStorage is not initialised yet, the request helper is configured with the
                // server URL first, using the application context or, failing that, the top
                // activity.
                if (SpStorage.getInstance() == null){
                    ContextWrapper app = Utils.getApp();
                    if (app == null){
                        app = ActivityUtils.getTopActivity();
                    }
                    HttpRequestHelper.initConfig(app, AppConfig.getInstance().getServerConfig().getConfigInfo().getUrl());
                }
                // The refresh runs synchronously while this thread holds the lock, so other
                // callers entering either intercept's synchronized blocks wait until it returns.
                String newToken = getNewToken(loginModel);

                // Three outcomes: the marker leaves the original response in place, an empty token
                // closes the session through the login callback, and any other value is a new
                // token to retry with.
                if (TOKEN_FRESH_NET_ERROR.equals(newToken)){//刷新token请求错误（断网，其他引起请求失败的原因）
                    LogHelper.info(TAG, "intercept: 刷新token失败，网络原因导致，不做处理");
                }else {
                    if (TextUtils.isEmpty(newToken)) {
                        LogHelper.info(TAG, "intercept: 刷新token失败，退出到登录页面");
                        // After onClose the expired response itself is still returned by the code
                        // at the end.
                        CallbackRegistry.getInstance().getLoginCallback().onClose(ActivityUtils.getTopActivity());
                    } else {
                        LogHelper.info(TAG, "intercept: 刷新token成功，重试请求");
                        Request.Builder builder = chain.request().newBuilder();
                        builder.removeHeader("token");
                        builder.addHeader("token",newToken);
                        Request newRequest = builder.build();
                        // getNewToken has already saved the token into the login model; these
                        // steps also update local storage, the TCP client's global header and the
                        // SDK user info so later requests of both kinds carry it.
                        SpStorage.getInstance().remove("token");
                        SpStorage.getInstance().put("token", newToken);
                        //更新TCP客户端请求头
                        TcpHttpClient.removeGlobalHeader("token");
                        TcpHttpClient.addGlobalHeader("token", newToken);
                        //更新SDK的全局用户信息的token
                        SdkManager.getInstance().getUserInfo().setToken(newToken);
                        return chain.proceed(newRequest);
                    }
                }

            }
        }
        // Reached for a non-expired result, a net-error refresh, an empty token, or a TCP refresh
        // still running; the body is rebuilt from the saved bytes.
        return response.newBuilder().body(
                ResponseBody.create(bodyBytes, contentType)
        ).code(code).build();
    }



    /**
     * Calls the refresh API synchronously with the current token and user UID and returns a new
     * token, an empty string, or the net-error marker. Every exception and a null result give the
     * marker; a result whose code is not 10000, or whose data is empty, gives an empty string.
     * Only a non-empty token is saved through AppConfig and passed to the token callback, when one
     * is registered.
     */
    private String getNewToken(LoginModel loginModel) {
        HttpData<String> data = null;
        try {
            RefreshTokenApi refreshTokenApi = new RefreshTokenApi().setToken(loginModel.getToken()).setUserUid(loginModel.getUserUID());
            data = HttpRequestHelper.executeSync(refreshTokenApi,new GenericTypeRef<HttpData<String>>(){});
        } catch (Exception e){
            e.printStackTrace();
            LogHelper.info(TAG, "intercept: 刷新token错误, 错误信息= " + e.toString());
                // Both branches return the marker, so each exception is handled as a network
                // failure and never leads the callers to close the session.
                if (e instanceof CancelException ||
                        e instanceof ServerException ||
                        e instanceof NetworkException ||
                        e instanceof TimeoutException ||

                        e instanceof com.hjq.http.exception.CancelException ||
                        e instanceof com.hjq.http.exception.ServerException ||
                        e instanceof com.hjq.http.exception.NetworkException ||
                        e instanceof com.hjq.http.exception.TimeoutException  ){//刷新token请求错误（断网，其他引起请求失败的原因）
                    return TOKEN_FRESH_NET_ERROR;
                }

            return TOKEN_FRESH_NET_ERROR;
        }


        if (data == null) {
            LogHelper.info(TAG, "intercept: 刷新token错误, data为空");
            return TOKEN_FRESH_NET_ERROR;
        } else {
            LogHelper.info(TAG, "intercept: 刷新token，服务器响应信息: code= " + data.getCode() +
                    ", data= " + data.getData());
        }

        String newToken = "";
        // For example code 10000 with data "abc" returns "abc"; any other code leaves newToken
        // empty, which the callers treat as a session to close.
        if (data.getCode() == 10000) {
            newToken = data.getData();
        }
        if (!TextUtils.isEmpty(newToken)) {
            //更新本地刷新后的Token
            loginModel.setToken(newToken);
            // Saving here means the stored login model holds the new token before the caller
            // updates the other stores, which is what waiting TCP threads compare against.
            AppConfig.getInstance().saveLoginModel(loginModel);
        }

        if (CallbackRegistry.getInstance().getTokenCallback() != null){
            //为空是不在回调里处理
            if (!TextUtils.isEmpty(newToken)){
                CallbackRegistry.getInstance().getTokenCallback().onTokenRefreshed(newToken);
            }
        }

        return newToken;
    }

    @Override
    public ResponseMessage intercept(TcpChain chain) {
        RequestMessage requestMessage = chain.requestMessage();
        ResponseMessage responseMessage = chain.responseMessage();

        // 检查请求路径是否在白名单中
        String requestPath = requestMessage.getPath();

        if (isInWhitelist(requestPath)) {
            LogHelper.warn(TAG, "接口在白名单中，跳过token过期检查: " + requestPath);
            return chain.proceed(responseMessage);
        }

        // Only a non-empty body with status 200 is inspected; the expiry signal here is the code
        // field inside the JSON body, not the status.
        if (responseMessage == null || TextUtils.isEmpty(responseMessage.getBody()) || 200 != responseMessage.getStatus()) {
            return chain.proceed(responseMessage);
        }
        //服务器返回错误码
        int code;
        try {
            JsonObject jsonObject = GsonUtils.fromJson(responseMessage.getBody(), JsonObject.class);
            // A body that is not a JSON object or lacks a code field throws here, and the response
            // is passed on unchanged.
            code = jsonObject.get("code").getAsInt();
        } catch (Exception e) {
            e.printStackTrace();
            return chain.proceed(responseMessage);
        }
        LoginModel loginModel = AppConfig.getInstance().getLoginModel();
        if (loginModel == null) {
            return chain.proceed(responseMessage);
        }
        //先判断正在请求的数据的token是不是被修改过,被修改过的话，用新的token请求
        String requestToken = ((Map<String, String>) requestMessage.getHeadersMap()).get("token");
        String token = loginModel.getToken();
        if (!TextUtils.isEmpty(requestToken) && !TextUtils.isEmpty(token)) {
            // The stored token differs from the one sent, so it is pushed to storage and the
            // global TCP header under the lock and the request is resent with a copied header map;
            // a failed resend returns the original response.
            if (!requestToken.equals(token) && code == CODE_TOKEN_EXPIRATION) {
                LogHelper.info(TAG, "intercept: token不一致，重试请求, request= " + requestMessage.getPath());
                Map<String, String> headers = new HashMap<>(requestMessage.getHeadersMap());
                headers.put("token", token);
                //先更新token
                synchronized (TokenRefreshLock.lock) {//线程加锁
                    SpStorage.getInstance().remove("token");
                    SpStorage.getInstance().put("token", token);
                    //更新TCP客户端请求头
                    TcpHttpClient.removeGlobalHeader("token");
                    TcpHttpClient.addGlobalHeader("token", token);
                }
                try {
                    // 使用新token重试请求
                    return TcpHttpClient.sendHttpRequest(requestMessage.getMethod(),
                            requestMessage.getPath(),
                            requestMessage.getBody(),
                            requestMessage.getBytesBody(),
                            headers);
                } catch (Exception e2) {
                    return chain.proceed(responseMessage);
                }
            }
        }
        // 直接判断错误码，token过期
        if (code == CODE_TOKEN_EXPIRATION) {
            LogHelper.info(TAG, "intercept: token失效，准备刷新token, request= " + requestMessage.getPath());

            // 使用 synchronized 确保只有一个线程进行刷新
            synchronized (TokenRefreshLock.lock) {
                // 双重检查：可能其他线程已经刷新了token
                if (TokenRefreshLock.refreshing) {
                    // A thread finding a refresh in progress waits up to 5000 ms, then compares
                    // the stored token with the value read before waiting; a changed token means
                    // the refresh succeeded and the request is resent with it, otherwise the
                    // expired response is returned.
                    LogHelper.info(TAG, "intercept: 已有线程正在刷新token，等待刷新完成...");
                    try {
                        // 等待刷新完成（最多5秒）
                        TokenRefreshLock.lock.wait(5000L);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();

                    }
                    // 再次获取登录模型，使用可能已刷新的token
                    loginModel = AppConfig.getInstance().getLoginModel();
                    if (loginModel != null &&
                            !TextUtils.isEmpty(loginModel.getToken()) &&
                            !loginModel.getToken().equals(token)) {
                        // token已被其他线程刷新，直接使用新token重试请求
                        LogHelper.info(TAG, "intercept: token已被其他线程刷新，使用新token重试请求");
                        String newToken = loginModel.getToken();
                        Map<String, String> headers = new HashMap<>(requestMessage.getHeadersMap());
                        headers.put("token", newToken);

                        try {
                            return TcpHttpClient.sendHttpRequest(requestMessage.getMethod(),
                                    requestMessage.getPath(),
                                    requestMessage.getBody(),
                                    requestMessage.getBytesBody(),
                                    headers);
                        } catch (Exception e2) {
                            return chain.proceed(responseMessage);
                        }
                    }
                    // 如果token仍然没有被刷新，返回原始失败响应
                    LogHelper.info(TAG, "intercept: token未被刷新或刷新失败");
                    return chain.proceed(responseMessage);
                }

                // 当前线程负责刷新token
                TokenRefreshLock.refreshing = true;
            }

            // 在锁外执行网络请求，避免阻塞其他请求
            String newToken = null;
            // Setting refreshing to true inside the lock makes this thread the only refresher; the
            // network call then runs outside the lock so other threads can still take it and wait.
            try {
                LogHelper.info(TAG, "intercept: 开始刷新token（锁外执行）");
                newToken = getNewToken(loginModel);
            } finally {
                // 刷新完成后，通知所有等待的线程
                synchronized (TokenRefreshLock.lock) {
                    // The finally block clears the flag and wakes waiters even if getNewToken
                    // throws, so no thread keeps waiting for a refresh that has ended; waiters on
                    // the OkHttp path wake here as well.
                    TokenRefreshLock.refreshing = false;
                    TokenRefreshLock.lock.notifyAll();
                }
            }

            // Same three outcomes as the OkHttp path: keep the original response, close the
            // session, or store the new token and resend.
            if (TOKEN_FRESH_NET_ERROR.equals(newToken)) {
                // 刷新token请求错误（断网，其他引起请求失败的原因）
                LogHelper.info(TAG, "intercept: 刷新token失败，网络原因导致，不做处理");
            } else {
                if (TextUtils.isEmpty(newToken)) {
                    LogHelper.info(TAG, "intercept: 刷新token失败，退出到登录页面");
                    CallbackRegistry.getInstance().getLoginCallback().onClose(ActivityUtils.getTopActivity());
                } else {
                    LogHelper.info(TAG, "intercept: 刷新token成功，重试请求");
                    // The headers are copied, so the map returned by getHeadersMap is left
                    // unchanged by the new token.
                    Map<String, String> headers = new HashMap<>(requestMessage.getHeadersMap());
                    headers.put("token", newToken);
                    // 更新Token
                    synchronized (TokenRefreshLock.lock) {
                        SpStorage.getInstance().remove("token");
                        SpStorage.getInstance().put("token", newToken);
                        // 更新TCP客户端请求头
                        TcpHttpClient.removeGlobalHeader("token");
                        TcpHttpClient.addGlobalHeader("token", newToken);

                        // 更新SDK的全局用户信息的token
                        SdkManager.getInstance().getUserInfo().setToken(newToken);
                    }
                    try {
                        return TcpHttpClient.sendHttpRequest(requestMessage.getMethod(),
                                requestMessage.getPath(),
                                requestMessage.getBody(),
                                requestMessage.getBytesBody(),
                                headers);
                    } catch (Exception e2) {
                        return chain.proceed(responseMessage);
                    }
                }
            }
        }

        // Responses with any other code are passed on unchanged.
        return chain.proceed(responseMessage);
    }
}
