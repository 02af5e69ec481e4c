// Stand-in for the EasyHttp framework (com.hjq.http), which Maven Central does not serve.
package com.hjq.http.config;

import androidx.annotation.NonNull;

import com.hjq.http.model.CacheMode;

public interface IRequestCache {

    @NonNull
    default CacheMode getCacheMode() {
        return CacheMode.DEFAULT;
    }

    /** How long a cached entry stays valid, in milliseconds. */
    default long getCacheTime() {
        return Long.MAX_VALUE;
    }
}
