// Stand-in for the EasyHttp framework (com.hjq.http), which Maven Central does not serve.
package com.hjq.http.request;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyLog;
import com.hjq.http.EasyUtils;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestCache;
import com.hjq.http.config.IRequestClient;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestHost;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.config.IRequestType;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.BodyType;
import com.hjq.http.model.CacheMode;
import com.hjq.http.model.ResponseClass;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One request: the api object gives the path (appended to the server host) and, through its
 * fields, the parameters and headers. request(listener) runs it asynchronously and calls the
 * listener on the main thread; execute(responseClass) runs it on the calling thread.
 */
public abstract class HttpRequest<T extends HttpRequest<?>> {

    private static final Gson GSON = new Gson();

    private final LifecycleOwner mLifecycleOwner;
    private final EasyConfig mConfig;
    private IRequestServer mRequestServer;
    private IRequestHandler mRequestHandler;
    private IRequestApi mRequestApi;
    private Object mTag;
    private Call mCall;

    protected HttpRequest(LifecycleOwner lifecycleOwner) {
        this(lifecycleOwner, EasyConfig.getInstance());
    }

    protected HttpRequest(LifecycleOwner lifecycleOwner, EasyConfig config) {
        if (config == null) {
            throw new IllegalStateException("The http configuration has not been applied");
        }
        mLifecycleOwner = lifecycleOwner;
        mConfig = config;
        mRequestServer = config.getServer();
        mRequestHandler = config.getHandler();
    }

    /** The HTTP method, as HttpMethod's name. */
    @NonNull
    public abstract String getRequestMethod();

    /** Adds the api's parameters to the request being built. */
    protected abstract void addParams(Request.Builder builder, String url, Map<String, Object> params, BodyType bodyType);

