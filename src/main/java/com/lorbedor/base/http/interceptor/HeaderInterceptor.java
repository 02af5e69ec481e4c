/*
 * Stamps identifying headers onto outgoing calls for two transports: the OkHttp chain via
 * intercept and the TCP request path via onRequest. Both add device type, device id, URL-encoded
 * manufacturer, a fixed org value, app version, a fresh per-call ZTID and, unless disabled in
 * config, a conid taken from the server id cached in this instance. That cached id is read at
 * construction and only changes when refreshId is called, so it must be called after the
 * configured server id changes. A token is copied from the shared global headers only when the
 * request has none of its own.
 */
package com.lorbedor.base.http.interceptor;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.Utils;
import com.lorbedor.imsdk.netty.request.TcpHttpClient;
import com.lorbedor.imsdk.netty.request.TcpHttpInterceptor;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.UUID;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import unnamed.AppConfig;
import unnamed.DeviceIdUtils;
import com.hjq.http.EasyConfig;

public class HeaderInterceptor implements Interceptor, TcpHttpInterceptor {

    private static final String TAG = "HeaderInterceptor";

    /**
     * Cached server id used as the conid header; while empty, conid is never sent.
     */
    private String serverId = "";

    public HeaderInterceptor() {
        serverId = AppConfig.getInstance().getServerId();
    }

    /**
     * Random UUID with dashes removed, giving 32 lowercase hex characters; a new one is made per
     * call and sent as the ZTID header.
     */
    private String getUUID() {
        return UUID.randomUUID().toString().toLowerCase().replace("-", "");
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        Headers.Builder builder = request.headers().newBuilder();
        String uuid = DeviceIdUtils.getDeviceUuid(Utils.getApp().getApplicationContext());
        // Headers.Builder rejects null values, so a missing device id becomes an empty string.
        uuid = uuid == null ? "" : uuid;
        String deviceBrand = DeviceUtils.getManufacturer();
        deviceBrand = deviceBrand == null ? "" : deviceBrand;
        // URL-encoding keeps non-ASCII manufacturer names legal as header text; if encoding fails
        // the header is sent empty rather than failing the call.
        try {
            deviceBrand = URLEncoder.encode(deviceBrand, "UTF-8");
        } catch (java.lang.Exception e) {
            deviceBrand = "";
        }
        builder.add("deviceType", "ANDROID")
                .add("deviceUuid", uuid)
                .add("deviceInfo", deviceBrand)
                .add("orgName", "1595975575091130369")
                .add("version", AppUtils.getAppVersionName() + " " + AppUtils.getAppVersionCode())
                .add("ZTID", getUUID());
        if (!TextUtils.isEmpty(serverId) && !AppConfig.getInstance().isConidDisabled()) {
            builder.add("conid", serverId);
        }
        String token = (String) EasyConfig.getInstance().getHeaders().get("token");
        // An explicit per-request token wins; the global one only fills a gap.
        if (TextUtils.isEmpty(builder.get("token")) && !TextUtils.isEmpty(token)) {
            builder.add("token", token);
        }
        Headers headers = builder.build();
        request = request.newBuilder()
                .headers(headers)
                .build();
        return chain.proceed(request);
    }

    @Override
    public void onRequest(String requestId, String path, String body, Map<String, String> headers) throws UnsupportedEncodingException {
        String uuid = DeviceIdUtils.getDeviceUuid(Utils.getApp().getApplicationContext());
        uuid = uuid == null ? "" : uuid;
        String deviceBrand = DeviceUtils.getManufacturer();
        String deviceBrandStr = deviceBrand == null ? "" : deviceBrand;
        // Unlike the OkHttp path, an encoding failure here propagates to the caller.
        deviceBrandStr = URLEncoder.encode(deviceBrandStr, "UTF-8");
        headers.put("Content-type", "application/json;charset=utf-8");
        headers.put("deviceType", "ANDROID");
        headers.put("deviceUuid", uuid);
        headers.put("deviceInfo", deviceBrandStr);
        headers.put("orgName", "1595975575091130369");
        headers.put("version", AppUtils.getAppVersionName() + " " + AppUtils.getAppVersionCode());
        headers.put("ZTID", getUUID());
        // The system config call never gets conid, even when one is set.
        if (!path.contains("system/v2/getSystemConfig")
                && !TextUtils.isEmpty(serverId) && !AppConfig.getInstance().isConidDisabled())
            headers.put("conid", serverId);
        // Register and the versioned login paths also carry an X-API-Version header.
        if (path.contains("auth/account/v2/register") || path.contains("auth/account/register")
                || path.contains("auth/account/login") || path.contains("auth/account/v2/login")
                || path.contains("auth/account/v3/login") || path.contains("auth/account/v4/login")|| path.contains("auth/account/v5/login")) {
            headers.put("X-API-Version", "2.4.0");
        }
        String token = (String) TcpHttpClient.getGlobalHeader().get("token");
        if (TextUtils.isEmpty(headers.get("token")) && !TextUtils.isEmpty(token)) {
            headers.put("token", token);
        }
    }

    public void refreshId() {
        serverId = AppConfig.getInstance().getServerId();
    }
}
