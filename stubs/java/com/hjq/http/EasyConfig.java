// Stand-in for the EasyHttp framework (com.hjq.http), which Maven Central does not serve.
package com.hjq.http;

import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestServer;

import java.util.HashMap;

import okhttp3.OkHttpClient;

/**
 * The global configuration: built with with(client), filled through the setters, and made current
 * by apply(). Until then getInstance() returns null.
 */
public class EasyConfig {

    private static volatile EasyConfig sConfig;

    private OkHttpClient mClient;
    private IRequestServer mServer;
    private IRequestHandler mHandler;
    private boolean mLogEnabled = true;
    private String mLogTag = "EasyHttp";
    private int mRetryCount;
    private final HashMap<String, String> mHeaders = new HashMap<>();
    private final HashMap<String, Object> mParams = new HashMap<>();

    protected EasyConfig(OkHttpClient client) {
        mClient = client;
    }

    public static EasyConfig with(OkHttpClient client) {
        return new EasyConfig(client);
    }

    /**
     * Returns null until apply() or setInstance() has run. The library throws an
     * IllegalStateException when no configuration has been set. Here a caller such as
     * IRequestClient's default getOkHttpClient() fails with a NullPointerException instead.
     */
    public static EasyConfig getInstance() {
        return sConfig;
    }

    public static void setInstance(EasyConfig config) {
        sConfig = config;
    }

    public EasyConfig setServer(IRequestServer server) {
        mServer = server;
        return this;
    }

    public EasyConfig setHandler(IRequestHandler handler) {
        mHandler = handler;
        return this;
    }

    public EasyConfig setClient(OkHttpClient client) {
        mClient = client;
        return this;
    }

    public EasyConfig setLogEnabled(boolean enabled) {
        mLogEnabled = enabled;
        return this;
    }

    public EasyConfig setRetryCount(int count) {
        if (count < 0) {
            throw new IllegalArgumentException("The number of retries cannot be negative");
        }
        mRetryCount = count;
        return this;
    }

    public EasyConfig addHeader(String key, String value) {
        if (key != null && value != null) {
            mHeaders.put(key, value);
        }
        return this;
    }

    public EasyConfig removeHeader(String key) {
        if (key != null) {
            mHeaders.remove(key);
        }
        return this;
    }

    public EasyConfig addParam(String key, Object value) {
        if (key != null && value != null) {
            mParams.put(key, value);
        }
        return this;
    }

    public HashMap<String, String> getHeaders() {
        return mHeaders;
    }

    public HashMap<String, Object> getParams() {
        return mParams;
    }

    public IRequestServer getServer() {
        return mServer;
    }

    public IRequestHandler getHandler() {
        return mHandler;
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    /** Same client as getClient(). */
    public OkHttpClient getOkHttpClient() {
        return mClient;
    }

    public boolean isLogEnabled() {
        return mLogEnabled;
    }

    public String getLogTag() {
        return mLogTag;
    }

    public int getRetryCount() {
        return mRetryCount;
    }

    /** Checks the configuration and makes it the global one. */
    public void apply() {
        check();
        sConfig = this;
    }

    protected void check() {
        if (mClient == null) {
            throw new IllegalArgumentException("The OkHttp client object cannot be empty");
        }
        if (mServer == null) {
            throw new IllegalArgumentException("The request server configuration cannot be empty");
        }
        if (mHandler == null) {
            throw new IllegalArgumentException("The request handler configuration cannot be empty");
        }
    }
}