    @SuppressWarnings("unchecked")
    public T api(IRequestApi api) {
        mRequestApi = api;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T server(IRequestServer server) {
        mRequestServer = server;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T handler(IRequestHandler handler) {
        mRequestHandler = handler;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T tag(Object tag) {
        mTag = tag;
        return (T) this;
    }

    public EasyConfig getConfig() {
        return mConfig;
    }

    public IRequestApi getRequestApi() {
        return mRequestApi;
    }

    /** The api when it names its own host, otherwise the server. */
    public IRequestHost getRequestHost() {
        return mRequestApi instanceof IRequestHost ? (IRequestHost) mRequestApi : mRequestServer;
    }

    public IRequestHandler getRequestHandler() {
        return mRequestHandler;
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    public Object getTag() {
        return mTag;
    }

    protected OkHttpClient getClient() {
        if (mRequestApi instanceof IRequestClient) {
            return ((IRequestClient) mRequestApi).getOkHttpClient();
        }
        return mRequestServer.getOkHttpClient();
    }

    protected BodyType getBodyType() {
        if (mRequestApi instanceof IRequestType) {
            return ((IRequestType) mRequestApi).getBodyType();
        }
        return mRequestServer.getBodyType();
    }

    protected IRequestCache getCache() {
        return mRequestApi instanceof IRequestCache ? (IRequestCache) mRequestApi : mRequestServer;
    }

    protected static Gson getGson() {
        return GSON;
    }

    /** Builds the OkHttp request from the host, the api path, the configured and field headers/params. */
    public Request createRequest() {
        if (mRequestApi == null) {
            throw new IllegalArgumentException("The request api has not been set");
        }
        String url = getRequestHost().getHost() + mRequestApi.getApi();
        Map<String, String> headers = new LinkedHashMap<>(mConfig.getHeaders());
        Map<String, Object> params = new LinkedHashMap<>(mConfig.getParams());
        for (Field field : EasyUtils.getAllFields(mRequestApi.getClass())) {
            if (EasyUtils.isSkipField(field)) {
                continue;
            }
            field.setAccessible(true);
            String name;
            HttpRename rename = field.getAnnotation(HttpRename.class);
            if (rename != null) {
                name = rename.value();
            } else {
                name = field.getName();
                // Outer-instance references of inner classes and Kotlin companions are not parameters.
                if (name.matches("this\\$\\d+") || "Companion".equals(name)) {
                    continue;
                }
            }
            boolean header = field.isAnnotationPresent(HttpHeader.class);
            if (field.isAnnotationPresent(HttpIgnore.class)) {
                if (header) {
                    headers.remove(name);
                } else {
                    params.remove(name);
                }
                continue;
            }
            Object value;
            try {
                value = field.get(mRequestApi);
            } catch (IllegalAccessException e) {
                EasyLog.printThrowable(this, e);
                continue;
            }
            if (value == null) {
                continue;
            }
            if (header) {
                if (value instanceof Map) {
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                        if (entry.getKey() != null && entry.getValue() != null) {
                            headers.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                        }
                    }
                } else {
                    headers.put(name, String.valueOf(value));
                }
            } else {
                params.put(name, value);
            }
        }
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        if (mTag != null) {
            builder.tag(mTag);
        }
        addParams(builder, url, params, getBodyType());
        EasyLog.printLog(this, "RequestUrl: " + url);
        EasyLog.printLog(this, "RequestMethod: " + getRequestMethod());
        return builder.build();
    }

    /** Runs the request asynchronously; the listener is called on the main thread. */
    @SuppressWarnings("unchecked")
    public void request(OnHttpListener<?> listener) {
        final OnHttpListener<Object> callback = (OnHttpListener<Object>) listener;
        final Type type = mRequestHandler.getType(listener);
        final IRequestCache cache = getCache();
        CacheMode cacheMode = cache.getCacheMode();
        if (cacheMode == CacheMode.USE_CACHE_ONLY || cacheMode == CacheMode.USE_CACHE_FIRST) {
            Object cached = mRequestHandler.readCache(this, type, cache.getCacheTime());
            if (cached != null) {
                deliver(() -> {
                    callback.onStart(null);
                    callback.onSucceed(cached, true);
                    callback.onEnd(null);
                });
                return;
            }
            if (cacheMode == CacheMode.USE_CACHE_ONLY) {
                failAsync(callback, null, new IOException("No cache for this request"));
                return;
            }
        }
        final Request request;
        try {
            request = createRequest();
        } catch (Exception e) {
            failAsync(callback, null, e);
            return;
        }
        final Call call = getClient().newCall(request);
        mCall = call;
        deliver(() -> callback.onStart(call));
        call.enqueue(new RetryCallback(callback, type, request, mConfig.getRetryCount()));
    }

    private final class RetryCallback implements Callback {
        private final OnHttpListener<Object> mListener;
        private final Type mType;
        private final Request mRequest;
        private int mRetriesLeft;

        RetryCallback(OnHttpListener<Object> listener, Type type, Request request, int retries) {
            mListener = listener;
            mType = type;
            mRequest = request;
            mRetriesLeft = retries;
        }

        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException e) {
            if (mRetriesLeft > 0 && !call.isCanceled() && !isDestroyed()) {
                mRetriesLeft--;
                EasyLog.printLog(HttpRequest.this, "The request failed and is retried: " + e.getMessage());
                Call next = getClient().newCall(mRequest);
                mCall = next;
                next.enqueue(this);
                return;
            }
            IRequestCache cache = getCache();
            if (cache.getCacheMode() == CacheMode.USE_CACHE_AFTER_FAILURE) {
                Object cached = mRequestHandler.readCache(HttpRequest.this, mType, cache.getCacheTime());
                if (cached != null) {
                    deliver(() -> {
                        mListener.onSucceed(cached, true);
                        mListener.onEnd(call);
                    });
                    return;
                }
            }
            failAsync(mListener, call, e);
        }

        @Override
        public void onResponse(@NonNull Call call, @NonNull Response response) {
            final Object result;
            try {
                result = mRequestHandler.requestSucceed(HttpRequest.this, response, mType);
            } catch (Exception e) {
                failAsync(mListener, call, e);
                return;
            }
            writeCache(response, result);
            deliver(() -> {
                mListener.onSucceed(result, false);
                mListener.onEnd(call);
            });
        }
    }

    private void failAsync(OnHttpListener<Object> listener, Call call, Exception e) {
        EasyLog.printThrowable(this, e);
        final Exception error = mRequestHandler.requestFail(this, e);
        deliver(() -> {
            listener.onFail(error);
            listener.onEnd(call);
        });
    }

    private void writeCache(Response response, Object result) {
        if (getCache().getCacheMode() != CacheMode.DEFAULT) {
            try {
                mRequestHandler.writeCache(this, response, result);
            } catch (Exception e) {
                EasyLog.printThrowable(this, e);
            }
        }
    }

    /** Posts to the main thread, dropping the call once the owner is destroyed. */
    private void deliver(Runnable runnable) {
        EasyUtils.post(() -> {
            if (!isDestroyed()) {
                runnable.run();
            }
        });
    }

    private boolean isDestroyed() {
        return mLifecycleOwner != null
                && mLifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED;
    }

    /**
     * Runs the request on the calling thread (never the main thread) and returns the handler's
     * result; failures are thrown as the exception requestFail gives, undeclared.
     */
    @SuppressWarnings("unchecked")
    public <Bean> Bean execute(ResponseClass<Bean> responseClass) {
        Type type = mRequestHandler.getType(responseClass);
        IRequestCache cache = getCache();
        CacheMode cacheMode = cache.getCacheMode();
        if (cacheMode == CacheMode.USE_CACHE_ONLY || cacheMode == CacheMode.USE_CACHE_FIRST) {
            Object cached = mRequestHandler.readCache(this, type, cache.getCacheTime());
            if (cached != null) {
                return (Bean) cached;
            }
            if (cacheMode == CacheMode.USE_CACHE_ONLY) {
                throw EasyUtils.sneakyThrow(mRequestHandler.requestFail(this, new IOException("No cache for this request")));
            }
        }
        try {
            Request request = createRequest();
            Response response;
            int retriesLeft = mConfig.getRetryCount();
            while (true) {
                mCall = getClient().newCall(request);
                try {
                    response = mCall.execute();
                    break;
                } catch (IOException e) {
                    if (retriesLeft <= 0 || mCall.isCanceled()) {
                        throw e;
                    }
                    retriesLeft--;
                }
            }
            Object result = mRequestHandler.requestSucceed(this, response, type);
            writeCache(response, result);
            return (Bean) result;
        } catch (Exception e) {
            EasyLog.printThrowable(this, e);
            if (e instanceof IOException && cacheMode == CacheMode.USE_CACHE_AFTER_FAILURE) {
                Object cached = mRequestHandler.readCache(this, type, cache.getCacheTime());
                if (cached != null) {
                    return (Bean) cached;
                }
            }
            throw EasyUtils.sneakyThrow(mRequestHandler.requestFail(this, e));
        }
    }

    /** Cancels the running call, if any. */
    public void cancel() {
        if (mCall != null) {
            mCall.cancel();
        }
    }
}
