/*
 * Immutable holder that pairs an SSLSocketFactory with the X509TrustManager meant to go with it,
 * so both can be handed to an HTTP client together.
 */
package com.lorbedor.imsdk.http.easyhttp.ssl;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * SSL配置类
 * 封装SSL Socket Factory和Trust Manager
 */
public final class HttpSslConfig {
    
    private final SSLSocketFactory mSSLSocketFactory;
    private final X509TrustManager mTrustManager;

    /**
     * Stores both references exactly as given, and the getters return them unchanged, including
     * null.
     */
    public HttpSslConfig(SSLSocketFactory sSLSocketFactory, X509TrustManager trustManager) {
        this.mSSLSocketFactory = sSLSocketFactory;
        this.mTrustManager = trustManager;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return mSSLSocketFactory;
    }

    public X509TrustManager getTrustManager() {
        return mTrustManager;
    }
}
