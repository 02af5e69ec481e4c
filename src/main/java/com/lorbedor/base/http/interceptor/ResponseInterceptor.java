/*
 * Passes response bodies through the shared ApiSecurity decoder, keyed by the request path, for
 * both OkHttp responses and TCP response messages, then hands a rebuilt response onward. The
 * OkHttp path decodes every response regardless of status, while the TCP path skips non-2xx
 * statuses and empty bodies. The TCP path normalizes its request path with PathUtils before using
 * it as the decoder key.
 */
package com.lorbedor.base.http.interceptor;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.Utils;
import com.doo.lat.LatM;
import com.lorbedor.base.racing.models.BootInfo;
import com.lorbedor.imsdk.netty.request.TcpHttpResponseInterceptor;
import com.lorbedor.imsdk.proto.message.ResponseMessage;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiSecurity;
import unnamed.ImLogger;
import unnamed.AppConfig;
import unnamed.PathUtils;

public class ResponseInterceptor implements Interceptor, TcpHttpResponseInterceptor {

    private static final String TAG = "ResponseInterceptor";

    private String tenantCode = "";

    private String modifyResponseBody(Request request, String responseBody) {
        if (TextUtils.isEmpty(tenantCode)) {
            BootInfo info = AppConfig.getInstance().getBootInfo();
            if (info != null && info.getConfigInfo() != null)
                tenantCode = info.getConfigInfo().getTenantCode();
        }
        try {
            JSONObject json = new JSONObject(responseBody);
            String orgData = json.optString("data", "");
            if (!TextUtils.isEmpty(orgData) && json.opt("data") instanceof String) {
                Application application = Utils.getApp();
                String decodeData;
                // 系统配置接口不使用租户码
                if (request.url().uri().getPath().contains("system/v2/getSystemConfig")) {
                    decodeData = LatM.getInstance().dis(application, orgData);
                } else {
                    decodeData = LatM.getInstance().dos(application, tenantCode, orgData);
                }
                if (!TextUtils.isEmpty(decodeData)) {
                    if (decodeData.startsWith("{")) {
                        json.put("data", new JSONObject(decodeData));
                    } else if (decodeData.startsWith("[")) {
                        json.put("data", new JSONArray(decodeData));
                    } else {
                        json.put("data", decodeData);
                    }
                    responseBody = json.toString();
                }
            }
            return responseBody;
        } catch (Exception e) {
            ImLogger.d(TAG + " Exception:" + e.getMessage());
            return responseBody;
        }
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        // The rest of the chain runs first, so interceptors wrapping this one receive the decoded
        // body.
        Response response = chain.proceed(request);
        // Reading the body consumes it, so a new body is built from the decoded text, reusing the
        // original content type.
        String responseBody = response.body().string();
        // Only the URL's path, without query, is used as the decoder key.
        responseBody = ApiSecurity.getInstance().decodeResponse(request.url().uri().getPath(), responseBody);
        return response.newBuilder()
                .body(ResponseBody.create(response.body().contentType(), responseBody))
                .build();
    }

    public void resetTenantCode() {
        tenantCode = "";
    }

    @Override
    public ResponseMessage intercept(TcpChain chain) {
        // Error statuses pass through untouched, so their bodies are never decoded.
        if (chain.responseMessage().getStatus() < 200 || chain.responseMessage().getStatus() > 299)
            return chain.proceed(chain.responseMessage());
        // Empty bodies skip decoding.
        if (TextUtils.isEmpty(chain.responseMessage().getBody()))
            return chain.proceed(chain.responseMessage());
        String responseBody = chain.responseMessage().getBody();
        responseBody = ApiSecurity.getInstance().decodeResponse(PathUtils.normalizePath(chain.requestMessage().getPath()), responseBody);
        // Rebuilds the message from a fresh builder, copying request id, status and extension and
        // substituting the decoded body; fields not set here are left at their defaults.
        return chain.proceed(chain.responseMessage().newBuilderForType()
                .setRequestId(chain.responseMessage().getRequestId())
                .setStatus(chain.responseMessage().getStatus())
                .setBody(responseBody)
                .setExtension(chain.responseMessage().getExtension())
                .build());
    }
}
