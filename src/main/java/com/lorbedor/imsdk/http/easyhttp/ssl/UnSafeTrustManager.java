/*
 * X509 trust manager that forwards client checks, server checks and accepted-issuer queries to the
 * platform's default X509 trust manager. That delegate is looked up once per instance, when the
 * field initializer runs during construction. Validation results therefore match the system
 * defaults, and construction fails with IllegalStateException if no default can be obtained.
 */
package com.lorbedor.imsdk.http.easyhttp.ssl;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 信任管理器
 * 使用系统默认的SSL证书验证
 */
public final class UnSafeTrustManager implements X509TrustManager {

    private final X509TrustManager mDefaultTrustManager = defaultTrustManager();

    /**
     * Initialising the default-algorithm factory with a null KeyStore makes it use the system's
     * default trusted certificates; the first X509TrustManager in the returned array is taken and
     * any others are ignored.
     */
    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Algorithm or keystore failures are rethrown unchecked, so they surface from the
            // constructor of any new instance.
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No default X509TrustManager");
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        mDefaultTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        mDefaultTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return mDefaultTrustManager.getAcceptedIssuers();
    }
}
