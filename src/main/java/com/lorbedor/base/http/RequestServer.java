package com.lorbedor.base.http;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;
import com.hjq.http.model.CacheMode;
import com.dradario.network.https.HttpsManager;

import okhttp3.OkHttpClient;

import unnamed.RequestCacheDefaults;
import unnamed.RequestServerConfig;
import unnamed.LogHelper;
import unnamed.OkHttpClientDefaults;

/**
 * desc   : 请求服务器
 */
public class RequestServer implements RequestServerConfig {

    private String mBaseUrl;

    public RequestServer(String baseUrl) {
        if (!baseUrl.startsWith("http"))  {
            baseUrl = "https://" + baseUrl;
        }
        // A failure in certificate setup is only logged; construction goes on and still stores the
        // URL.
        try {
            HttpsManager.getInstance().initRemoteCertificate();
        } catch (Exception e) {
            LogHelper.log("RequestServer initHttpsConfig failed, host= " + baseUrl + ", exception= " + e);
        }

        this.mBaseUrl = baseUrl;
    }

    @NonNull
    @Override
    public String getHost() {
        return mBaseUrl;
    }

    @NonNull
    @Override
    public OkHttpClient getOkHttpClient() {
        return OkHttpClientDefaults.getOkHttpClient(this);
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    @NonNull
    @Override
    public CacheMode getCacheMode() {
        return RequestCacheDefaults.getCacheMode(this);
    }

    @Override
    public long getCacheTime() {
        return RequestCacheDefaults.getCacheTime(this);
    }

}
