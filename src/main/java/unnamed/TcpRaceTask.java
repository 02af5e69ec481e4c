/*
 * Picks the IM TCP endpoint to connect to. race collects the distinct active endpoints as
 * "ip:port" and starts one TcpEndpointRaceTask per address through RaceExecutor with a ten-second
 * limit, taking the first success via executeFirst. Every task gets the shared ConnectErrorEntity,
 * and the executor gets its TCP failure record, so failures during the race are gathered there.
 * The returned list keeps the server's order, except that the winner moves to the front.
 */
package unnamed;

import com.dradario.network.entity.ConnectErrorEntity;
import com.dradario.network.entity.IMServerListEntity;
import com.dradario.network.entity.RaceTcpResultEntity;
import com.dradario.network.race.base.EnhancedRaceResult;
import com.dradario.network.race.base.RaceExecutor;
import com.dradario.network.race.base.RaceTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Races the active TCP endpoints of an IM server list. The result's URL is the first endpoint to
 * accept a connection; its URL list holds every active endpoint, the winner first, for the IM
 * client to fall back on. Null when none connects.
 */
public class TcpRaceTask {

    private static final String TAG = "NetWork->TcpRaceTask";
    private static final long RACE_TIMEOUT_SECONDS = 10;

    private final String appId;
    private final IMServerListEntity imServerList;
    private final ConnectErrorEntity connectError;

    public TcpRaceTask(String appId, IMServerListEntity imServerList, ConnectErrorEntity connectError) {
        this.appId = appId;
        this.imServerList = imServerList;
        this.connectError = connectError;
    }

    public RaceTcpResultEntity race() {
        List<String> addresses = new ArrayList<>();
        for (IMServerListEntity.IMServerEndpoint endpoint : imServerList.getTcpEndpoints()) {
            if (endpoint != null && endpoint.isActive() && endpoint.getIp() != null && !endpoint.getIp().isEmpty()) {
                String address = endpoint.getIp() + ":" + endpoint.getPort();
                // Duplicates are dropped so one address is never raced twice; two entries with the
                // same ip and port give a single task.
                if (!addresses.contains(address)) {
                    addresses.add(address);
                }
            }
        }
        // Null, inactive and ip-less endpoints were skipped, so this also covers a list whose
        // entries were all unusable.
        if (addresses.isEmpty()) {
            LogHelper.w(TAG, "no active TCP endpoint, appId=" + appId);
            return null;
        }
        List<RaceTask<String>> tasks = new ArrayList<>();
        for (int i = 0; i < addresses.size(); i++) {
            // Each task gets its 1-based position in the address list.
            tasks.add(new TcpEndpointRaceTask(appId, addresses.get(i), i + 1, connectError));
        }
        EnhancedRaceResult<String> result = new RaceExecutor<>(TAG, tasks, RACE_TIMEOUT_SECONDS,
                TimeUnit.SECONDS, connectError.getTcpFailure()).executeFirst(null);
        String fastest = result.getFastestResult();
        // No task succeeded within the limit; the caller sees the same null as when no endpoint is
        // active.
        if (fastest == null) {
            return null;
        }
        // For example, addresses [A, B, C] with B winning give [B, A, C].
        List<String> ordered = new ArrayList<>();
        ordered.add(fastest);
        for (String address : addresses) {
            if (!address.equals(fastest)) {
                ordered.add(address);
            }
        }
        RaceTcpResultEntity winner = new RaceTcpResultEntity();
        winner.setUrl(fastest);
        winner.setUrlList(ordered);
        LogHelper.i(TAG, "TCP race won by " + winner.getUrl() + " in " + result.getFastestElapsedMs() + "ms");
        return winner;
    }
}
