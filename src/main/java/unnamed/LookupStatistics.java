/*
 * Accumulates per-host lookup metrics from lookup results and hands them out in batches.
 * recordLookup adds one result's cost and outcome to every host it covered, and drainStats takes
 * everything gathered so far and empties the store. Both lock on the shared map, so recording and
 * draining may happen on different threads.
 */
package unnamed;

import com.tencent.msdk.dns.core.LookupResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class LookupStatistics {

    /**
     * Each value holds three slots: total cost time, failure count, success count.
     */
    public static final Map<String, Object[]> statsByHost;

    static {
        statsByHost = new HashMap<>();
    }

    public static void recordLookup(LookupResult lookupResult) {
        if (lookupResult == null) {
            throw new IllegalArgumentException("lookupResult" + " can not be null");
        }
        com.tencent.msdk.dns.core.c.c_2 stat = lookupResult.stat;
        if (stat instanceof MergedStatistics) {
            MergedStatistics statistics = (MergedStatistics) stat;
            // When part of the lookup was served from cache, the cached hosts are dropped so that
            // only hosts actually resolved are counted.
            String[] hostArray = statistics.lookupPartCached()
                    ? subtractHosts(statistics.hosts.split(","), statistics.cachedHosts.split(","))
                    : statistics.hosts.split(",");
            synchronized (statsByHost) {
            for (String host : hostArray) {
                if (!statsByHost.containsKey(host)) {
                    // A host seen for the first time starts with its cost and a count of one in
                    // either the failure or the success slot; for example, a failed 30 ms lookup
                    // gives {30, 1, 0}.
                    statsByHost.put(host, statistics.lookupSuccess() ? new Object[]{statistics.lookupStat.costTimeMills, 0, 1} : new Object[]{statistics.lookupStat.costTimeMills, 1, 0});
                } else {
                    Object[] metrics = statsByHost.get(host);
                    // The existing array is updated in place; continuing the example, a later
                    // successful 20 ms lookup turns {30, 1, 0} into {50, 1, 1}.
                    metrics[0] = (int) metrics[0] + statistics.lookupStat.costTimeMills;
                    if (statistics.lookupSuccess()) {
                        metrics[2] = (int) metrics[2] + 1;
                    } else {
                        metrics[1] = (int) metrics[1] + 1;
                    }
                    statsByHost.put(host, metrics);
                }
            }
            }
        } else {
            // Results whose stat is not a MergedStatistics are only logged and add nothing to the
            // totals.
            DnsLog.log("lookupResult.stat is not instanceof StatisticsMerge");
        }
    }

    /**
     * Keeps the entries of big that are absent from smalllist, in their original order and with
     * duplicates kept; for example, [a, b, c] minus [b] gives [a, c].
     */
    public static String[] subtractHosts(String[] big, String[] smalllist) {
        List<String> list = new ArrayList<>();
        List<String> exclude = Arrays.asList(smalllist);
        for (String host : big) {
            if (!exclude.contains(host)) {
                list.add(host);
            }
        }
        return list.toArray(new String[list.size()]);
    }

    public static Map<String, Object[]> drainStats() {
        synchronized (statsByHost) {
            // The caller receives a new map, and clearing the shared one under the same lock means
            // each recorded lookup is reported by only one drain.
            Map<String, Object[]> hostsWithStats = statsByHost.isEmpty() ? new HashMap<>() : new HashMap<>(statsByHost);
            statsByHost.clear();
            return hostsWithStats;
        }
    }
}
