/*
 * Serves IM server lists by app id. A fresh cached entry is returned at once. Otherwise each
 * active navigation node becomes a race task, the first list returned wins, and it is stamped and
 * cached with an expiry taken from its own TTL. One process-wide instance owns both cache maps and
 * the quality detector, which is only stored and handed back.
 */
package unnamed;

import com.dradario.network.entity.ConnectErrorEntity;
import com.dradario.network.entity.IMServerListEntity;
import com.dradario.network.entity.NavigationNodeEntity;
import com.dradario.network.quality.NetworkQualityDetector;
import com.dradario.network.race.base.EnhancedRaceResult;
import com.dradario.network.race.base.RaceExecutor;
import com.dradario.network.race.base.RaceTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Gets an app's IM server list by racing its navigation nodes, and keeps it for the time the
 * answer allows (its cache TTL, in seconds). Also holds the network quality detector of the
 * current connection.
 */
public class NetworkDetectorManager {

    private static final String TAG = "NetWork->NetworkDetectorManager";
    /**
     * Time limit, in seconds, that the race executor gets for one navigation race.
     */
    private static final long NAV_RACE_TIMEOUT_SECONDS = 10;

    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile NetworkDetectorManager instance;

    /**
     * Keyed by app id, as cacheExpiry is; the list and its expiry time (epoch milliseconds) are
     * kept in separate maps, so a cache hit needs both to be present.
     */
    private final Map<String, IMServerListEntity> cache = new ConcurrentHashMap<>();
    private final Map<String, Long> cacheExpiry = new ConcurrentHashMap<>();
    private volatile NetworkQualityDetector qualityDetector;

    public static NetworkDetectorManager getInstance() {
        if (instance == null) {
            synchronized (NetworkDetectorManager.class) {
                if (instance == null) {
                    instance = new NetworkDetectorManager();
                }
            }
        }
        return instance;
    }

    /**
     * The cached list while it is fresh (unless forceRefresh), else the first answer of a race
     * over the active nodes; null when no node answered.
     */
    public IMServerListEntity fetchImServerList(String appId, List<NavigationNodeEntity> nodes, String region,
                                                boolean forceRefresh, ConnectErrorEntity connectError) {
        // forceRefresh skips this lookup only; a winning race still replaces the stored entry.
        if (!forceRefresh) {
            IMServerListEntity cached = cache.get(appId);
            Long expiry = cacheExpiry.get(appId);
            // A time equal to the expiry counts as stale, so a TTL of 0 never produces a cache
            // hit.
            if (cached != null && expiry != null && System.currentTimeMillis() < expiry) {
                LogHelper.i(TAG, "IM server list from cache, appId=" + appId);
                return cached;
            }
        }
        List<RaceTask<IMServerListEntity>> tasks = new ArrayList<>();
        // Priorities follow the order of the active nodes. With nodes [A inactive, B, C], B gets 1
        // and C gets 2; skipped nodes use up no number.
        int priority = 1;
        for (NavigationNodeEntity node : nodes) {
            if (node != null && node.isActive()) {
                tasks.add(new NavigationRaceTask(appId, node, region, false, priority++, connectError));
            }
        }
        // With no task to race, null is returned and the cache is left as it was.
        if (tasks.isEmpty()) {
            LogHelper.w(TAG, "no active navigation node, appId=" + appId);
            return null;
        }
        // connectError must not be null: its getOssFailure result goes to the executor, and the
        // same object is also handed to every task.
        EnhancedRaceResult<IMServerListEntity> result = new RaceExecutor<>(TAG, tasks, NAV_RACE_TIMEOUT_SECONDS,
                TimeUnit.SECONDS, connectError.getOssFailure()).executeFirst(null);
        // A null fastest result leaves the cache untouched and is returned as null.
        IMServerListEntity list = result.getFastestResult();
        if (list != null) {
            list.setCacheTime(System.currentTimeMillis());
            cache.put(appId, list);
            // Negative TTLs count as 0. Example: TTL 300 sets expiry to now plus 300000 ms; TTL -5
            // sets it to now, so the next call races again.
            cacheExpiry.put(appId, System.currentTimeMillis() + Math.max(0, list.getCacheTtl()) * 1000);
            LogHelper.i(TAG, "IM server list from " + result.getFastestTask().getTag() + ", appId=" + appId);
        }
        return list;
    }

    public void clearCache(String appId) {
        if (appId != null) {
            cache.remove(appId);
            cacheExpiry.remove(appId);
        }
    }

    public void clearAllCache() {
        cache.clear();
        cacheExpiry.clear();
    }

    public NetworkQualityDetector getQualityDetector() {
        return qualityDetector;
    }

    /** Same detector as getQualityDetector. */
    public NetworkQualityDetector getDetector() {
        return qualityDetector;
    }

    public void setQualityDetector(NetworkQualityDetector detector) {
        this.qualityDetector = detector;
    }
}
