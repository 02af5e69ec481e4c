/*
 * Describes one server for EasyHttp: its base URL, an OkHttp client from HttpClientFactory, cache
 * time and mode from RequestDefaults, and JSON as the body type for every request.
 */
package com.lorbedor.imsdk.http;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.hjq.http.model.CacheMode;

import okhttp3.OkHttpClient;

import unnamed.HttpClientFactory;
import unnamed.RequestDefaults;

/**
 * <pre>
 *     @desc   : http 请求服务器
 * </pre>
 */
public class RequestServer implements IRequestServer {

    private String host;

    public RequestServer(String host) {
        if (!host.startsWith("http")) {
            host = "https://" + host;
        }
        this.host = host;
    }

    @NonNull
    @Override
    public String getHost() {
        return host;
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        return HttpClientFactory.createClient(this);
    }

    @Override
    public long getCacheTime() {
        return RequestDefaults.defaultCacheTime(this);
    }

    @Override
    public CacheMode getCacheMode() {
        return RequestDefaults.defaultCacheMode(this);
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
}
