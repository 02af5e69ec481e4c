/*
 * Adds a fresh 32-character lowercase hex ID under the ZTID parameter to every request's
 * arguments.
 */
package com.lorbedor.base.http.interceptor;

import androidx.annotation.NonNull;

import java.util.UUID;

import unnamed.ApiInterceptor;
import unnamed.ParamsBuilder;
import unnamed.ApiConfig;
import unnamed.ApiRequest;

/**
 * 请求时，在参数中加上请求的唯一ID
 */
public class UUIDInterceptor implements ApiInterceptor {

    private String getUUID() {
        // A random UUID's 36-character form loses its four dashes, leaving 32 lowercase hex
        // characters.
        UUID uuid = UUID.randomUUID();
        String uuidString = uuid.toString();
        //全部小写并去掉中间的横线
        String uuid_no_dash = uuidString.toLowerCase().replace("-", "");
        return uuid_no_dash;
    }

    @Override
    public void interceptArguments(@NonNull ApiRequest<?> apiRequest, @NonNull ApiConfig apiConfig, @NonNull ParamsBuilder paramsBuilder) {
        paramsBuilder.put("ZTID", getUUID());
    }
}
