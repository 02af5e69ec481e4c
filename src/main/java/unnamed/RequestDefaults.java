/*
 * The same values as RequestCacheDefaults under other method names. Both methods ignore their
 * argument and return CacheMode.DEFAULT and Long.MAX_VALUE.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestCache;
import com.hjq.http.model.CacheMode;

/**
 * Default cache settings of the IM SDK's request server: no caching, entries never expire.
 */
public final class RequestDefaults {

    private RequestDefaults() {}

    @NonNull
    public static CacheMode defaultCacheMode(IRequestCache cache) {
        return CacheMode.DEFAULT;
    }

    public static long defaultCacheTime(IRequestCache cache) {
        return Long.MAX_VALUE;
    }
}
