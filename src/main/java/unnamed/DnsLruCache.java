/*
 * Caches DNS responses keyed by their query message in an access-ordered LinkedHashMap that evicts
 * the least recently used entry once it holds more than maxSize entries. Lookup and insert are
 * synchronized on the cache and share the hit, miss and expire counters that toString reports. An
 * entry counts as live only while its age is below the smaller of the response's minimum answer
 * TTL and maxTtlSeconds. offer does nothing.
 */
package unnamed;

import org.minidns.DnsCache;
import org.minidns.dnsqueryresult.DirectCachedDnsQueryResult;
import java.util.LinkedHashMap;
import java.util.Map;

import org.minidns.dnsmessage.DnsMessage;
import org.minidns.dnsname.DnsName;
import org.minidns.dnsqueryresult.CachedDnsQueryResult;
import org.minidns.dnsqueryresult.DnsQueryResult;

public class DnsLruCache extends DnsCache {

    public long misses = 0;
    public long expires = 0;
    public long hits = 0;

    public int maxSize;
    public long maxTtlSeconds;

    public LinkedHashMap<DnsMessage, CachedDnsQueryResult> cacheMap;

    public DnsLruCache(int maxSize) {
        this(maxSize, Long.MAX_VALUE);
    }

    public DnsLruCache(final int maxSize, long maxTtlSeconds) {
        this.maxSize = maxSize;
        this.maxTtlSeconds = maxTtlSeconds;
        // The third argument, true, selects access order, so each get moves the entry to the tail
        // and the head is always the least recently used entry.
        this.cacheMap = new LinkedHashMap<DnsMessage, CachedDnsQueryResult>(
                Math.min((maxSize + 3) / 4 + maxSize + 2, 11), 0.75F, true) {
            @Override
            public boolean removeEldestEntry(Map.Entry<DnsMessage, CachedDnsQueryResult> eldest) {
                // Runs after each put, so the map never stays above maxSize; one insert evicts at
                // most one entry.
                return size() > maxSize;
            }
        };
    }

    public DnsLruCache() {
        this(512);
    }

    @Override
    public synchronized CachedDnsQueryResult getNormalized(DnsMessage q) {
        CachedDnsQueryResult result = cacheMap.get(q);
        if (result == null) {
            misses++;
            return null;
        }
        DnsMessage res = result.response;

        // Example: a minimum answer TTL of 300 with the default maxTtlSeconds gives 300, so the
        // entry expires once 300000 ms have passed since it was received.
        long ttl = Math.min(res.getAnswersMinTtl(), maxTtlSeconds);

        // TTL is in seconds, the receive timestamp in milliseconds.
        if ((res.receiveTimestamp + (ttl * 1000)) < System.currentTimeMillis()) {
            misses++;
            expires++;
            // An expired entry counts as both a miss and an expire, and it is removed so later
            // lookups take the cheaper null path.
            cacheMap.remove(q);
            return null;
        }
        hits++;
        return result;
    }

    @Override
    public void offer(DnsMessage query, DnsQueryResult result, DnsName resolvedName) {

    }

    @Override
    public synchronized void putNormalized(DnsMessage q, DnsQueryResult result) {
        long created = result.response.receiveTimestamp;
        // Without a positive receive timestamp, the expiry check in getNormalized has no age to
        // measure, so such results are not cached.
        if (created <= 0) return;
        cacheMap.put(q, new DirectCachedDnsQueryResult(q, result));
    }

    @Override
    public String toString() {
        return "LRUCache{" +
                "usage=" + cacheMap.size() + '/' + maxSize +
                ", hits=" + hits +
                ", misses=" + misses +
                ", expires=" + expires +
                '}';
    }
}
