/*
 * Carries HTTP-style requests over the IM long connection. Each sent request becomes a protobuf
 * RequestMessage wrapped in an IMMessage and tagged with a random UUID, and its reply is matched
 * back by that id through a ResponseFuture kept in pendingRequests. Synchronous calls block on
 * that future in the caller's thread. The async calls send and then block on getResponse inside
 * executorService, reporting to a Callback, while handleHttpResponse passes each incoming
 * ResponseMessage to responseProcessorExecutor, which completes the matching future. When
 * SdkManager reports the TCP link down, requests are parked in waitingRequests; a once-per-second
 * connection-check thread resends them after reconnect, and per-request timeout tasks plus a
 * 30-second cleanup thread finish stale futures with made-up status codes. Global headers, request
 * and response interceptors and lifecycle bindings are static state shared by every request.
 */
package com.lorbedor.imsdk.netty.request;

import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.google.protobuf.ByteString;
import com.lorbedor.imsdk.netty.im.ImClientBootstrap;
import com.lorbedor.imsdk.netty.request.exception.FailHttpCodeException;
import com.lorbedor.imsdk.netty.request.exception.FailHttpRequestException;
import com.lorbedor.imsdk.netty.request.param.ParamType;
import com.lorbedor.imsdk.netty.request.param.RequestParams;
import com.lorbedor.imsdk.proto.message.IMMessage;
import com.lorbedor.imsdk.proto.message.RequestMessage;
import com.lorbedor.imsdk.proto.message.ResponseMessage;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.GsonUtils2;
import unnamed.ImLogger;
import unnamed.NetworkUtils;
import unnamed.SdkManager;
import unnamed.TimeUtil;

/**
 * 基于TCP通道的HTTP客户端
 */
@SuppressWarnings("ALL")
public class TcpHttpClient {
    private static final String TAG = "TcpHttpClient";

    // 常量定义
    private static final long CONNECTION_CHECK_INTERVAL = 1000; // 1秒
    /**
     * Sleep between two cleanupTimeoutRequests passes, so a request past its age limit is
     * completed up to 30 seconds after it crosses that limit, and the first pass runs 30 seconds
     * after the thread starts.
     */
    private static final long REQUEST_CLEANUP_INTERVAL = 30000; // 30秒

    private static String mBaseUrl;
    /**
     * Used for everything that reaches or leaves the wire: JSON request bodies, the extension map
     * and response bodies in parseResponse.
     */
    private static final Gson gson = GsonUtils2.getGson();

    /**
     * Used only to log request parameters in readable form; it plays no part in building bodies.
     */
    static Gson prettyGson = new GsonBuilder().setPrettyPrinting().create();

    // 响应回调接口
    public interface Callback<T> {
        /**
         * data can be null: parseResponse returns null for a null body and for an envelope whose
         * data field is JSON null.
         */
        void onSuccess(@Nullable T data);

        /**
         * Every onFailure call in this class passes an exception that has first gone through
         * TcpHttpExceptionHandler.wrapException together with the request URL or path.
         */
        void onFailure(Exception e);
    }

    // 存储待处理的请求，用于匹配HTTP响应
    private static final ConcurrentHashMap<String, ResponseFuture>
        pendingRequests = new ConcurrentHashMap<>();

    // 存储等待连接的请求
    private static final ConcurrentHashMap<String, PendingRequest>
        waitingRequests = new ConcurrentHashMap<>();

    // 存储请求信息，用于响应拦截器处理
    private static final ConcurrentHashMap<String, RequestMessage>
        requestInfoCache = new ConcurrentHashMap<>();

    // 线程池用于异步执行请求
    private static ExecutorService executorService = createSafeThreadPool();

