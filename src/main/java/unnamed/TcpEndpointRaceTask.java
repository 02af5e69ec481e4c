/*
 * Races one address: it resolves the address through RegionUtils, opens a plain socket with a
 * 5-second limit, then closes it. Success returns the address, and failure throws the error that
 * updateConnectError builds. cancel closes the same socket from another thread to stop a pending
 * connect.
 */
package unnamed;

import com.dradario.network.entity.ConnectErrorEntity;
import com.dradario.network.race.base.BaseRaceTask;
import com.dradario.network.race.base.RaceFailure;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;

/**
 * Races one IM TCP endpoint ("host:port"): the endpoint wins when a TCP connection to it opens,
 * and the result is its address. The connection is closed again at once; the IM client opens its
 * own to the winner.
 */
public class TcpEndpointRaceTask extends BaseRaceTask<String> {

    private static final int CONNECT_TIMEOUT_MS = 5000;

    public final String appId;
    public final String address;
    /**
     * Volatile, so cancel on another thread sees the socket that execute created.
     */
    private volatile Socket socket;

    public TcpEndpointRaceTask(String appId, String address, int priority, ConnectErrorEntity connectError) {
        super(priority, connectError);
        this.appId = appId;
        this.address = address;
    }

    @Override
    public String execute() {
        RegionUtils.Region target;
        try {
            target = RegionUtils.resolve(address);
        } catch (Exception e) {
            throw updateConnectError("20", "Bad TCP address, address=" + address + ", e=" + e);
        }
        Socket s = new Socket();
        socket = s;
        try {
            s.connect(new InetSocketAddress(target.getIp(), target.getPort()), CONNECT_TIMEOUT_MS);
        } catch (Exception e) {
            // When cancel closes the socket, connect throws; isClosed tells that apart from a real
            // failure such as a timeout, and the last argument is false only then.
            boolean cancelled = s.isClosed();
            throw updateConnectError("20", (cancelled ? "TCP race cancelled" : "TCP connect failed")
                    + ", appId=" + appId + ", address=" + address + ", e=" + e, !cancelled);
        } finally {
            try {
                // Runs after both outcomes, so the race never leaves its socket open.
                s.close();
            } catch (Exception ignored) {
            }
        }
        return address;
    }

    @Override
    public void cancel() {
        Socket s = socket;
        if (s != null) {
            try {
                s.close();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public List<RaceFailure> getFailureList() {
        return connectError.getTcpFailure();
    }

    @Override
    public String getTag() {
        // The address tags the task, matching what execute returns.
        return address;
    }
}
