/*
 * Adds a timestamp header and a signature computed from the request path and that timestamp to
 * every outgoing call, for OkHttp requests and TCP request headers alike.
 */
package com.lorbedor.base.http.interceptor;

import androidx.annotation.NonNull;

import com.lorbedor.imsdk.netty.request.TcpHttpInterceptor;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import unnamed.ApiSecurity;
import unnamed.TimeUtil;
import unnamed.PathUtils;

public class SignInterceptor implements Interceptor, TcpHttpInterceptor {
    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        long nowTime = TimeUtil.currentTimeMillis();
        Request.Builder builder = request.newBuilder();
        // The same nowTime feeds both headers; reading the clock twice could make the signature
        // disagree with the timestamp sent.
        builder.addHeader("timestamp", "" + nowTime);
        builder.addHeader("signature", ApiSecurity.getInstance().sign(request.url().uri().getPath(), nowTime));
        request = builder.build();
        return chain.proceed(request);
    }

    @Override
    public void onRequest(String requestId, String path, String body, Map<String, String> headers) {
        long nowTime = TimeUtil.currentTimeMillis();
        headers.put("timestamp", "" + nowTime);
        // TCP paths are normalized before signing, while the OkHttp path signs the URL's raw path.
        headers.put("signature", ApiSecurity.getInstance().sign(PathUtils.normalizePath(path), nowTime));
    }
}
