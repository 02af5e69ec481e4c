/*
 * Gives fixed cache settings: CacheMode.DEFAULT and an unbounded cache time, whatever
 * IRequestCache is passed; the argument is never read.
 */
package unnamed;

import com.hjq.http.config.IRequestCache;
import androidx.annotation.NonNull;

import com.hjq.http.model.CacheMode;

/**
 * 默认缓存策略
 */
public final class DefaultCachePolicy {
    @NonNull
    public static CacheMode getCacheMode(IRequestCache displayCache) {
        return CacheMode.DEFAULT;
    }

    /**
     * 缓存时间无限大
     */
    public static long getCacheTime(IRequestCache displayCache) {
        return Long.MAX_VALUE;
    }
}
