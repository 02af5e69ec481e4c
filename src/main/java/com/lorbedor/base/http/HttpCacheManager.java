/*
 * Hands out one shared MMKV store for the HTTP cache and builds the key each response is filed
 * under.
 */
package com.lorbedor.base.http;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.request.HttpRequest;
import com.tencent.mmkv.MMKV;

import unnamed.GsonUtils2;

/**
 * Storage of cached responses: one MMKV file, opened on first use; an entry's key is the api
 * path plus the api object's JSON, so the same request with other parameters has its own entry.
 */
final class HttpCacheManager {

    private static volatile MMKV sMmkv;

    private HttpCacheManager() {}

    /**
     * Double-checked locking: the volatile read skips the lock once the store exists, and the
     * second check inside the lock stops two threads from both opening it.
     */
    static MMKV getMmkv() {
        if (sMmkv == null) {
            synchronized (HttpCacheManager.class) {
                if (sMmkv == null) {
                    sMmkv = MMKV.mmkvWithID("http_cache");
                }
            }
        }
        return sMmkv;
    }

    static String generateCacheKey(HttpRequest<?> httpRequest) {
        IRequestApi requestApi = httpRequest.getRequestApi();
        return requestApi.getApi() + "\n" + GsonUtils2.getGson().toJson(requestApi);
    }
}