    // 专门用于处理HTTP响应消息的线程池，避免阻塞IO线程
    private static ExecutorService responseProcessorExecutor = Executors.newFixedThreadPool(
        Math.max(4, Runtime.getRuntime().availableProcessors() * 2),
        new ThreadFactory() {
            // Per-factory counter, so response threads are named HttpResponseProcessor-1, -2 and
            // so on in creation order.
            private final AtomicInteger counter = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "HttpResponseProcessor-" + counter.getAndIncrement());
                // Daemon threads keep the pool from holding the process open when the app's own
                // threads end.
                t.setDaemon(true);
                t.setPriority(Thread.NORM_PRIORITY + 1); // 稍微提高优先级
                return t;
            }
        }
    );

    // 默认超时时间（毫秒）
    private static long DEFAULT_TIMEOUT = 15000;

    // 默认重试次数
    private static int DEFAULT_RETRY_COUNT = 3;

    // 默认重试延迟时间（毫秒）
    private static long DEFAULT_RETRY_DELAY = 1000;

    // 全局请求头
    private static final Map<String, String> globalHeaders = new HashMap<>();
    // 请求拦截器
    private static final Map<String, TcpHttpInterceptor> requestInterceptors = new HashMap<>();
    // 响应拦截器
    private static final List<TcpHttpResponseInterceptor> responseInterceptors = new ArrayList<>();

    // 备用执行器，用于处理被拒绝的任务
    private static volatile ExecutorService backupExecutor = null;

    // 连接检查线程，用于监控TCP连接状态
    private static volatile Thread connectionCheckThread = null;

    // 请求清理线程，用于定期清理超时请求
    private static volatile Thread requestCleanupThread = null;

    // 运行状态控制
    private static volatile boolean shouldStopConnectionCheck = false;

    private static volatile boolean shouldStopRequestCleanup = false;

    // 请求与生命周期对象的绑定
    private static final ConcurrentHashMap<String, LifecycleBinding>
        requestLifecycleBindings = new ConcurrentHashMap<>();

    /**
     * 添加全局请求头
     */
    public static void addGlobalHeader(String key, String value) {
        // A null key or value is silently ignored; an existing key is replaced. mergeHeaders
        // copies these entries into every request, where per-request headers override them.
        if (key != null && value != null) {
            globalHeaders.put(key, value);
        }
    }

    /**
     * 添加全局请求头
     */
    public static void addGlobalHeaders(Map<String, String> headers) {
        // A null map is ignored; entries with keys already present replace the old values.
        if (headers != null) {
            globalHeaders.putAll(headers);
        }
    }

    /**
     * 添加请求拦截器
     */
    public static void addRequestInterceptor(
            String interceptorName, TcpHttpInterceptor interceptor) {
        // The name is the map key, so adding a second interceptor under the same name replaces the
        // first. Interceptors run in HashMap iteration order, not in the order they were added.
        if (interceptorName != null && interceptor != null) {
            requestInterceptors.put(interceptorName, interceptor);
        }
    }

    /**
     * 添加响应拦截器
     */
    public static void addResponseInterceptor(TcpHttpResponseInterceptor interceptor) {
        if (interceptor != null) {
            // The list order is the chain order for processResponseInterceptors, and the same
            // instance can be added twice and will then run twice.
            responseInterceptors.add(interceptor);
        }
    }

    /**
     * 应用请求拦截器
     */
    private static void applyInterceptors(
            String method, String url, String body, Map<String, String> headers) {
        // Each interceptor gets the merged header map that createRequestMessage copies afterwards,
        // so header changes made here end up in the message. method, url and body are immutable
        // Strings, so interceptors can only read them. An exception from one interceptor is logged
        // and the rest still run.
        for (TcpHttpInterceptor interceptor : requestInterceptors.values()) {
            try {
                interceptor.onRequest(method, url, body, headers);
            } catch (Exception e) {
                ImLogger.w(TAG, "Interceptor failed: " + e.getMessage());
            }
        }
    }

    /**
     * 应用响应拦截器（仅在必要时）
     */
    private static ResponseMessage applyResponseInterceptorsIfNeeded(
            ResponseMessage response, String requestId
    ) {
        // With no response interceptors nothing will read the cached request, so the cache entry
        // is dropped at once.
        if (responseInterceptors.isEmpty()) {
            requestInfoCache.remove(requestId);
            return response; // 没有拦截器，直接返回
        }

        // 从缓存中获取请求信息，构建完整的RequestMessage用于拦截器处理
        RequestMessage requestInfo = requestInfoCache.get(requestId);

        // The cached entry is consumed here: interceptors see the real method and path, then the
        // entry is removed so it is used for one response only.
        if (requestInfo != null) {
            ImLogger.d(TAG, "对服务器响应应用拦截器: " + requestId + " " + requestInfo.getMethod() + " "
                    + requestInfo.getPath());

            // 应用响应拦截器
            ResponseMessage processedResponse = processResponseInterceptors(requestInfo, response);

            // 清理缓存中的请求信息
            requestInfoCache.remove(requestId);

            return processedResponse;
        } else {
            // No cached request, for example after cancelAllPendingRequests cleared the cache, so
            // interceptors get a placeholder with method and path set to UNKNOWN; there is no
            // cache entry left to remove.
            ImLogger.w(TAG, "未找到原始请求信息，使用简化请求信息应用拦截器: " + requestId);

            // 如果找不到缓存的请求信息，使用简化信息
            RequestMessage simplifiedRequest = RequestMessage.newBuilder()
                    .setRequestId(requestId)
                    .setMethod("UNKNOWN")
                    .setPath("UNKNOWN")
                    .build();

            return processResponseInterceptors(simplifiedRequest, response);
        }
    }

    /**
     * 设置请求与生命周期对象的绑定
     *
     * @param requestId         请求ID
     * @param lifecycleOwner    生命周期拥有者
     * @param onLifecycleDestroy 解绑时执行的回调
     */
    public static void bindToLifecycle(String requestId, Object lifecycleOwner, Runnable onLifecycleDestroy) {
        // A null id or owner does nothing. The owner is held through a WeakReference inside
        // LifecycleBinding, so the binding does not keep it alive, and a second bind for the same
        // id replaces the first.
        if (requestId != null && lifecycleOwner != null) {
            LifecycleBinding binding = new LifecycleBinding(requestId, lifecycleOwner, onLifecycleDestroy);
            requestLifecycleBindings.put(requestId, binding);
            ImLogger.d(TAG, "请求已绑定到生命周期: " + requestId);
        }
    }

    /**
     * 构建 Form 表单格式的请求体
     * 格式：param1=value1&param2=value2
     */
    private static String buildFormBodyString(Map<String, Object> params) {
        // Null or empty params give an empty body, not null, so the POST still carries a body
        // string.
        if (params == null || params.isEmpty()) {
            return "";
        }

        StringBuilder formBuilder = new StringBuilder();
        boolean first = true;

        // Keys and values are appended as they are, without URL encoding, in the map's iteration
        // order; a null value becomes the text null. Example: {a=1, b=x} gives a=1&b=x.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (!first) {
                formBuilder.append("&");
            }
            formBuilder.append(entry.getKey()).append("=").append(entry.getValue());
            first = false;
        }

        return formBuilder.toString();
    }

    /**
     * 构建带参数的URL（用于GET请求）
     */
    private static String buildUrlWithParams(String baseUrl, Map<String, Object> params) {
        // Null or empty params return the URL unchanged, with no trailing separator.
        if (params == null || params.isEmpty()) {
            return baseUrl;
        }

        try {
            StringBuilder urlBuilder = new StringBuilder(baseUrl);
            // Picks the join character from the URL's current form. Examples: /u becomes /u?...,
            // /u?x=1 becomes /u?x=1&..., while /u? and /u?x=1& are used as they are.
            boolean isFirstParam = !baseUrl.contains("?");

            if (isFirstParam) {
                urlBuilder.append("?");
            } else if (!baseUrl.endsWith("&") && !baseUrl.endsWith("?")) {
                urlBuilder.append("&");
            }

            boolean first = true;
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Null values are left out entirely. If every value is null, the URL keeps only
                // the separator added above, for example /u?.
                if (entry.getValue() == null) {
                    continue;
                }
                if (!first) {
                    urlBuilder.append("&");
                }
                // Only the value is encoded, not the key. Example: {q="a b"} on /s gives /s?q=a+b,
                // since URLEncoder turns spaces into plus signs.
                urlBuilder.append(entry.getKey())
                        .append("=")
                        .append(urlEncode(entry.getValue().toString()));
                first = false;
            }

            return urlBuilder.toString();
        } catch (Exception e) {
            // Any failure while building falls back to the plain URL, so the request goes out
            // without its query parameters.
            ImLogger.w(TAG, "Failed to build URL with params, e= " + e);
            // 如果URL构建失败，返回原始URL
            return baseUrl;
        }
    }

    /**
     * 按UTF-8对参数值进行URL编码
     */
    private static String urlEncode(String value) {
        try {
            // UTF-8 is a charset every Java platform must support, so the catch that returns the
            // raw value is not expected to run.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * 取消所有正在执行中的请求
     */
    private static void cancelAllPendingRequests() {
        // The local name points at the shared static map, so clearing it below empties
        // pendingRequests itself.
        ConcurrentHashMap<String, ResponseFuture> currentPendingRequests = pendingRequests;
        ImLogger.i(TAG, "取消所有正在执行中的请求，数量: " + currentPendingRequests.size());

        // 取消所有正在执行的ResponseFuture
        for (ResponseFuture future : currentPendingRequests.values()) {
            // Each waiter is woken with a 499 response that has no request id set. A sync caller
            // then fails in sendHttpRequestInternal as a non-2xx code, and an async caller gets
            // onFailure with Unexpected code 499.
            try {
                // 创建一个取消响应
                ResponseMessage cancelResponse = ResponseMessage.newBuilder()
                        .setStatus(499) // 客户端取消请求
                        .setBody("Request cancelled due to lifecycle destruction")
                        .build();
                future.setResponse(cancelResponse);
            } catch (Exception e) {
                ImLogger.e(TAG, "Failed to cancel pending request, e= " + e);
            }
        }

        // 清空pending请求
        currentPendingRequests.clear();
        // The whole request cache is dropped, including entries that belong to requests still
        // waiting for a connection.
        requestInfoCache.clear();
    }

    /**
     * 取消所有与特定生命周期对象相关的请求
     *
     * @param lifecycleOwner 生命周期拥有者
     */
    public static void cancelAllRequestsForLifecycle(Object lifecycleOwner) {
        // A null owner does nothing.
        if (lifecycleOwner == null) {
            return;
        }

        // 找到与该生命周期对象绑定的所有请求
        requestLifecycleBindings.entrySet().removeIf(
                entry -> {
                    LifecycleBinding binding = entry.getValue();
                    // Matching is by identity with the weak referent. Bindings whose owner has
                    // already been collected return null here and are not cancelled;
                    // cleanupLifecycleBindings removes them instead.
                    if (binding.lifecycleOwner.get() == lifecycleOwner) {
                        // 取消该请求
                        cancelRequest(entry.getKey());
                        return true; // 从绑定映射中移除
                    }
                    return false;
                }
        );
    }

    /**
     * 取消所有等待中的请求
     */
    public static void cancelAllWaitingRequests() {
        // Each waiting future is completed with status 444 and its cached request info is dropped.
        // Timeout tasks started for these requests later find the id gone and do nothing.
        ConcurrentHashMap<String, PendingRequest> currentWaitingRequests = waitingRequests;
        ImLogger.i(TAG, "取消所有等待中的请求，数量: " + currentWaitingRequests.size());

        // The loop runs over the live map values, then the map is cleared in one step, so requests
        // parked during the loop may be cleared without a response.
        for (PendingRequest pendingRequest : currentWaitingRequests.values()) {
            try {
                // 创建一个连接断开的响应
                ResponseMessage errorResponse = ResponseMessage.newBuilder()
                        .setRequestId(pendingRequest.requestId)
                        .setStatus(444) // 444: TCP连接断开
                        .setBody("TCP connection disconnected")
                        .build();

                pendingRequest.future.setResponse(errorResponse);
                // 清理请求信息缓存
                requestInfoCache.remove(pendingRequest.requestId);
            } catch (Exception e) {
                ImLogger.e(TAG, "取消等待中的请求失败: " + pendingRequest.requestId + ", e= " + e);
            }
        }

        // 清空等待队列
        currentWaitingRequests.clear();
    }

    /**
     * 取消指定的请求
     * @param requestId 请求ID
     */
    public static void cancelRequest(String requestId) {
        // A null id does nothing.
        if (requestId == null) {
            return;
        }

        ImLogger.d(TAG, "取消请求: " + requestId);

        // 移除生命周期绑定
        requestLifecycleBindings.remove(requestId);

        // 移除并取消pending请求
        ResponseFuture future = pendingRequests.remove(requestId);
        // A request is looked up in both maps because, depending on connection state, it may be in
        // flight or parked. Completing the future with 499 wakes the blocked caller, which then
        // reports the non-200 status. The binding's onDestroyCallback is not run here; only
        // unbindFromLifecycle runs it.
        if (future != null) {
            ResponseMessage cancelResponse = ResponseMessage.newBuilder()
                    .setRequestId(requestId)
                    .setStatus(499) // 客户端取消请求
                    .setBody("Request cancelled due to lifecycle destruction")
                    .build();
            future.setResponse(cancelResponse);
            ImLogger.d(TAG, "请求已从执行队列中取消: " + requestId);
        }

        // 移除并取消等待中的请求
        requestInfoCache.remove(requestId);
        PendingRequest pendingRequest = waitingRequests.remove(requestId);
        // Also covers requests still waiting for the connection; removing the entry first keeps
        // processWaitingRequests and the timeout task from completing it again.
        if (pendingRequest != null) {
            ResponseMessage cancelResponse = ResponseMessage.newBuilder()
                    .setRequestId(requestId)
                    .setStatus(499) // 客户端取消请求
                    .setBody("Request cancelled due to lifecycle destruction")
                    .build();
            pendingRequest.future.setResponse(cancelResponse);
            ImLogger.d(TAG, "请求已从等待队列中取消: " + requestId);
        }
    }

    /**
     * 检查线程池健康状态
     */
    public static void checkThreadPoolHealth() {
        // Only a ThreadPoolExecutor exposes queue and thread counts; any other executor is skipped
        // with no log.
        if (executorService instanceof ThreadPoolExecutor) {
            ThreadPoolExecutor tpe = (ThreadPoolExecutor) executorService;
            int queueSize = tpe.getQueue().size();
            // Capacity is taken as remaining plus used, which is 200 for the queue built in
            // createSafeThreadPool. Example: 170 queued gives 0.85, which is over 0.8, so a
            // warning is logged.
            int queueCapacity = tpe.getQueue().remainingCapacity() + queueSize;
            double queueUsage = (double) queueSize / queueCapacity;

            int activeCount = tpe.getActiveCount();
            // Thread use is measured against the maximum pool size, not the current size. Example:
            // 8 active of a maximum of 32 gives 25%, below both thresholds.
            int poolSize = tpe.getMaximumPoolSize();
            double threadUsage = (double) activeCount / poolSize;

            if (queueUsage > 0.8) {
                ImLogger.w(TAG, String.format("⚠️ 线程池队列使用率过高: %.1f%% (%d/%d)",
                        queueUsage * 100, queueSize, queueCapacity));
            }

            if (threadUsage > 0.8) {
                ImLogger.w(TAG, String.format("⚠️ 线程池线程使用率过高: %.1f%% (%d/%d)",
                        threadUsage * 100, activeCount, poolSize));
            }

            // Above 50% on either measure, a summary line is logged in addition to any 80%
            // warning.
            if (queueUsage > 0.5 || threadUsage > 0.5) {
                ImLogger.i(TAG, String.format("线程池状态 - 队列: %d/%d (%.1f%%), 线程: %d/%d (%.1f%%)",
                        queueSize, queueCapacity, queueUsage * 100,
                        activeCount, poolSize, threadUsage * 100));
            }
        }
    }

    /**
     * 清理无效的生命周期绑定
     */
    public static void cleanupLifecycleBindings() {
        // Removes only bindings whose owner has been garbage collected; their requests are not
        // cancelled and their callbacks are not run.
        requestLifecycleBindings.entrySet().removeIf(
                entry -> {
                    LifecycleBinding binding = entry.getValue();
                    if (binding.lifecycleOwner.get() == null) {
                        ImLogger.d(TAG, "清理无效的生命周期绑定: " + entry.getKey());
                        return true;
                    }
                    return false;
                }
        );
    }

    /**
     * 清理超过10秒的pending请求（紧急清理）
     */
    private static void cleanupOldPendingRequests() {
        // Emergency path, run from the synchronous timeout branch when more than five requests are
        // pending. The 10-second age is fixed and does not follow DEFAULT_TIMEOUT.
        long currentTime = System.currentTimeMillis();
        long maxAge = 10000; // 10秒
        int cleanedCount = 0;

        Iterator<Map.Entry<String, ResponseFuture>> iterator = pendingRequests.entrySet().iterator();
        // At most three requests per call, taken in map iteration order rather than oldest first.
        // Example: with eight old requests, three are completed with 408 and five remain.
        while (iterator.hasNext() && cleanedCount < 3) { // 最多清理3个
            Map.Entry<String, ResponseFuture> entry = iterator.next();
            ResponseFuture future = entry.getValue();

            // Example: created at t and checked at t + 12000 ms, the age of 12000 exceeds 10000,
            // so the future gets a 408.
            if (currentTime - future.getCreateTime() > maxAge) {
                ImLogger.w(TAG, "紧急清理旧的pending请求: " + entry.getKey());

                ResponseMessage timeoutResponse = ResponseMessage.newBuilder()
                        .setRequestId(entry.getKey())
                        .setStatus(408)
                        .setBody("Emergency cleanup - old request")
                        .build();
                try {
                    future.setResponse(timeoutResponse);
                } catch (Exception e) {
                    ImLogger.w(TAG, "设置紧急清理响应失败: " + entry.getKey() + ", e= " + e);
                }
                iterator.remove();
                cleanedCount++;
            }
        }

        if (cleanedCount > 0) {
            ImLogger.i(TAG, "紧急清理完成，清理了 " + cleanedCount + " 个旧请求，剩余: " + pendingRequests.size());
        }
    }

    /**
     * 清理超时的请求
     */
    private static void cleanupTimeoutRequests() {
        // Run every 30 seconds by the cleanup thread. Pending requests are completed at twice
        // DEFAULT_TIMEOUT and waiting ones at three times it, counted from when the future was
        // created.
        long currentTime = System.currentTimeMillis();

        int cleaned = 0;

        // 清理超时的pending请求（使用超时时间的2倍作为清理阈值）
        Iterator<Map.Entry<String, ResponseFuture>> pendingIterator = pendingRequests.entrySet().iterator();
        while (pendingIterator.hasNext()) {
            Map.Entry<String, ResponseFuture> entry = pendingIterator.next();
            ResponseFuture future = entry.getValue();

            // Example: with the default 15000 ms, a pending request is cleaned once it is older
            // than 30000 ms. Because of the 30-second interval, this actually happens between 30
            // and 60 seconds after it was sent.
            if (future.getCreateTime() + DEFAULT_TIMEOUT * 2 < currentTime) {
                ImLogger.w(TAG, "清理超时的pending请求: " + entry.getKey());

                // 设置超时响应
                ResponseMessage timeoutResponse = ResponseMessage.newBuilder()
                        .setRequestId(entry.getKey())
                        .setStatus(408) // 请求超时
                        .setBody("Request cleanup timeout")
                        .build();
                try {
                    future.setResponse(timeoutResponse);
                } catch (Exception e) {
                    ImLogger.w(TAG, "设置超时响应失败: " + entry.getKey() + ", e= " + e);
                }

                pendingIterator.remove();
                requestInfoCache.remove(entry.getKey());
                cleaned++;
            }
        }

        // 清理超时的等待中请求
        Iterator<Map.Entry<String, PendingRequest>> waitingIterator = waitingRequests.entrySet().iterator();
        while (waitingIterator.hasNext()) {
            Map.Entry<String, PendingRequest> entry = waitingIterator.next();
            PendingRequest pendingRequest = entry.getValue();

            // Three times the timeout, 45000 ms by default. A request moved here from
            // pendingRequests keeps its original future, so its age counts from the first send,
            // not from when it was parked.
            if (pendingRequest.future.getCreateTime() + DEFAULT_TIMEOUT * 3 < currentTime) { // 等待队列使用3倍超时时间
                ImLogger.w(TAG, "清理超时的waiting请求: " + entry.getKey());

                ResponseMessage timeoutResponse = ResponseMessage.newBuilder()
                        .setRequestId(entry.getKey())
                        .setStatus(408)
                        .setBody("Waiting request cleanup timeout")
                        .build();

                try {
                    pendingRequest.future.setResponse(timeoutResponse);
                } catch (Exception e) {
                    ImLogger.w(TAG, "设置等待请求超时响应失败: " + entry.getKey() + ", e= " + e);
                }

                waitingIterator.remove();
                cleaned++;
            }
        }

        if (cleaned > 0) {
            ImLogger.i(TAG, "请求清理完成，清理了 " + cleaned + " 个超时请求。" +
                    "剩余pending: " + pendingRequests.size() +
                    ", 剩余waiting: " + waitingRequests.size());
        }
    }

    /**
     * 清理所有请求和连接
     */
    public static void clearAllRequests() {
        // Stopping the checker first makes its loop exit, so it does not start resending waiting
        // requests while they are being cancelled. The cleanup thread and the pools keep running,
        // and the next send restarts the checker through startConnectionCheckThread.
        ImLogger.i(TAG, "清理所有请求（保持线程池和清理线程运行）...");

        // 停止检查线程
        stopConnectionCheckThread();

        // 取消所有正在执行的请求
        cancelAllPendingRequests();

        // 清理所有等待中的请求
        cancelAllWaitingRequests();

        // 清理所有生命周期绑定
        cleanupLifecycleBindings();

        ImLogger.i(TAG, "所有请求已清理，线程池和清理线程保持运行");
    }

    /**
     * 清除全局请求头
     */
    public static void clearGlobalHeaders() {
        globalHeaders.clear();
    }

    /**
     * 清除所有请求拦截器
     */
    public static void clearRequestInterceptors() {
        requestInterceptors.clear();
    }

    /**
     * 清除所有响应拦截器
     */
    public static void clearResponseInterceptors() {
        // With the list empty, applyResponseInterceptorsIfNeeded drops each request's cached info
        // as soon as its response arrives.
        responseInterceptors.clear();
    }

    /**
     * 创建HTTP请求消息
     */
    private static RequestMessage createRequestMessage(
            String method,
            String url,
            String body,
            ByteString bytesBody,
            Map<String, String> headers,
            String requestId
    ) {
        // A protobuf builder rejects null values, so the optional body, headers and bytesBody are
        // set only when present; method, url and requestId are assumed to be non-null.
        RequestMessage.Builder builder = RequestMessage.newBuilder()
                .setPath(url)
                .setMethod(method)
                .setRequestId(requestId);

        if (body != null) {
            builder.setBody(body);
        }

        if (headers != null) {
            builder.putAllHeaders(headers);
        }

        // bytesBody is set next to a string body rather than instead of it, so a message may carry
        // both.
        if (bytesBody != null) {
            builder.setBytesBody(bytesBody);
        }
        return builder.build();
    }

    /**
     * Core size is max(4, cpus) and maximum size is min(32, cpus * 4). Examples: 8 cpus give 8 and
     * 32, 2 cpus give 4 and 8, 1 cpu gives 4 and 4.
     */
    private static ExecutorService createSafeThreadPool() {
        int corePoolSize = Math.max(4, Runtime.getRuntime().availableProcessors());
        int maxPoolSize = Math.min(32, Runtime.getRuntime().availableProcessors() * 4);

        // With a bounded queue of 200, threads beyond the core size are only created once the
        // queue is full, and a task is rejected only when the queue is full and the maximum is
        // reached. Idle extra threads end after 60 seconds.
        return new ThreadPoolExecutor(
            corePoolSize,
            maxPoolSize,
            60L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(200),
            new ThreadFactory() {
                private final AtomicInteger counter = new AtomicInteger(1);

                @Override
                public Thread newThread(Runnable r) {
                    // Daemon worker threads with numbered names, so these workers never hold the
                    // process open on their own.
                    Thread t = new Thread(r, "TcpHttpClient-Worker-" + counter.getAndIncrement());
                    t.setDaemon(true);
                    t.setPriority(Thread.NORM_PRIORITY);
                    return t;
                }
            },
            new RejectedExecutionHandler() {
                // The handler runs on the thread that called submit. After shutdown a rejected
                // task is dropped with only a log line, so an async request's callback is never
                // called.
                @Override
                public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                    // 被拒绝任务的处理策略
                    ImLogger.w(TAG, "线程池已满，当前线程: " + Thread.currentThread().getName());

                    // 如果线程池已关闭，直接丢弃任务
                    if (executor.isShutdown()) {
                        ImLogger.w(TAG, "线程池已关闭，任务被丢弃");
                        return;
                    }

                    // 按当前线程类型选择执行方式
                    handleRejectedTask(r);
                }
            }
        );
    }

    /**
     * 创建临时线程执行被拒绝的任务
     */
    private static void createTemporaryThread(Runnable r, String reason) {
        // Last resort: a fresh, unpooled daemon thread for each task. The name uses the current
        // millisecond, so two threads started in the same millisecond share a name.
        ImLogger.w(TAG, "创建临时线程执行任务，原因: " + reason);

        Thread tempThread = new Thread(r, "TcpHttpClient-Emergency-" + System.currentTimeMillis());
        tempThread.setDaemon(true);
        tempThread.setPriority(Thread.NORM_PRIORITY - 1);
        tempThread.start();
    }

    /**
     * 异步GET请求
     */
    public static <T> void getAsync(RequestParams request, Callback<T> callback) {
        // The shortest form: the body is read as the code/data envelope and the result type comes
        // from the callback's generic argument.
        getAsync(request, callback, true, null);
    }

    /**
     * 获取备用执行器
     */
    private static ExecutorService getBackupExecutor() {
        // Double-checked creation on a volatile field, so concurrent rejections create only one
        // backup executor. It runs one thread with an unbounded queue, so tasks sent to it wait
        // one after another instead of being rejected.
        if (backupExecutor == null) {
            synchronized (TcpHttpClient.class) {
                if (backupExecutor == null) {
                    // 创建一个简单的备用线程池，单线程执行
                    backupExecutor = Executors.newSingleThreadExecutor(
                        new ThreadFactory() {
                            @Override
                            public Thread newThread(Runnable r) {
                                Thread t = new Thread(r, "TcpHttpClient-Backup");
                                t.setDaemon(true);
                                t.setPriority(Thread.NORM_PRIORITY - 1);
                                return t;
                            }
                        }
                    );
                    ImLogger.i(TAG, "创建备用执行器用于处理被拒绝的任务");
                }
            }
        }
        return backupExecutor;
    }

    /**
     * 从回调中获取响应类型
     */
    private static Type getCallbackResponseType(Callback<?> callback) {
        // A null callback yields Void.class, which parseResponse uses as the target type.
        if (callback == null) {
            return Void.class;
        }

        // For an anonymous new Callback<Foo>() {} the first generic interface is Callback<Foo>, so
        // Foo is returned. The cast assumes that first interface is parameterized.
        Type[] genericInterfaces = callback.getClass().getGenericInterfaces();
        if (genericInterfaces.length > 0) {
            ParameterizedType parameterizedType = (ParameterizedType) genericInterfaces[0];
            return parameterizedType.getActualTypeArguments()[0];
        }

        // Fallback for callbacks that extend a generic class: for a class extending
        // Base<List<Foo>>, List<Foo> is returned. A superclass without type arguments gives
        // Void.class.
        Type genericSuperclass = callback.getClass().getGenericSuperclass();
        if (!(genericSuperclass instanceof ParameterizedType)) {
            return Void.class;
        }

        ParameterizedType parameterizedType = (ParameterizedType) genericSuperclass;
        Type[] actualTypeArguments = parameterizedType.getActualTypeArguments();
        if (actualTypeArguments.length == 0) {
            return Void.class;
        }

        return actualTypeArguments[0];
    }

    /**
     * 获取连接统计信息
     */
    public static String getConnectionStats() {
        // A text snapshot for logs. The counts come from concurrent maps and live pools, so the
        // numbers can shift while the text is being built.
        StringBuilder stats = new StringBuilder();
        stats.append("=== TCP请求统计信息 ===\n");
        stats.append("待处理请求数量: ").append(pendingRequests.size()).append("\n");
        stats.append("等待连接请求数量: ").append(waitingRequests.size()).append("\n");
        stats.append("请求信息缓存数量: ").append(requestInfoCache.size()).append("\n");
        stats.append("TCP连接状态: ").append(
            SdkManager.getInstance().isTcpConnected() ? "已连接" : "未连接"
        ).append("\n");

        // 线程池状态
        if (executorService instanceof ThreadPoolExecutor) {
            ThreadPoolExecutor tpe = (ThreadPoolExecutor) executorService;
            stats.append("工作线程池状态:\n");
            stats.append("  - 活跃线程: ").append(tpe.getActiveCount()).append("\n");
            stats.append("  - 核心线程: ").append(tpe.getCorePoolSize()).append("\n");
            stats.append("  - 最大线程: ").append(tpe.getMaximumPoolSize()).append("\n");
            stats.append("  - 当前线程: ").append(tpe.getPoolSize()).append("\n");
            stats.append("  - 队列大小: ").append(tpe.getQueue().size()).append("\n");
            stats.append("  - 队列剩余容量: ").append(tpe.getQueue().remainingCapacity()).append("\n");
            stats.append("  - 已完成任务: ").append(tpe.getCompletedTaskCount()).append("\n");
            stats.append("  - 总任务数: ").append(tpe.getTaskCount()).append("\n");
        }

        if (responseProcessorExecutor instanceof ThreadPoolExecutor) {
            ThreadPoolExecutor tpe = (ThreadPoolExecutor) responseProcessorExecutor;
            stats.append("响应处理线程池 - 活跃: ").append(tpe.getActiveCount())
                    .append(", 核心: ").append(tpe.getCorePoolSize())
                    .append(", 最大: ").append(tpe.getMaximumPoolSize())
                    .append(", 队列: ").append(tpe.getQueue().size())
                    .append("\n");
        }

        // The executor returned by newSingleThreadExecutor is a wrapper, not a ThreadPoolExecutor,
        // so a created backup normally shows only as created.
        if (backupExecutor != null) {
            if (backupExecutor instanceof ThreadPoolExecutor) {
                ThreadPoolExecutor tpe = (ThreadPoolExecutor) backupExecutor;
                stats.append("备用执行器 - 活跃: ").append(tpe.getActiveCount())
                        .append(", 队列: ").append(tpe.getQueue().size())
                        .append(", 已完成: ").append(tpe.getCompletedTaskCount())
                        .append("\n");
            } else {
                stats.append("备用执行器: 已创建\n");
            }
        } else {
            stats.append("备用执行器: 未创建\n");
        }

        // 检查线程状态
        stats.append("线程状态:\n");
        stats.append("  - 连接检查线程: ")
                .append(connectionCheckThread != null && connectionCheckThread.isAlive() ? "运行中" : "已停止")
                .append("\n");
        stats.append("  - 请求清理线程: ")
                .append(requestCleanupThread != null && requestCleanupThread.isAlive() ? "运行中" : "已停止")
                .append("\n");

        return stats.toString();
    }

    /**
     * 获取完整的URL
     */
    private static String getFullUrl(String path) {
        // The path is returned as given, so the message path is the request path plus any query
        // string built for GET; no base URL is added here.
        return path;
    }

    /**
     * 获取全局请求头
     */
    public static Map<String, String> getGlobalHeader() {
        // Returns the live map, not a copy, so changes made through it reach every later request.
        return globalHeaders;
    }

    /**
     * 获取早期请求的响应
     * @param requestId 请求ID
     * @return ResponseMessage
     * @throws Exception 请求异常
     */
    public static ResponseMessage getResponse(String requestId) throws Exception {
        // Waits up to the current DEFAULT_TIMEOUT, read at call time.
        return getResponse(requestId, DEFAULT_TIMEOUT);
    }

    /**
     * 获取早期请求的响应
     * @param requestId 请求ID
     * @param timeout 超时时间（毫秒）
     * @return ResponseMessage
     * @throws Exception 请求异常
     */
    public static ResponseMessage getResponse(String requestId, long timeout) throws Exception {
        // A null id fails at once with a wrapped IllegalArgumentException whose URL is given as
        // unknown.
        if (requestId == null) {
            throw TcpHttpExceptionHandler.wrapException(
                new IllegalArgumentException("Request ID cannot be null"),
                "unknown"
            );
        }

        // 首先检查是否在等待队列中
        PendingRequest waitingRequest = waitingRequests.get(requestId);
        // A parked request is waited on through its own future. The future returns a 408 from its
        // timeout task, the resent reply from processWaitingRequests, or 444/499 from
        // cancellation. ConnectException is passed on unwrapped.
        if (waitingRequest != null) {
            try {
                return waitingRequest.future.get(timeout, TimeUnit.MILLISECONDS);
            } catch (ConnectException e) {
                // 网络不可用，移除等待请求
                waitingRequests.remove(requestId);
                throw e;
            } catch (java.util.concurrent.TimeoutException e) {
                // 超时处理，移除等待请求
                waitingRequests.remove(requestId);
                throw TcpHttpExceptionHandler.wrapException(
                    new FailHttpRequestException("Request timeout while waiting for response", e),
                    "unknown"
                );
            }
        }

        // 检查是否在pending队列中
        ResponseFuture future = pendingRequests.get(requestId);
        // An id that is in neither map (one already handed over, or cancelled) is reported as not
        // found; an answer that came before this call stays here until it is taken.
        if (future == null) {
            throw TcpHttpExceptionHandler.wrapException(
                new IllegalArgumentException("Request ID not found: " + requestId),
                "unknown"
            );
        }

        // Waits for a request that was sent directly. Network loss also shows up here as a raw
        // ConnectException, since only TimeoutException is caught.
        try {
            return future.get(timeout, TimeUnit.MILLISECONDS);
        } catch (java.util.concurrent.TimeoutException e) {
            // 超时处理
            throw TcpHttpExceptionHandler.wrapException(
                new FailHttpRequestException("Request timeout while waiting for response", e),
                "unknown"
            );
        } finally {
            // The finally removes the entry even on success, so an answer can be taken only once.
            // A second getResponse for the same id throws Request ID not found.
            pendingRequests.remove(requestId);
        }
    }

    /**
     * 同步GET请求
     */
    public static <T> T getSync(
            RequestParams request,
            TypeToken<T> responseType
    ) throws Exception {
        // Same as the three-argument form with envelope parsing turned on.
        return getSync(request, responseType, true);
    }

    /**
     * 处理HTTP通道发送失败
     */
    public static void handleHttpRequestSendFailed(IMMessage httpMessage, Throwable cause) {
        // Only IMMessages of data type RequestMessage are handled; anything else is logged and
        // ignored. cause must be non-null, since its message is read in the next log line.
        if (httpMessage == null ||
                httpMessage.getDataType() != IMMessage.DataType.RequestMessage) {
            ImLogger.w(TAG, "无效的HTTP请求消息");
            return;
        }

        String requestId = httpMessage.getRequestMessage().getRequestId();
        ImLogger.w(TAG, "处理HTTP请求发送失败: " + requestId
                + ", 失败原因: " + cause.getMessage());

        ConcurrentHashMap<String, ResponseFuture> currentPendingRequests = pendingRequests;
        ResponseFuture future = currentPendingRequests.get(requestId);

        // No future means the request was already answered, cancelled, timed out or cleaned up, so
        // there is nothing to do.
        if (future == null) {
            ImLogger.w(TAG, "未找到对应的ResponseFuture: " + requestId);
            return;
        }

        // 检查TCP连接状态，如果断开了则将请求转移到等待队列
        if (!SdkManager.getInstance().isTcpConnected()) {
            ImLogger.w(TAG,
                "HTTP请求发送失败且TCP连接已断开，将请求转移到等待队列: " + requestId);

            // 从pending请求中移除
            currentPendingRequests.remove(requestId);

            // 创建PendingRequest并加入等待队列
            RequestMessage requestMsg = httpMessage.getRequestMessage();
            PendingRequest pendingRequest = new PendingRequest(
                requestId,
                requestMsg.getMethod(),
                requestMsg.getPath(),
                requestMsg.getBody(),
                requestMsg.getBytesBody(),
                new HashMap<>(requestMsg.getHeadersMap()),
                future
            );
            waitingRequests.put(requestId, pendingRequest);

            ImLogger.i(TAG, "HTTP请求已转移到等待队列，等待TCP连接建立: " + requestId);

        } else {
            // With the link up, the failure is final: the waiter gets a 400 with the cause text.
            // The future stays in pendingRequests until that waiter removes it.
            ImLogger.e(TAG, "HTTP请求发送失败但TCP连接正常，可能是其他原因导致的失败: " + requestId);

            // 设置错误响应
            ResponseMessage errorResponse = ResponseMessage.newBuilder()
                    .setRequestId(requestId)
                    .setStatus(400) // Bad Request
                    .setBody("HTTP request send failed: " + cause.getMessage())
                    .build();
            future.setResponse(errorResponse);
        }
    }

    /**
     * 处理HTTP响应消息
     */
    public static void handleHttpResponse(ResponseMessage response) {
        // Entry point for replies. Work is handed to responseProcessorExecutor so the calling
        // thread returns at once. After shutdownExecutorService, submit throws
        // RejectedExecutionException back to this caller until reinitializeExecutorService
        // replaces the pool.
        ImLogger.i(TAG, "🎯 TcpHttpClient.handleHttpResponse - RequestId: " + response.getRequestId() + ", Status: " + response.getStatus());

        // 使用专门的线程池异步处理响应，避免阻塞IO线程
        responseProcessorExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    processHttpResponse(response);
                } catch (Exception e) {
                    ImLogger.e(TAG, "处理HTTP响应异常: " + e);
                }
            }
        });
    }

    /**
     * 处理被拒绝的任务 - 避免使用当前线程直接执行，防止ANR
     */
    private static void handleRejectedTask(Runnable r) {
        // Runs on the thread whose submit was rejected. The rejected task may block for a long
        // time; a startTimeoutTask task sleeps a full DEFAULT_TIMEOUT, and an async request waits
        // up to that long for its reply.
        String currentThreadName = Thread.currentThread().getName();

        // 检查是否在UI线程
        if (isUIThread()) {
            ImLogger.w(TAG, "检测到UI线程调用，使用备用线程池执行任务，避免ANR");

            // 使用备用线程池执行，避免在UI线程执行
            try {
                // If the backup executor has been shut down its execute throws, and the task moves
                // on to a one-off thread.
                getBackupExecutor().execute(r);
            } catch (Exception e) {
                ImLogger.e(TAG, "备用执行器也无法执行任务: " + e.getMessage());
                // 最后的兜底方案：创建临时线程执行
                createTemporaryThread(r, "UI线程拒绝任务");
            }
            return;
        }

        // 检查其他可能的UI线程标识
        if (currentThreadName.contains("main") || currentThreadName.contains("Main")) {
            ImLogger.w(TAG, "检测到可能的主线程变种: " + currentThreadName + "，使用备用线程池");
            try {
                getBackupExecutor().execute(r);
            } catch (Exception e) {
                ImLogger.e(TAG, "备用执行器执行失败，创建临时线程: " + e.getMessage());
                createTemporaryThread(r, "主线程变种拒绝任务");
            }
            return;
        }

        // 非UI线程，可以安全地在当前线程执行
        ImLogger.w(TAG, "在当前非UI线程中执行被拒绝的任务: " + currentThreadName);
        try {
            // Other threads run the task in place and are blocked until it returns. Exceptions are
            // logged, but Errors still propagate to the submitter.
            r.run();
        } catch (Exception e) {
            ImLogger.e(TAG, "执行被拒绝的任务时发生异常, e= " + e);
        }
    }

    /**
     * 检查当前是否在UI线程
     */
    private static boolean isUIThread() {
        // True only on the thread that owns the Android main Looper.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * 记录请求失败日志
     */
    private static void logRequestFailure(String requestId, String method, String url, long startTime, Exception e) {
        // Duration runs from the startTime of the first send. Example: started at 1000 and failed
        // at 16050 gives 15050 ms.
        long duration = System.currentTimeMillis() - startTime;
        ImLogger.e(TAG, String.format("❌ 请求失败 [%s] %s %s - 耗时: %dms, 错误: %s",
                requestId, method, url, duration, e.getMessage()));

        // Only an unwrapped java.util.concurrent.TimeoutException adds the detail line. Exceptions
        // already passed through wrapException do not match.
        if (e instanceof TimeoutException) {
            ImLogger.w(TAG, String.format("超时详情 [%s] - 预期超时: %dms, 实际耗时: %dms, 线程: %s",
                    requestId, DEFAULT_TIMEOUT, duration, Thread.currentThread().getName()));
        }
    }

    /**
     * 记录请求开始日志
     */
    private static void logRequestStart(String requestId, String method, String url, long startTime) {
        // Runs the pool health check for every request, so a busy pool logs its warnings once per
        // request.
        ImLogger.i(TAG, String.format("🚀 请求开始 [%s] %s %s - 开始时间: %d, 线程: %s, pending数量: %d",
                requestId, method, url, startTime, Thread.currentThread().getName(), pendingRequests.size()));

        if (executorService instanceof ThreadPoolExecutor) {
            ThreadPoolExecutor tpe = (ThreadPoolExecutor) executorService;
            ImLogger.d(TAG, String.format("线程池状态 - 活跃线程: %d, 池大小: %d, 队列大小: %d",
                    tpe.getActiveCount(), tpe.getPoolSize(), tpe.getQueue().size()));
        }

        checkThreadPoolHealth();
    }

    /**
     * 记录请求成功日志
     */
    private static void logRequestSuccess(String requestId, String method, String url, long startTime) {
        ImLogger.i(TAG, String.format("✅ 请求成功 [%s] %s %s - 耗时: %dms",
                requestId, method, url, System.currentTimeMillis() - startTime));
    }

    /**
     * 合并全局请求头与请求自身的请求头
     */
    private static Map<String, String> mergeHeaders(Map<String, String> headers) {
        // Request headers override globals key by key. Example: globals {A=1, B=2} and request
        // {B=3} give {A=1, B=3}. The result is a new map, so interceptors that edit it do not
        // change globalHeaders.
        Map<String, String> mergedHeaders = new HashMap<>(globalHeaders);
        if (headers != null) {
            mergedHeaders.putAll(headers);
        }
        return mergedHeaders;
    }

    /**
     * 应用退出时的完全清理
     */
    public static void onApplicationExit() {
        // Unlike stopAllConnections, the maps are cleared without completing their futures, so any
        // thread blocked in get waits until its own timeout.
        ImLogger.i(TAG, "应用退出，执行完全清理...");

        stopConnectionCheckThread();
        stopRequestCleanupThread();

        pendingRequests.clear();
        waitingRequests.clear();
        requestInfoCache.clear();
        requestLifecycleBindings.clear();

        // The pools are shut down but not replaced; reinitializeExecutorService must run before
        // executorService can take new async requests.
        shutdownExecutorService();

        ImLogger.i(TAG, "应用退出清理完成");
    }

    /**
     * 解析响应数据
     */
    private static <T> T parseResponse(
            ResponseMessage response,
            Type responseType,
            boolean isParseHttpData
    ) throws Exception {
        // A missing response or body gives null without touching the server date.
        if (response == null || response.getBody() == null) {
            return null;
        }

        // 从扩展信息中读取服务器日期
        String extension = response.getExtension();
        String responseDate = null;
        // The extension is read as a JSON object of strings, and a non-empty date field is saved
        // through TimeUtil. An extension that is not such JSON makes fromJson throw and the whole
        // parse fail.
        if (!TextUtils.isEmpty(extension)) {
            Map<String, String> extensionMap = gson.fromJson(extension,
                    new TypeToken<Map<String, String>>() {}.getType());
            responseDate = extensionMap.get("date");
            if (!TextUtils.isEmpty(responseDate)) {
                TimeUtil.saveServerDate(Utils.getApp().getApplicationContext(), responseDate);
            }
        }

        String body = response.getBody();
        // A String target returns the raw body and skips the envelope check, even when
        // isParseHttpData is true.
        if (String.class.equals(responseType)) {
            return (T) body;
        }

        // Without the envelope, the whole body is mapped to the target type.
        if (!isParseHttpData) {
            T result = gson.fromJson(body, responseType);
            setResponseDateIfHttpData(result, responseDate);
            return result;
        }

        // The body must be a JSON object with an integer code. Any code other than 10000 throws
        // FailHttpCodeException carrying the message field, before data is looked at.
        JsonObject jsonObject = gson.fromJson(body, JsonObject.class);
        int code = jsonObject.get("code").getAsInt();
        if (code != 10000) {
            String message = jsonObject.get("message").getAsString();
            throw TcpHttpExceptionHandler.wrapException(new FailHttpCodeException(code, message), "unknown");
        }

        T result;
        // Example: {"code":10000,"data":{"id":1}} maps the data object; {"code":10000,"data":null}
        // returns null; {"code":10000} is parsed as the literal true, so a Boolean target gets
        // true.
        if (jsonObject.has("data")) {
            JsonElement data = jsonObject.get("data");
            if (data.isJsonNull()) {
                return null;
            }
            result = gson.fromJson(data, responseType);
        } else {
            result = gson.fromJson("true", responseType);
        }
        // Lets an HttpData result carry the server date read from the extension above.
        setResponseDateIfHttpData(result, responseDate);
        return result;
    }

    /**
     * 同步GET请求
     */
    public static <T> T getSync(
            RequestParams request,
            TypeToken<T> responseType,
            boolean isParseHttpData
    ) throws Exception {
        // Requires an IM client to exist; otherwise it fails before any logging or parameter
        // reading.
        if (ImClientBootstrap.getInstance().getImClient() == null) {
            throw TcpHttpExceptionHandler.wrapException(
                new IllegalArgumentException("使用前先进行长链接"),
                request.getPath()
            );
        }
        String url = getFullUrl(request.getPath());
        ImLogger.i(TAG, String.format("request url: %s\nrequest params: %s", url, prettyGson.toJson(request.getParams())));
        String getUrl = buildUrlWithParams(url, request.getParams());
        // A byte body is passed through even for GET; params go into the query string only.
        ByteString byteBody = request.getByteParam() != null ? request.getByteParam()
                : null;
        Map<String, String> headers = mergeHeaders(request.getHeaders());
        // Every value needed later has been copied into locals before recycle is called on the
        // request.
        request.recycle();
        ResponseMessage response = sendHttpRequest("GET", getUrl, null, byteBody, headers);
        // sendHttpRequestInternal has already thrown for codes outside 200–299, so here only 200
        // passes. Example: a request parked while offline whose timeout task returns 408 fails
        // here with Unexpected code 408.
        if (200 != response.getStatus()) {
            throw TcpHttpExceptionHandler.wrapException(
                new FailHttpRequestException("Unexpected code " + response.getStatus(), response),
                getUrl
            );
        }
        // A parse failure or a business error code in the synchronous path is thrown, so null
        // means "no data".
        try {
            T result = parseResponse(response, responseType.getType(), isParseHttpData);
            return result;
        } catch (Exception e) {
            throw TcpHttpExceptionHandler.wrapException(e, getUrl);
        }
    }

    /**
     * 异步GET请求
     */
    public static <T> void getAsync(
            RequestParams request,
            Callback<T> callback,
            boolean isParseHttpData,
            Type responseType
    ) {
        // Passes no lifecycle owner, so the request cannot be cancelled by owner.
        getAsync(request, callback, isParseHttpData, responseType, null);
    }

    /**
     * 异步GET请求（支持生命周期管理）
     */
    public static <T> void getAsync(
        RequestParams request,
        Callback<T> callback,
        boolean isParseHttpData,
        Type responseType,
        LifecycleOwner lifecycleOwner
    ) {
        // Without an IM client the callback fails at once on the caller's thread, and nothing is
        // submitted.
        if (ImClientBootstrap.getInstance().getImClient() == null) {
            if (callback != null) {
                callback.onFailure(
                    TcpHttpExceptionHandler.wrapException(
                        new IllegalArgumentException("使用前先进行长链接"),
                        request.getPath()
                    )
                );
            }
            return;
        }
        String url = getFullUrl(request.getPath());
        ImLogger.i(TAG, String.format("request url: %s\nrequest params: %s", url, prettyGson.toJson(request.getParams())));
        // Query parameters are built on the caller's thread, before the request object is
        // recycled.
        String getUrl = buildUrlWithParams(url, request.getParams());
        ByteString byteBody = request.getByteParam() != null ? request.getByteParam() : null;
        Map<String, String> headers = mergeHeaders(request.getHeaders());
        request.recycle();

        // The runnable holds a pool thread for the whole wait, up to DEFAULT_TIMEOUT. If the pool
        // rejects it, handleRejectedTask decides where it runs.
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // 发送请求并获取请求ID
                    String requestId = sendHttpRequestAsync("GET", getUrl, null, byteBody, headers);

                    // 如果提供了生命周期对象，绑定请求到生命周期
                    if (lifecycleOwner != null) {
                        // Binding happens after the send, so the request is in pendingRequests or
                        // waitingRequests by the time cancelAllRequestsForLifecycle can match it.
                        bindToLifecycle(requestId, lifecycleOwner, () -> {
                            ImLogger.d(TAG, "请求已因生命周期销毁而取消: " + requestId);
                        });
                    }

                    // 获取响应
                    ResponseMessage response = getResponse(requestId);

                    // Only 200 counts as success here. The 499, 444 and 408 responses built in
                    // this class reach the else branch.
                    if (200 == response.getStatus()) {
                        try {
                            // An explicit responseType takes precedence; otherwise the type comes
                            // from the callback's generic argument.
                            T result = responseType != null
                                ? parseResponse(response, responseType, isParseHttpData)
                                : parseResponse(response, getCallbackResponseType(callback), isParseHttpData);
                            // Callbacks run on the worker thread, not on the main thread.
                            if (callback != null) {
                                callback.onSuccess(result);
                            }
                        } catch (Exception e) {
                            if (callback != null) {
                                callback.onFailure(
                                    TcpHttpExceptionHandler.wrapException(e, getUrl)
                                );
                            }
                        }
                    } else {
                        // The wrapped exception carries the whole response, so callers can read
                        // the status and body.
                        if (callback != null) {
                            callback.onFailure(
                                TcpHttpExceptionHandler.wrapException(
                                    new FailHttpRequestException("Unexpected code " + response.getStatus(), response),
                                    getUrl
                                )
                            );
                        }
                    }
                } catch (Exception e) {
                    // Covers send failures, a raw ConnectException from getResponse and wrapped
                    // timeouts, all passed to onFailure.
                    ImLogger.e(TAG, "Async GET request failed, e= " + e);
                    if (callback != null) {
                        callback.onFailure(TcpHttpExceptionHandler.wrapException(e, getUrl));
                    }
                }
            }
        });
    }

    /**
     * 异步POST请求
     */
    public static <T> void postAsync(
            RequestParams request,
            Callback<T> callback
    ) {
        // Envelope parsing is on, the type comes from the callback, and there is no lifecycle
        // owner.
        postAsync(request, callback, true, null, null);
    }

    /**
     * 异步POST请求（支持生命周期管理）
     */
    public static <T> void postAsync(
            RequestParams request,
            Callback<T> callback,
            LifecycleOwner lifecycleOwner
    ) {
        // Like the two-argument form, but requests are bound to lifecycleOwner so they can be
        // cancelled with it.
        postAsync(request, callback, true, null, lifecycleOwner);
    }

    /**
     * 异步POST请求
     */
    public static <T> void postAsync(
            RequestParams request,
            Callback<T> callback,
            boolean isParseHttpData,
            Type responseType
    ) {
        // Explicit type and parsing mode without a lifecycle owner.
        postAsync(request, callback, isParseHttpData, responseType, null);
    }

    /**
     * 异步POST请求（支持生命周期管理）
     */
    public static <T> void postAsync(
        RequestParams request,
        Callback<T> callback,
        boolean isParseHttpData,
        Type responseType,
        LifecycleOwner lifecycleOwner) {
        // Same early failure as getAsync when there is no IM client.
        if (ImClientBootstrap.getInstance().getImClient() == null) {
            if (callback != null) {
                callback.onFailure(
                    TcpHttpExceptionHandler.wrapException(
                        new IllegalArgumentException("使用前先进行长链接"),
                        request.getPath()
                    )
                );
            }
            return;
        }

        String url = getFullUrl(request.getPath());
        ImLogger.i(TAG, String.format("request url: %s\nrequest params: %s", url, prettyGson.toJson(request.getParams())));
        String body;
        // Body choice: FORM params become a=1&b=2; otherwise an explicit body is sent through its
        // toString; otherwise empty params give "{}" and non-empty params give their JSON, for
        // example {name=a} becomes {"name":"a"}.
        if (request.getParamType() == ParamType.FORM) {
            body = buildFormBodyString(request.getParams());
        } else {
            if (request.getBody() != null) {
                body = request.getBody().toString();
            } else {
                if (request.getParams().isEmpty()) {
                    body = "{}";
                } else {
                    body = gson.toJson(request.getParams());
                }
            }
        }
        ByteString byteBody = request.getByteParam() != null ? request.getByteParam() : null;
        Map<String, String> headers = mergeHeaders(request.getHeaders());
        request.recycle();

        // POST sends params only in the body; the URL is used without a query string.
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // 发送请求并获取请求ID
                    String requestId = sendHttpRequestAsync("POST", url, body, byteBody, headers);

                    // 如果提供了生命周期对象，绑定请求到生命周期
                    if (lifecycleOwner != null) {
                        bindToLifecycle(requestId, lifecycleOwner, () -> {
                            ImLogger.d(TAG, "请求已因生命周期销毁而取消: " + requestId);
                        });
                    }

                    // 获取响应
                    ResponseMessage response = getResponse(requestId);

                    // Same handling as the GET task: only 200 reaches the parser, and parse or
                    // code errors go to onFailure.
                    if (200 == response.getStatus()) {
                        try {
                            T result = responseType != null
                                    ? parseResponse(response, responseType, isParseHttpData)
                                    : parseResponse(response, getCallbackResponseType(callback), isParseHttpData);
                            if (callback != null) {
                                callback.onSuccess(result);
                            }
                        } catch (Exception e) {
                            if (callback != null) {
                                callback.onFailure(
                                    TcpHttpExceptionHandler.wrapException(e, url)
                                );
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure(
                                TcpHttpExceptionHandler.wrapException(
                                    new FailHttpRequestException("Unexpected code " + response.getStatus(), response),
                                    url
                                )
                            );
                        }
                    }
                } catch (Exception e) {
                    // Also reached when handing the request over throws before a request id
                    // exists.
                    ImLogger.e(TAG, "Async POST request failed, e= " + e);
                    if (callback != null) {
                        callback.onFailure(TcpHttpExceptionHandler.wrapException(e, url));
                    }
                }
            }
        });
    }

    /**
     * 同步POST请求
     */
    public static <T> T postSync(
            RequestParams request,
            TypeToken<T> responseType
    ) throws Exception {
        // Envelope parsing is on by default.
        return postSync(request, responseType, true);
    }

    /**
     * 同步POST请求
     */
    public static <T> T postSync(
            RequestParams request,
            TypeToken<T> responseType,
            boolean isParseHttpData
    ) throws Exception {
        // Needs an existing IM client, like the other entry points.
        if (ImClientBootstrap.getInstance().getImClient() == null) {
            throw TcpHttpExceptionHandler.wrapException(
                new IllegalArgumentException("使用前请先调用setIMCore方法"),
                request.getPath()
            );
        }
        String url = getFullUrl(request.getPath());
        // Params are logged before the body is built; an explicit body is not logged.
        ImLogger.i(TAG, String.format("request url: %s\nrequest params: %s", url, prettyGson.toJson(request.getParams())));
        String body;
        if (request.getParamType() == ParamType.FORM) {
            body = buildFormBodyString(request.getParams());
        } else {
            // An explicit body takes precedence over params for non-form requests.
            if (request.getBody() != null) {
                body = request.getBody().toString();
            } else {
                if (request.getParams().isEmpty()) {
                    body = "{}";
                } else {
                    body = gson.toJson(request.getParams());
                }
            }
        }
        ByteString byteBody = request.getByteParam() != null ? request.getByteParam() : null;
        Map<String, String> headers = mergeHeaders(request.getHeaders());
        // All request values are in locals before recycle.
        request.recycle();
        ResponseMessage response = sendHttpRequest("POST", url, body, byteBody, headers);
        // Success means exactly 200; other 2xx codes returned by the wait are reported as
        // unexpected.
        if (200 != response.getStatus()) {
            throw TcpHttpExceptionHandler.wrapException(
                new FailHttpRequestException("Unexpected code " + response.getStatus(), response),
                url
            );
        }
        try {
            // Parse failures and non-10000 codes are thrown; a null return means there was no
            // data.
            T result = parseResponse(response, responseType.getType(), isParseHttpData);
            return result;
        } catch (Exception e) {
            throw TcpHttpExceptionHandler.wrapException(e, url);
        }
    }

    /**
     * Runs on a response-processor thread. The future is looked up but left in the map, because
     * its waiter removes it.
     */
    private static void processHttpResponse(ResponseMessage response) {
        String requestId = response.getRequestId();
        ConcurrentHashMap<String, ResponseFuture> currentPendingRequests = pendingRequests;
        ResponseFuture future = currentPendingRequests.get(requestId);

        // A reply that comes after its request timed out, was cancelled or was cleaned up finds no
        // future and is only logged.
        if (future != null) {
            ImLogger.i(TAG, "🎯 找到对应的ResponseFuture，设置响应结果");
            try {
                // 应用响应拦截器
                ResponseMessage interceptedResponse = applyResponseInterceptorsIfNeeded(response, requestId);
                // The interceptor output is what the waiter receives.
                future.setResponse(interceptedResponse);
            } catch (Exception e) {
                // If an interceptor throws, the caller still gets the raw response instead of
                // waiting until timeout.
                ImLogger.e(TAG, "应用响应拦截器失败: " + requestId + ", e= " + e);
                // 即使拦截器失败，也要确保原始响应能返回
                future.setResponse(response);
            }
            // The waiter takes the future out (getResponse, or the sync send's finally): the
            // answer can come before an async request's thread asks for it.
            ImLogger.i(TAG, "🎯 HTTP响应处理完成，剩余pending请求: " + pendingRequests.size());
        } else {
            // 如果找不到对应的请求，记录详细日志
            ImLogger.e(TAG, "🚨 未找到对应的ResponseFuture！RequestId: " + requestId + ", 当前pending请求数量: " + pendingRequests.size());
            // The list of pending ids helps match a stray reply against what is in flight.
            if (!pendingRequests.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                sb.append("当前pending请求列表: ");
                for (String pendingId : pendingRequests.keySet()) {
                    sb.append(pendingId).append(", ");
                }
                ImLogger.e(TAG, sb.toString());
            }
        }
    }

    /**
     * 处理响应拦截器链
     */
    private static ResponseMessage processResponseInterceptors(
        RequestMessage request,
        ResponseMessage response
    ) {
        // A new chain is built for each response, starting at index 0 with the request and the
        // original response.
        List<TcpHttpResponseInterceptor> interceptors = responseInterceptors;
        if (interceptors.isEmpty()) {
            return response;
        }

        // 创建一个简单的响应拦截器链
        return new TcpResponseChain(0, request, response, interceptors).proceed(response);
    }

    /**
     * 处理等待中的请求
     */
    private static void processWaitingRequests() {
        // Called by the connection-check thread once per second while the link is reported up.
        ConcurrentHashMap<String, PendingRequest> currentWaitingRequests = waitingRequests;
        if (currentWaitingRequests.isEmpty()) {
            return;
        }

        ImLogger.i(TAG, "处理等待中的请求，数量: " + currentWaitingRequests.size());

        // 获取所有等待的请求
        List<PendingRequest> requestsToProcess = new ArrayList<>(currentWaitingRequests.values());

        for (PendingRequest pendingRequest : requestsToProcess) {
            // 已超时或已取消的请求不再重新发送
            if (!waitingRequests.containsKey(pendingRequest.requestId)) {
                continue;
            }
            // The resend is synchronous and gets a new UUID and its own future, so the checker
            // thread blocks up to DEFAULT_TIMEOUT per request and requests are resent one at a
            // time. The original future only receives the final response.
            try {
                // 重新发送请求
                ResponseMessage response = sendHttpRequestInternal(
                    pendingRequest.method,
                    pendingRequest.url,
                    pendingRequest.body,
                    pendingRequest.byteBody,
                    pendingRequest.headers
                );

                // 从等待队列中移除，仅对仍在队列中的请求设置响应结果
                if (waitingRequests.remove(pendingRequest.requestId) != null) {
                    // Removing before setting means only the first of resend, timeout task or
                    // cancel completes the original future.
                    pendingRequest.future.setResponse(response);
                }

                ImLogger.i(TAG, "等待中的请求处理成功: " + pendingRequest.requestId);

            } catch (Exception e) {
                // 失败的请求保留在等待队列中; a server answer with an error code is handed to the
                // caller as it came, as the 408 of the timeout task is.
                if (e.getCause() instanceof FailHttpCodeException && waitingRequests.remove(pendingRequest.requestId) != null) {
                    FailHttpCodeException codeException = (FailHttpCodeException) e.getCause();
                    pendingRequest.future.setResponse(ResponseMessage.newBuilder()
                            .setStatus(codeException.getCode()).setBody(codeException.getMsg()).build());
                }
                ImLogger.e(TAG, "处理等待中的请求失败: " + pendingRequest.requestId + ", e= " + e);
            }
        }
    }

    /**
     * 重新初始化服务组件（线程池和清理线程）
     */
    public static void reinitializeExecutorService() {
        // Components are recreated only when missing or shut down, so calling this on a running
        // client changes nothing but the cleanup thread check.
        ImLogger.i(TAG, "重新初始化服务组件...");

        // 检查并重新创建主线程池
        if (executorService == null || executorService.isShutdown()) {
            ImLogger.i(TAG, "重新创建主线程池");
            // The main pool is rebuilt with the same sizes as at class load.
            executorService = createSafeThreadPool();
        }

        // 检查并重新创建响应处理线程池
        if (responseProcessorExecutor == null || responseProcessorExecutor.isShutdown()) {
            ImLogger.i(TAG, "重新创建响应处理线程池");
            // Same configuration as the static initializer; both places must be changed together.
            responseProcessorExecutor = Executors.newFixedThreadPool(
                Math.max(4, Runtime.getRuntime().availableProcessors() * 2),
                new ThreadFactory() {
                    private final AtomicInteger counter = new AtomicInteger(1);

                    @Override
                    public Thread newThread(Runnable r) {
                        Thread t = new Thread(r, "HttpResponseProcessor-" + counter.getAndIncrement());
                        t.setDaemon(true);
                        t.setPriority(Thread.NORM_PRIORITY + 1);
                        return t;
                    }
                }
            );
        }

        // 重置备用执行器（如果已关闭）
        if (backupExecutor != null && backupExecutor.isShutdown()) {
            ImLogger.i(TAG, "重置备用执行器");
            // Setting it to null lets getBackupExecutor lazily build a new one the next time a
            // task is rejected.
            backupExecutor = null;
        }

        // 重新启动请求清理线程
        startRequestCleanupThread();

        // The connection-check thread is not restarted here; it starts on the next send, so until
        // then it is reported as not running below.
        ImLogger.i(TAG, "服务组件重新初始化完成");

        // 验证服务组件状态
        verifyServiceComponents();
    }

    /**
     * 移除全局请求头
     */
    public static void removeGlobalHeader(String key) {
        if (key != null) {
            globalHeaders.remove(key);
        }
    }

    /**
     * 通过TCP通道发送HTTP请求（同步）
     */
    public static ResponseMessage sendHttpRequest(
            String method,
            String url,
            String body,
            ByteString bytesBody,
            Map<String, String> headers
    ) throws Exception {
        // Both background threads are started on demand; each start call returns at once when its
        // thread is already alive.
        long startTime = System.currentTimeMillis();

        try {
            // 启动连接检查线程
            startConnectionCheckThread();
            // 启动请求清理线程
            startRequestCleanupThread();

            // 检查TCP连接状态
            if (!SdkManager.getInstance().isTcpConnected()) {
                ImLogger.w(TAG, "TCP连接未建立，请求将加入等待队列");
                // While disconnected, the call blocks for at most DEFAULT_TIMEOUT, waiting for a
                // resend after reconnect or the 408 from the timeout task.
                return sendHttpRequestWhenDisconnected(method, url, body, bytesBody, headers);
            }

            return sendHttpRequestInternal(method, url, body, bytesBody, headers, startTime);

        } catch (Exception e) {
            // The request id is not known at this level, so failures are logged as unknown.
            logRequestFailure("unknown", method, url, startTime, e);
            throw e;
        }
    }

    /**
     * 通过TCP通道发送HTTP请求（异步）
     */
    public static String sendHttpRequestAsync(
            String method,
            String url,
            String body,
            ByteString bytesBody,
            Map<String, String> headers
    ) throws Exception {
        // Returns a request id instead of a response; the caller collects the reply with
        // getResponse(id).
        long startTime = System.currentTimeMillis();

        try {
            // 启动连接检查线程
            startConnectionCheckThread();
            // 启动请求清理线程
            startRequestCleanupThread();

            // 检查TCP连接状态
            if (!SdkManager.getInstance().isTcpConnected()) {
                ImLogger.w(TAG, "TCP连接未建立，请求将加入等待队列");
                // While disconnected, the id returned belongs to a waiting request, which
                // getResponse finds in waitingRequests.
                return sendHttpRequestWhenDisconnectedAsync(method, url, body, bytesBody, headers);
            }

            return sendHttpRequestInternalAsync(method, url, body, bytesBody, headers, startTime);

        } catch (Exception e) {
            logRequestFailure("unknown", method, url, startTime, e);
            throw e;
        }
    }

    /**
     * 内部方法：发送HTTP请求的实际逻辑（同步）
     */
    private static ResponseMessage sendHttpRequestInternal(
            String method,
            String url,
            String body,
            ByteString bytesBody,
            Map<String, String> headers
    ) throws Exception {
        // Used for resends, so timing runs from the moment of the resend.
        return sendHttpRequestInternal(method, url, body, bytesBody, headers, System.currentTimeMillis());
    }

    /**
     * 内部方法：发送HTTP请求的实际逻辑（异步）
     */
    private static String sendHttpRequestInternalAsync(
            String method,
            String url,
            String body,
            ByteString bytesBody,
            Map<String, String> headers
    ) throws Exception {
        // Start time is now, for callers that did not measure their own.
        return sendHttpRequestInternalAsync(method, url, body, bytesBody, headers, System.currentTimeMillis());
    }

    /**
     * 通过TCP通道发送HTTP请求（同步）
     */
    private static ResponseMessage sendHttpRequestInternal(
        String method,
        String url,
        String body,
        ByteString bytesBody,
        Map<String, String> headers,
        long startTime
    ) throws Exception {
        // A random UUID keys this request in pendingRequests and requestInfoCache, and the
        // server's reply must carry it back.
        String requestId = UUID.randomUUID().toString();
        logRequestStart(requestId, method, url, startTime);

        // 应用拦截器
        applyInterceptors(method, url, body, headers);

        RequestMessage requestMessage = createRequestMessage(
                method,
                url,
                body,
                bytesBody,
                headers,
                requestId
        );

        IMMessage imMessage = IMMessage.newBuilder()
                .setDataType(IMMessage.DataType.RequestMessage)
                .setRequestMessage(requestMessage)
                .build();

        // 创建ResponseFuture并存储
        ResponseFuture future = new ResponseFuture();
        // The future is registered before sendMsg, so a reply that arrives quickly still finds it.
        pendingRequests.put(requestId, future);

        // 缓存请求信息供响应拦截器使用
        requestInfoCache.put(requestId, requestMessage);

        try {
            // 发送消息
            ImClientBootstrap.getInstance().getImClient().sendMsg(imMessage, false);

            // 等待响应
            ResponseMessage response = future.get(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);

            // 应用响应拦截器
            response = processResponseInterceptors(requestMessage, response);

            // 检查响应状态
            if (response.getStatus() >= 200 && response.getStatus() <= 299) {
                // 记录成功日志
                logRequestSuccess(requestId, method, url, startTime);
                return response;
            } else {
                // Non-2xx replies become FailHttpCodeException; processWaitingRequests looks for
                // this type as the cause when deciding to hand a code back to a parked request.
                Exception error = new FailHttpCodeException(
                    response.getStatus(),
                    response.getBody()
                );
                logRequestFailure(requestId, method, url, startTime, error);
                throw TcpHttpExceptionHandler.wrapException(error, url);
            }

        } catch (TimeoutException e) {
            // Timeout with the link possibly gone: the request id leaves pendingRequests, so a
            // late reply is only logged as unmatched.
            ImLogger.w(TAG, "HTTP请求超时: " + requestId + ", URL: " + url + ", 超时时间: " + DEFAULT_TIMEOUT + "ms");
            logRequestFailure(requestId, method, url, startTime, e);

            // 请求超时，清理pending请求
            pendingRequests.remove(requestId);

            // 检查是否有过多pending请求堆积
            if (pendingRequests.size() > 5) {
                ImLogger.w(TAG, "检测到pending请求过多(" + pendingRequests.size() + ")，可能存在响应消息处理问题，强制清理部分请求");
                cleanupOldPendingRequests();
            }

            // 检查TCP连接状态，如果断开了则将请求转移到等待队列
            if (!SdkManager.getInstance().isTcpConnected()) {
                // The same future is parked, so the blocked call can still be completed by a
                // resend. Total wait can reach twice DEFAULT_TIMEOUT: 15000 + 15000 = 30000 ms by
                // default.
                ImLogger.w(TAG, "请求超时且TCP连接已断开，将请求转移到等待队列: " + requestId);

                // 创建PendingRequest并加入等待队列
                PendingRequest pendingRequest = new PendingRequest(
                    requestId,
                    method,
                    url,
                    body,
                    bytesBody,
                    headers,
                    future
                );
                // The timeout task and this get both wait DEFAULT_TIMEOUT, so whichever comes
                // first decides: a 408 response is returned as a result, or a TimeoutException is
                // thrown.
                waitingRequests.put(requestId, pendingRequest);

                // 启动超时任务
                startTimeoutTask(requestId, pendingRequest);

                // 等待连接恢复或再次超时
                try {
                    ResponseMessage response = future.get(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);

                    // 记录成功日志
                    logRequestSuccess(requestId, method, url, startTime);
                    // The returned response can be the 408 from the timeout task; the caller's
                    // status check then reports Unexpected code 408.
                    return response;
                } catch (ConnectException connectException) {
                    // 网络不可用，从等待队列中移除
                    waitingRequests.remove(requestId);
                    throw connectException;
                } catch (TimeoutException timeoutException) {
                    // 再次超时，从等待队列中移除
                    waitingRequests.remove(requestId);
                    ImLogger.e(TAG, "请求在等待队列中超时: " + requestId);
                    logRequestFailure(requestId, method, url, startTime, timeoutException);
                    throw TcpHttpExceptionHandler.wrapException(
                        new FailHttpRequestException("Request timeout while waiting for TCP connection", timeoutException),
                        url
                    );
                }
            } else {
                // TCP连接正常但请求超时，抛出原始超时异常
                logRequestFailure(requestId, method, url, startTime, e);
                // With the link still up, the timeout is final and nothing is parked.
                throw TcpHttpExceptionHandler.wrapException(
                    new FailHttpRequestException("Request timeout after " + DEFAULT_TIMEOUT + "ms", e),
                    url
                );
            }

        } finally {
            // 确保清理资源，但要小心不要清理太早
            if (pendingRequests.containsKey(requestId)) {
                // Skipped when the timeout branch already removed the entry; the request cache
                // entry is always dropped.
                pendingRequests.remove(requestId);
                ImLogger.d(TAG, "清理超时请求资源: " + requestId);
            }
            // 清理请求信息缓存
            requestInfoCache.remove(requestId);
        }
    }

    /**
     * 通过TCP通道发送HTTP请求（异步）
     */
    private static String sendHttpRequestInternalAsync(
        String method,
        String url,
        String body,
        ByteString bytesBody,
        Map<String, String> headers,
        long startTime
    ) throws Exception {
        // Same setup as the synchronous send, but it returns right after sendMsg; the reply is
        // matched later through pendingRequests by getResponse.
        String requestId = UUID.randomUUID().toString();
        logRequestStart(requestId, method, url, startTime);

        // 应用拦截器
        applyInterceptors(method, url, body, headers);

        RequestMessage requestMessage = createRequestMessage(
                method,
                url,
                body,
                bytesBody,
                headers,
                requestId
        );

        IMMessage imMessage = IMMessage.newBuilder()
                .setDataType(IMMessage.DataType.RequestMessage)
                .setRequestMessage(requestMessage)
                .build();

        // 创建ResponseFuture并存储
        ResponseFuture future = new ResponseFuture();
        // Registered before sending, so a reply that arrives before getResponse is called is kept
        // in the future until taken.
        pendingRequests.put(requestId, future);

        // 缓存请求信息供响应拦截器使用
        requestInfoCache.put(requestId, requestMessage);

        try {
            // 发送消息
            ImClientBootstrap.getInstance().getImClient().sendMsg(imMessage, false);
            // 异步发送与同步发送的区别就是不需要等待响应
            ImLogger.i(TAG, String.format("🚀 异步请求已提交 [%s] %s %s - 提交耗时: %dms",
                    requestId, method, url, System.currentTimeMillis() - startTime));

            return requestId;

        } catch (Exception e) {
            // 发送失败，清理资源
            pendingRequests.remove(requestId);
            // A failed send clears both entries first, so the request is either parked below or
            // reported as failed, never left half-registered.
            requestInfoCache.remove(requestId);

            // 检查TCP连接状态
            if (!SdkManager.getInstance().isTcpConnected()) {
                // The same id and future move to waitingRequests, so the id returned to the caller
                // still resolves through getResponse.
                ImLogger.w(TAG, "请求发送失败且TCP连接已断开，将请求转移到等待队列: " + requestId);

                // 创建PendingRequest并加入等待队列
                PendingRequest pendingRequest = new PendingRequest(
                    requestId,
                    method,
                    url,
                    body,
                    bytesBody,
                    headers,
                    future
                );
                waitingRequests.put(requestId, pendingRequest);

                // 启动超时任务
                startTimeoutTask(requestId, pendingRequest);

                ImLogger.i(TAG, String.format("🔄 异步请求已转移到等待队列 [%s] %s %s",
                        requestId, method, url));

                return requestId;
            } else {
                // With the link up, a send failure is thrown to the async task, which reports it
                // through onFailure.
                logRequestFailure(requestId, method, url, startTime, e);
                throw TcpHttpExceptionHandler.wrapException(
                    new FailHttpRequestException("Failed to send HTTP request", e),
                    url
                );
            }
        }
    }

    /**
     * 当TCP连接断开时，将HTTP请求加入等待队列（同步）
     */
    private static ResponseMessage sendHttpRequestWhenDisconnected(
            String method,
            String url,
            String body,
            ByteString bytesBody,
            Map<String, String> headers
    ) throws Exception {
        // A new id and future are created and parked, and nothing is sent yet; the
        // connection-check thread sends it after reconnect.
        String requestId = UUID.randomUUID().toString();
        ResponseFuture future = new ResponseFuture();

        // 创建等待请求对象
        PendingRequest pendingRequest = new PendingRequest(
                requestId, method, url, body, bytesBody, headers, future
        );

        // 加入等待队列
        waitingRequests.put(requestId, pendingRequest);
        ImLogger.i(TAG, "请求已加入等待队列，等待TCP连接建立: " + requestId);

        // 启动超时任务
        startTimeoutTask(requestId, pendingRequest);

        try {
            // 等待响应
            return future.get(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);
        } catch (ConnectException e) {
            // 网络不可用时从等待队列中移除
            waitingRequests.remove(requestId);
            throw e;
        } catch (TimeoutException e) {
            // 超时时从等待队列中移除
            waitingRequests.remove(requestId);
            throw TcpHttpExceptionHandler.wrapException(
                new FailHttpRequestException("Request timeout while waiting for TCP connection", e),
                url
            );
        }
    }

    /**
     * 当TCP连接断开时，将HTTP请求加入等待队列（异步）
     */
    private static String sendHttpRequestWhenDisconnectedAsync(
        String method,
        String url,
        String body,
        ByteString bytesBody,
        Map<String, String> headers
    ) {
        // Only parks the request and returns its id; the caller waits in getResponse, which finds
        // it in waitingRequests.
        String requestId = UUID.randomUUID().toString();
        ResponseFuture future = new ResponseFuture();

        // 创建等待请求对象
        PendingRequest pendingRequest = new PendingRequest(
                requestId, method, url, body, bytesBody, headers, future
        );

        // 加入等待队列
        waitingRequests.put(requestId, pendingRequest);
        ImLogger.i(TAG, "请求已加入等待队列，等待TCP连接建立: " + requestId);

        // 启动超时任务
        startTimeoutTask(requestId, pendingRequest);
        return requestId;
    }

    /**
     * 执行请求并处理重试逻辑（用于同步HTTP请求）
     */
    private static ResponseMessage sendHttpRequestWithRetry(
        String method,
        String url,
        String body,
        ByteString bytesBody,
        Map<String, String> headers
    ) throws Exception {
        // Up to DEFAULT_RETRY_COUNT attempts with DEFAULT_RETRY_DELAY between them. Example: 3
        // attempts and 1000 ms give at most two sleeps, 2000 ms in total, before the last error is
        // thrown.
        Exception lastException = null;

        for (int i = 0; i < DEFAULT_RETRY_COUNT; i++) {
            try {
                ResponseMessage response = sendHttpRequest(method, url, body, bytesBody, headers);
                return response;
            } catch (Exception e) {
                lastException = e;
                ImLogger.w(TAG, String.format("HTTP request failed, url is %s, attempt %d/%d: %s", url, i + 1, DEFAULT_RETRY_COUNT, lastException.getMessage()));

                // 最后一次尝试失败后不再等待
                if (i < DEFAULT_RETRY_COUNT - 1) {
                    try {
                        Thread.sleep(DEFAULT_RETRY_DELAY);
                    } catch (InterruptedException ie) {
                        // The interrupt flag is restored before the wrapped error is thrown, so
                        // callers higher up can still see the interruption.
                        Thread.currentThread().interrupt();
                        throw TcpHttpExceptionHandler.wrapException(
                            new FailHttpRequestException("Request interrupted", ie),
                            url
                        );
                    }
                }
            }
        }

        // 包装最后的异常
        if (lastException != null) {
            throw TcpHttpExceptionHandler.wrapException(lastException, url);
        } else {
            throw TcpHttpExceptionHandler.wrapException(
                new FailHttpRequestException("HTTP request failed after " + DEFAULT_RETRY_COUNT + " attempts", (Exception) null),
                url
            );
        }
    }

    public static void setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    /**
     * 如果数据是HttpData类型，设置responseDate字段
     * 使用反射调用setResponseDate方法
     */
    private static <T> void setResponseDateIfHttpData(T data, String responseDate) {
        // A null result or empty date does nothing.
        if (data == null || TextUtils.isEmpty(responseDate)) {
            return;
        }

        try {
            // 获取数据对象的类名
            Class<?> dataClass = data.getClass();
            String className = dataClass.getSimpleName();
            // Match is by simple name HttpData in one of the two packages listed; reflection lets
            // the same code serve both without a compile-time reference to either class.
            String packageName = dataClass.getPackage().getName();

            // 检查是否是HttpData类型（支持多种包名）
            boolean isHttpData = "HttpData".equals(className) &&
                    (packageName.equals("com.lorbedor.imsdk.http") ||
                            packageName.equals("com.lorbedor.base.http"));

            if (isHttpData) {
                // 使用反射调用setResponseDate方法
                java.lang.reflect.Method setMethod = dataClass.getMethod("setResponseDate", String.class);
                // A missing setter or a failing call is logged only; the parsed result is still
                // returned.
                setMethod.invoke(data, responseDate);
                ImLogger.d(TAG, "成功设置HttpData的responseDate: " + responseDate + " (package: " + packageName + ")");
            }
        } catch (Exception e) {
            // 失败时仅记录日志，不影响正常功能
            ImLogger.w(TAG, "设置responseDate失败: " + e.getMessage());
        }
    }

    public static void setRetryCount(int retryCount) {
        // Read at each loop check in sendHttpRequestWithRetry; zero or a negative value means no
        // attempts.
        DEFAULT_RETRY_COUNT = retryCount;
    }

    public static void setRetryDelay(long retryDelay) {
        // Used as the pause between retry attempts.
        DEFAULT_RETRY_DELAY = retryDelay;
    }

    /**
     * 设置默认超时时间
     */
    public static void setTimeout(long timeoutMs) {
        // Read at each use, so it affects future.get waits, timeout-task sleeps and the two-times
        // and three-times cleanup thresholds.
        DEFAULT_TIMEOUT = timeoutMs;
    }

    /**
     * 关闭线程池
     */
    private static void shutdownExecutorService() {
        // 关闭主线程池
        if (executorService != null && !executorService.isShutdown()) {
            try {
                ImLogger.i(TAG, "关闭主线程池...");
                // Shutdown lets queued tasks finish. After 2 seconds, shutdownNow interrupts the
                // rest, which wakes sleeping timeout tasks and waiting async requests.
                executorService.shutdown();

                // 等待所有任务完成，但设置超时时间
                if (!executorService.awaitTermination(2, TimeUnit.SECONDS)) {
                    ImLogger.w(TAG, "主线程池未能在2秒内关闭，强制关闭");
                    executorService.shutdownNow();
                }
            } catch (InterruptedException e) {
                ImLogger.w(TAG, "关闭主线程池时被中断, e= " + e);
                executorService.shutdownNow();
                // The interrupt flag is restored so the caller can see it. The three pools
                // together can hold the calling thread for up to 5 seconds: 2 + 2 + 1.
                Thread.currentThread().interrupt();
            }
        }

        // 关闭响应处理线程池
        if (responseProcessorExecutor != null && !responseProcessorExecutor.isShutdown()) {
            try {
                ImLogger.i(TAG, "关闭响应处理线程池...");
                responseProcessorExecutor.shutdown();

                if (!responseProcessorExecutor.awaitTermination(2, TimeUnit.SECONDS)) {
                    ImLogger.w(TAG, "响应处理线程池未能在2秒内关闭，强制关闭");
                    responseProcessorExecutor.shutdownNow();
                }
            } catch (InterruptedException e) {
                ImLogger.w(TAG, "关闭响应处理线程池时被中断, e= " + e);
                responseProcessorExecutor.shutdownNow();
                Thread.currentThread().interrupt();
            }
        }

        // 关闭备用执行器（如果存在）
        if (backupExecutor != null && !backupExecutor.isShutdown()) {
            try {
                ImLogger.i(TAG, "关闭备用执行器...");
                // The backup executor gets a shorter grace period of one second.
                backupExecutor.shutdown();

                if (!backupExecutor.awaitTermination(1, TimeUnit.SECONDS)) {
                    ImLogger.w(TAG, "备用执行器未能在1秒内关闭，强制关闭");
                    backupExecutor.shutdownNow();
                }
            } catch (InterruptedException e) {
                ImLogger.w(TAG, "关闭备用执行器时被中断, e= " + e);
                backupExecutor.shutdownNow();
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * 启动连接检查线程
     */
    private static synchronized void startConnectionCheckThread() {
        // 如果线程已经在运行，直接返回
        if (connectionCheckThread != null && connectionCheckThread.isAlive()) {
            // Synchronized with stopConnectionCheckThread, and a no-op while the thread is alive,
            // so each send can call it freely.
            return;
        }

        // 重置停止标志
        shouldStopConnectionCheck = false;

        connectionCheckThread = new Thread(() -> {
            // The sleep comes after processing, so a pass that blocks on resends delays the next
            // check by that long.
            while (!shouldStopConnectionCheck) {
                try {
                    // 检查TCP连接状态
                    if (SdkManager.getInstance().isTcpConnected()) {
                        // 连接已恢复，处理等待中的请求
                        processWaitingRequests();
                    }

                    // 等待1秒
                    Thread.sleep(CONNECTION_CHECK_INTERVAL);

                } catch (InterruptedException e) {
                    // An interrupt from stopConnectionCheckThread ends the loop; any other
                    // exception is logged and the loop goes on.
                    Thread.currentThread().interrupt();
                    break;
                } catch (Exception e) {
                    ImLogger.e(TAG, "Connection check thread error, e= " + e);
                }
            }
        }, "TcpHttpClient-ConnectionCheck");

        connectionCheckThread.setDaemon(true);
        connectionCheckThread.start();
    }

    /**
     * 启动请求清理线程
     */
    public static synchronized void startRequestCleanupThread() {
        // 如果线程已经在运行，直接返回
        if (requestCleanupThread != null && requestCleanupThread.isAlive()) {
            // Returns while a thread is alive; a stopped thread whose reference remains is
            // replaced.
            return;
        }

        // 重置停止标志
        shouldStopRequestCleanup = false;

        requestCleanupThread = new Thread(() -> {
            ImLogger.i(TAG, "请求清理线程启动");

            // A runtime exception from cleanupTimeoutRequests is not caught here, so it ends the
            // thread; the next send calls this start method and creates a new one.
            while (!shouldStopRequestCleanup) {
                try {
                    // 等待30秒
                    Thread.sleep(REQUEST_CLEANUP_INTERVAL);

                    // 清理超时请求
                    cleanupTimeoutRequests();

                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    ImLogger.i(TAG, "请求清理线程被中断");
                    break;
                }
            }

            ImLogger.i(TAG, "请求清理线程停止");
        }, "TcpHttpClient-RequestCleanup");

        requestCleanupThread.setDaemon(true);
        requestCleanupThread.start();

        ImLogger.d(TAG, "请求清理线程已启动，状态: " + (requestCleanupThread.isAlive()));
    }

    /**
     * 启动超时任务
     */
    private static void startTimeoutTask(String requestId, PendingRequest pendingRequest) {
        // Holds a pool thread asleep for DEFAULT_TIMEOUT for every parked request. Under load the
        // task can be rejected and end up running in handleRejectedTask.
        executorService.submit(() -> {
            try {
                // 等待超时时间
                Thread.sleep(DEFAULT_TIMEOUT);

                // 检查请求是否还在等待队列中
                ConcurrentHashMap<String, PendingRequest> currentWaitingRequests = waitingRequests;
                // If a resend, cancel or cleanup has already taken the request, the task ends
                // without touching the future.
                if (currentWaitingRequests.containsKey(requestId)) {
                    ImLogger.w(TAG, "HTTP请求等待超时，连接仍未恢复: " + requestId);

                    // 移除等待请求
                    currentWaitingRequests.remove(requestId);

                    // 创建超时响应
                    ResponseMessage timeoutResponse = ResponseMessage.newBuilder()
                            .setRequestId(requestId)
                            .setStatus(408) // 请求超时
                            .setBody("Request timeout while waiting for TCP connection")
                            .build();

                    // 设置超时响应
                    pendingRequest.future.setResponse(timeoutResponse);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                ImLogger.w(TAG, "超时任务被中断: " + requestId);
            }
        });
    }

    /**
     * 停止所有正在请求的连接
     */
    public static void stopAllConnections() {
        // Waiters are woken with 499 and 444 responses rather than left hanging; the pools are
        // shut down, so async requests need reinitializeExecutorService afterwards.
        ImLogger.i(TAG, "停止所有正在请求的连接...");


        // 停止连接检查线程
        stopConnectionCheckThread();

        // 停止请求清理线程
        stopRequestCleanupThread();

        // 取消所有正在执行的请求
        cancelAllPendingRequests();

        // 取消所有等待中的请求
        cancelAllWaitingRequests();

        // 清理所有生命周期绑定
        cleanupLifecycleBindings();

        // 关闭线程池
        shutdownExecutorService();

        ImLogger.i(TAG, "所有连接已停止");
    }

    /**
     * 停止连接检查线程
     */
    private static synchronized void stopConnectionCheckThread() {
        // The reference is cleared, so the next start creates a new thread even if the old one is
        // still finishing a pass.
        shouldStopConnectionCheck = true;
        if (connectionCheckThread != null) {
            connectionCheckThread.interrupt();
            connectionCheckThread = null;
        }
    }

    /**
     * 停止请求清理线程
     */
    public static void stopRequestCleanupThread() {
        // The reference is kept; startRequestCleanupThread checks isAlive on it to decide whether
        // to start another thread.
        shouldStopRequestCleanup = true;
        if (requestCleanupThread != null) {
            requestCleanupThread.interrupt();
        }
    }

    /**
     * 解除请求与生命周期对象的绑定
     *
     * @param requestId 请求ID
     */
    public static void unbindFromLifecycle(String requestId) {
        if (requestId == null) {
            return;
        }

        // Removing the binding runs its callback but does not cancel the request.
        LifecycleBinding binding = requestLifecycleBindings.remove(requestId);
        if (binding != null) {
            binding.cleanup();
            ImLogger.d(TAG, "请求已解绑生命周期: " + requestId);
        }
    }

    /**
     * 验证服务组件状态
     */
    private static void verifyServiceComponents() {
        // Logs state only and changes nothing.
        ImLogger.i(TAG, "验证服务组件状态:");

        // 验证线程池状态
        ImLogger.i(TAG, "  - 主线程池: " + (executorService != null && !executorService.isShutdown() ? "正常" : "异常"));
        ImLogger.i(TAG, "  - 响应处理线程池: " + (responseProcessorExecutor != null && !responseProcessorExecutor.isShutdown() ? "正常" : "异常"));

        // 验证清理线程状态
        ImLogger.i(TAG, "  - 请求清理线程: " + (requestCleanupThread != null && requestCleanupThread.isAlive() ? "正常" : "异常"));

        // 验证检查线程状态
        ImLogger.i(TAG, "  - 连接检查线程: " + (connectionCheckThread != null && connectionCheckThread.isAlive() ? "正常" : "异常"));
    }

    /**
     * 待处理的请求信息
     */
    public static class PendingRequest {
        /**
         * The key in waitingRequests. A resend builds a new message with a fresh UUID, so the
         * server never sees this id for a resent request.
         */
        final String requestId;
        final String method;
        final String url;
        final String body;
        final ByteString byteBody;
        /**
         * Reused unchanged on each resend, and passed again to the request interceptors each time.
         */
        final Map<String, String> headers;
        /**
         * Shared with the original sender, so completing it wakes the thread that started the
         * request.
         */
        final ResponseFuture future;

        public PendingRequest(
                String requestId,
                String method,
                String url,
                String body,
                ByteString byteBody,
                Map<String, String> headers,
                ResponseFuture future
        ) {
            this.requestId = requestId;
            this.method = method;
            this.url = url;
            this.body = body;
            this.byteBody = byteBody;
            this.headers = headers;
            this.future = future;
        }
    }

    public static class ResponseFuture {
        /**
         * Written only inside setResponse under the lock; a later call replaces an earlier value.
         */
        private volatile ResponseMessage response;
        /**
         * Set once and never reset, so a future cannot be reused for another request.
         */
        private volatile boolean done = false;
        private final Object lock = new Object();
        /**
         * Creation time drives the age checks in both cleanup methods, and it travels with the
         * future when a request is parked.
         */
        private final long createTime = System.currentTimeMillis();

        public ResponseMessage get(
                long timeout,
                TimeUnit unit
        ) throws InterruptedException, ConnectException, java.util.concurrent.TimeoutException {

            // Any TimeUnit is turned into milliseconds, because waiting is measured with
            // currentTimeMillis.
            long timeoutMs = unit.toMillis(timeout);
            long startTime = System.currentTimeMillis();

            // The network check runs only while no response has been set. When the network is
            // reported unavailable, this throws ConnectException.
            if (!done && !NetworkUtils.isNetworkAvailable()) {
                throw new ConnectException();
            }

            // Waits in slices of at most 1000 ms and rechecks the elapsed time after each wake, so
            // spurious wakeups do no harm. Example: a 15000 ms timeout with no reply takes about
            // 15 slices before TimeoutException.
            synchronized (lock) {
                while (!done) {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed >= timeoutMs) {
                        ImLogger.w(TAG, "请求超时 - 预期超时: " + timeoutMs + "ms, 实际耗时: " + elapsed + "ms");
                        throw new java.util.concurrent.TimeoutException();
                    }

                    long remainingTime = timeoutMs - elapsed;
                    if (remainingTime <= 0) {
                        ImLogger.w(TAG, "请求超时 - 剩余时间不足: " + remainingTime + "ms");
                        throw new java.util.concurrent.TimeoutException();
                    }

                    // 使用更短的间隔进行等待，确保超时检查更精确
                    long waitTime = Math.min(remainingTime, 1000);
                    lock.wait(waitTime);
                }
                // Returned under the lock once done is true, so the caller sees the value that
                // setResponse set.
                return response;
            }
        }

        /**
         * 获取创建时间，用于清理超时的future
         */
        public long getCreateTime() {
            // Milliseconds since the epoch at construction.
            return createTime;
        }

        public void setResponse(ResponseMessage response) {
            // notifyAll wakes every thread waiting on this future, not just one.
            synchronized (lock) {
                this.response = response;
                this.done = true;
                lock.notifyAll();
            }
        }
    }

    /**
     * 生命周期绑定信息
     */
    public static class LifecycleBinding {
        final String requestId;
        /**
         * Weak, so a binding never keeps an owner alive; once the owner is collected,
         * cleanupLifecycleBindings drops the entry.
         */
        final WeakReference<Object> lifecycleOwner;
        /**
         * Run only through cleanup, which unbindFromLifecycle calls; cancellation by owner does
         * not run it.
         */
        final Runnable onDestroyCallback;

        public LifecycleBinding(String requestId, Object lifecycleOwner, Runnable onDestroyCallback) {
            this.requestId = requestId;
            this.lifecycleOwner = new WeakReference<>(lifecycleOwner);
            this.onDestroyCallback = onDestroyCallback;
        }

        /**
         * 清理绑定
         */
        public void cleanup() {
            // A null callback makes cleanup do nothing.
            if (onDestroyCallback != null) {
                onDestroyCallback.run();
            }
        }
    }
}
