// Stand-in for the EasyHttp framework (com.hjq.http), which Maven Central does not serve.
package com.hjq.http.model;

public enum CacheMode {
    /** Requests the network only and never touches the cache. */
    DEFAULT,
    /** Reads the cache only. */
    USE_CACHE_ONLY,
    /** Reads the cache first, then requests the network when the cache misses. */
    USE_CACHE_FIRST,
    /** Requests the network first, then reads the cache when the request fails. */
    USE_CACHE_AFTER_FAILURE
}
