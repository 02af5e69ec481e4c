/*
 * Keeps one server's probe results behind the object's monitor. updateQuality records each probe
 * and moves the success and failure runs, and calculateQualityScore turns the stored values into a
 * 0 to 100 score. Until the first update, the latency is the endpoint's own value and the server
 * counts as not connected.
 */
package com.dradario.network.quality;

import com.dradario.network.entity.IMServerListEntity;

/**
 * Measured quality of one IM server: last latency, whether the last probe connected, and the runs
 * of successes and failures. The score follows the service's scale: 100 for a connected server,
 * less 1 point per 10 ms above the acceptable latency and 5 per consecutive failure, plus up to 10
 * for a run of more than 3 successes; -1 while not connected.
 */
public class ServerQualityData {

    /**
     * Latency in ms up to which no points are taken; 850 ms costs (850 - 600) / 10 = 25 points.
     */
    private static final long MAX_ACCEPTABLE_LATENCY = 600;

    private final IMServerListEntity.IMServerEndpoint server;
    private long latency;
    private boolean connected;
    private int consecutiveFailures;
    private int consecutiveSuccesses;
    private long lastUpdateTime;

    public ServerQualityData(IMServerListEntity.IMServerEndpoint server) {
        this.server = server;
        this.latency = server.getLatency();
        this.connected = false;
    }

    /**
     * Each call ends the opposite run: a success resets consecutiveFailures to 0 and a failure
     * resets consecutiveSuccesses, so at most one run is non-zero.
     */
    public synchronized void updateQuality(long latency, boolean connected) {
        this.latency = latency;
        this.connected = connected;
        this.lastUpdateTime = System.currentTimeMillis();
        if (connected) {
            consecutiveSuccesses++;
            consecutiveFailures = 0;
        } else {
            consecutiveFailures++;
            consecutiveSuccesses = 0;
        }
    }

    public synchronized int calculateQualityScore() {
        if (!connected) {
            return -1;
        }
        int score = 100;
        if (latency > MAX_ACCEPTABLE_LATENCY) {
            // Integer division drops partial steps: 609 ms costs nothing, 610 ms costs 1 point.
            score -= (int) ((latency - MAX_ACCEPTABLE_LATENCY) / 10);
        }
        score -= consecutiveFailures * 5;
        if (consecutiveSuccesses > 3) {
            score += Math.min(10, consecutiveSuccesses - 3);
        }
        // Clamped to 0..100. For example, 850 ms with 5 successes gives 100 - 25 + 2 = 77, and
        // 2000 ms gives 100 - 140 = -40, returned as 0.
        return Math.max(0, Math.min(100, score));
    }

    public IMServerListEntity.IMServerEndpoint getServer() {
        return server;
    }

    public String getServerId() {
        return server.getServerId();
    }

    public String getIp() {
        return server.getIp();
    }

    public int getPort() {
        return server.getPort();
    }

    public synchronized long getLatency() {
        return latency;
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    public synchronized int getConsecutiveFailures() {
        return consecutiveFailures;
    }

    public synchronized int getConsecutiveSuccesses() {
        return consecutiveSuccesses;
    }

    public synchronized long getLastUpdateTime() {
        return lastUpdateTime;
    }

    @Override
    public String toString() {
        return "ServerQualityData{serverId=" + getServerId() + ", latency=" + latency + ", connected=" + connected
                + ", failures=" + consecutiveFailures + ", successes=" + consecutiveSuccesses + "}";
    }
}
