/*
 * Hostname verifier that hands each check to the platform default verifier from
 * HttpsURLConnection.
 */
package com.lorbedor.imsdk.http.easyhttp.ssl;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 主机名验证器
 * 使用系统默认的主机名校验规则
 */
public final class UnSafeHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String hostname, SSLSession session) {
        // The default is fetched on every call, so a later setDefaultHostnameVerifier change
        // applies here too.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
