/*
 * Static values that ignore their argument: CacheMode.DEFAULT for the mode and Long.MAX_VALUE for
 * the lifetime. An IRequestCache implementation can return them from its own methods.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestCache;
import com.hjq.http.model.CacheMode;

/**
 * Default cache settings of a request server: no caching, and entries that never expire.
 */
public final class RequestCacheDefaults {

    private RequestCacheDefaults() {}

    @NonNull
    public static CacheMode getCacheMode(IRequestCache cache) {
        return CacheMode.DEFAULT;
    }

    public static long getCacheTime(IRequestCache cache) {
        return Long.MAX_VALUE;
    }
}
