/*
 * Meant to run off the main thread: it probes each configured node in list order, one blocking
 * connect at a time, so a run can take up to 3 seconds for each unreachable node. Each node's
 * result is posted to the main handler as soon as it is measured. onFinish is posted after all of
 * those, so it comes after them on the main thread and gets the full list.
 */
package unnamed;

import com.lorbedor.imsdk.racing.model.NodeInfo;
import com.tencent.qcloud.network.sonar.SonarType;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * Probes the IM link's server nodes (RaceConfig.getNodes, "host:port" each) with a TCP connect
 * of at most 3 seconds. Each node's result (connect time in milliseconds, or the error) goes to
 * onSuccess or onFail as it comes, then all of them to onFinish; callbacks run on the main thread.
 */
public class CallbackTask implements Runnable {
    public static final int TIMEOUT_MS = 3000;

    /**
     * Public and read only when each posted callback runs, so setting it to null before then drops
     * whatever is still queued.
     */
    public TaskCallback callback;

    public CallbackTask(TaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        List<SonarResult> results = new ArrayList<>();
        List<NodeInfo> nodes = SdkManager.getSdkConfig().getNodes();
        // With no nodes configured, no per-node callback fires and onFinish still comes, with an
        // empty list.
        if (nodes != null) {
            for (NodeInfo node : nodes) {
                SonarResult result = probe(node.getAddress());
                results.add(result);
                // result is a fresh final local in each pass, so each posted lambda reports its
                // own node.
                SdkManager.getInstance().getMainHandler().post(() -> {
                    if (callback == null) {
                        return;
                    }
                    if (result.isSuccess()) {
                        callback.onSuccess(result);
                    } else {
                        callback.onFail(result);
                    }
                });
            }
        }
        SdkManager.getInstance().getMainHandler().post(() -> {
            if (callback != null) {
                callback.onFinish(results);
            }
        });
    }

    /** Connect time to address ("host:port") in milliseconds, or the failure. */
    public static SonarResult probe(String address) {
        // Timing starts before the address is parsed and the socket is made, so the figure covers
        // those steps as well as the connect.
        long start = System.currentTimeMillis();
        // try-with-resources closes the socket whether or not the connect succeeds; the probe only
        // measures reachability and sends nothing.
        try (Socket socket = new Socket()) {
            int colon = address.lastIndexOf(':');
            String host = address.substring(0, colon);
            int port = Integer.parseInt(address.substring(colon + 1).trim());
            socket.connect(new InetSocketAddress(host, port), TIMEOUT_MS);
            return new SonarResult<Long>(SonarType.PING, System.currentTimeMillis() - start);
        } catch (Exception e) {
            // Any exception, including a connect timeout after TIMEOUT_MS, becomes a failed PING
            // result that carries the exception.
            return new SonarResult<Long>(SonarType.PING, e);
        }
    }
}
