/*
 * One process-wide instance holds at most one scheduler, which pings the nodes of a single server
 * id. updateNodes always stops the previous schedule first, writes a model for every node, then
 * starts a fixed-delay refresh. Each ping adds to the success count and total time only when it
 * succeeds, so their ratio is the average response time. Storage is reached through a new helper
 * on every call.
 */
package unnamed;

import com.blankj.utilcode.util.Utils;
import com.lorbedor.base.dynamic.model.NodeModel;
import com.lorbedor.base.http.api.Api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Keeps the HTTP nodes of the current server (enterprise) fresh: every interval seconds each node
 * is pinged on the health path, and its successes and total response time are stored per server
 * id (NodeDatabaseHelper), so the best nodes can be read back first. A new call replaces the
 * previous server's refresh.
 */
public class NodeCacheManager {

    private static final String TAG = "IDNodeCache";
    private static volatile NodeCacheManager instance;

    /**
     * Both fields are replaced only under the instance lock, in updateNodes and stop.
     */
    private ScheduledExecutorService scheduler;
    private ScheduledFuture<?> future;

    public static NodeCacheManager getInstance() {
        if (instance == null) {
            synchronized (NodeCacheManager.class) {
                if (instance == null) {
                    instance = new NodeCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the nodes for serverId (keeping the counts of nodes already known) and pings them
     * every intervalSeconds; an interval of 0 or less stores them without pinging.
     */
    public synchronized void updateNodes(String serverId, List<String> nodes, int intervalSeconds) {
        // Stopping first means even a skipped call ends the previous server's refresh.
        stop();
        if (serverId == null || serverId.isEmpty() || nodes == null || nodes.isEmpty()) {
            LogHelper.warn(TAG, "updateNodes skipped, serverId=" + serverId + ", nodes=" + nodes);
            return;
        }
        // Copied so that later changes to the caller's list do not reach the scheduled task.
        final List<String> list = new ArrayList<>(nodes);
        // Existing models keep their counts; addresses not stored yet start from new models.
        Map<String, NodeModel> known = known(serverId);
        List<NodeModel> models = new ArrayList<>();
        for (String node : list) {
            NodeModel model = known.get(node);
            if (model == null) {
                model = new NodeModel();
                model.setServerId(serverId);
                model.setNodeAddress(node);
            }
            models.add(model);
        }
        database().insertOrUpdate(models);
        // Nodes are stored before this check, so an interval of 0 still updates storage.
        if (intervalSeconds <= 0) {
            return;
        }
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // The first ping happens one interval after the start, not at once. Fixed delay counts
        // from the end of each round, so slow rounds never overlap.
        future = scheduler.scheduleWithFixedDelay(() -> refreshNow(serverId, list),
                intervalSeconds, intervalSeconds, TimeUnit.SECONDS);
        LogHelper.info(TAG, "node refresh started, serverId=" + serverId + ", nodes=" + list.size() + ", interval=" + intervalSeconds + "s");
    }

    /** Pings each node once and stores the outcome. */
    public void refreshNow(String serverId, List<String> nodes) {
        Map<String, NodeModel> known = known(serverId);
        List<NodeModel> updated = new ArrayList<>();
        for (String node : nodes) {
            NodeModel model = known.get(node);
            if (model == null) {
                model = new NodeModel();
                model.setServerId(serverId);
                model.setNodeAddress(node);
            }
            long start = System.currentTimeMillis();
            try {
                // The trace id is a generated id with the start time in milliseconds appended.
                BootHttp.post(BootHttp.join(IpRegionDetector.wrapWithScheme(node), Api.health), "{}",
                        TraceIdGenerator.generate() + start);
                model.setSuccessTimes(model.getSuccessTimes() + 1);
                // Time is added only on success, so totalTime divided by successTimes is the
                // average. Example: pings of 120 ms and 80 ms give 200 over 2, which is 100 ms.
                model.setTotalTime(model.getTotalTime() + (System.currentTimeMillis() - start));
                model.setRecentAvailable(true);
            } catch (Exception e) {
                model.setRecentAvailable(false);
                LogHelper.debug(TAG, "node ping failed, node=" + node + ", e=" + e);
            }
            updated.add(model);
        }
        database().insertOrUpdate(updated);
    }

    /** The stored nodes of serverId, most successes first, then fastest. */
    public List<NodeModel> getNodes(String serverId) {
        return database().queryNodes(serverId);
    }

    public synchronized void stop() {
        if (future != null) {
            // true interrupts a round that is in progress; shutdownNow then releases the thread.
            future.cancel(true);
            future = null;
        }
        if (scheduler != null) {
            scheduler.shutdownNow();
            scheduler = null;
        }
    }

    /**
     * If an address is stored twice, the later row wins in this map.
     */
    private Map<String, NodeModel> known(String serverId) {
        Map<String, NodeModel> map = new HashMap<>();
        for (NodeModel model : database().queryNodes(serverId)) {
            map.put(model.getNodeAddress(), model);
        }
        return map;
    }

    private static NodeDatabaseHelper database() {
        return new NodeDatabaseHelper(Utils.getApp());
    }
}
