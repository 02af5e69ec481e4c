/*
 * Process-wide singleton that gathers connection statistics in atomic counters and turns them into
 * a text report and a list of warnings. onConnectionStart stamps lastConnectTime, and
 * onConnectionDisconnect measures the time since that stamp and sorts the disconnect by its reason
 * string, while the other on* methods only bump a counter and log. The report and analysis derive
 * rates and averages on each call, and resetStatistics zeroes everything. Each counter is atomic
 * on its own, but a report reads them one after another, so events arriving meanwhile can mix old
 * and new values.
 */
package com.lorbedor.imsdk.netty.core;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.ImLogger;

/**
 * 连接稳定性监控器
 */
public class ConnectionStabilityMonitor {
    
    private static final String TAG = "ConnectionStabilityMonitor";
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference before the constructor's writes are visible.
     */
    private static volatile ConnectionStabilityMonitor instance;
    
    // 连接统计
    private final AtomicInteger totalConnections = new AtomicInteger(0);
    /**
     * Numerator of the success rate and divisor of the average connection duration.
     */
    private final AtomicInteger successfulConnections = new AtomicInteger(0);
    private final AtomicInteger keyExchangeSuccesses = new AtomicInteger(0);
    private final AtomicInteger heartbeatTimeouts = new AtomicInteger(0);
    private final AtomicInteger serverDisconnects = new AtomicInteger(0);
    
    // 时间统计
    private final AtomicLong totalConnectionTime = new AtomicLong(0);
    /**
     * Epoch-millisecond stamp of the latest start; 0 means none since creation or reset, and
     * onConnectionDisconnect then skips the duration.
     */
    private final AtomicLong lastConnectTime = new AtomicLong(0);
    private final AtomicLong lastDisconnectTime = new AtomicLong(0);
    
    private ConnectionStabilityMonitor() {}
    
    /**
     * Only callers that see null take the class lock, and the second null check stops two of them
     * from each building an instance.
     */
    public static ConnectionStabilityMonitor getInstance() {
        if (instance == null) {
            synchronized (ConnectionStabilityMonitor.class) {
                if (instance == null) {
                    instance = new ConnectionStabilityMonitor();
                }
            }
        }
        return instance;
    }
    
    /**
     * 记录连接开始
     */
    public void onConnectionStart() {
        totalConnections.incrementAndGet();
        lastConnectTime.set(System.currentTimeMillis());
        ImLogger.i(TAG, "连接开始，总连接次数: " + totalConnections.get());
    }
    
    /**
     * 记录连接成功
     */
    public void onConnectionSuccess() {
        successfulConnections.incrementAndGet();
        ImLogger.i(TAG, "连接成功，成功次数: " + successfulConnections.get() + "/" + totalConnections.get());
    }
    
    /**
     * 记录密钥交换成功
     */
    public void onKeyExchangeSuccess() {
        keyExchangeSuccesses.incrementAndGet();
        ImLogger.i(TAG, "密钥交换成功，成功次数: " + keyExchangeSuccesses.get());
    }
    
    /**
     * 记录心跳超时
     */
    public void onHeartbeatTimeout() {
        heartbeatTimeouts.incrementAndGet();
        ImLogger.w(TAG, "心跳超时，超时次数: " + heartbeatTimeouts.get());
    }
    
    /**
     * 记录连接断开
     */
    public void onConnectionDisconnect(String reason) {
        long currentTime = System.currentTimeMillis();
        lastDisconnectTime.set(currentTime);
        
        // A duration is added only when a start was stamped; a start at 1000 and a disconnect at
        // 61000 add 60000 ms to totalConnectionTime.
        if (lastConnectTime.get() > 0) {
            long connectionDuration = currentTime - lastConnectTime.get();
            totalConnectionTime.addAndGet(connectionDuration);
            ImLogger.w(TAG, "连接断开，原因: " + reason + ", 持续时间: " + connectionDuration + "ms");
        }
        
        // 根据断开原因分类统计
        if ("HEARTBEAT_TIMEOUT".equals(reason)) {
            heartbeatTimeouts.incrementAndGet();
        } else if ("SERVER_CLOSE".equals(reason)) {
            serverDisconnects.incrementAndGet();
        }
    }
    
    /**
     * 获取连接成功率
     */
    public double getConnectionSuccessRate() {
        int total = totalConnections.get();
        // With no starts the rate is 0.0, avoiding a division by zero.
        if (total == 0) return 0.0;
        // Casting before dividing keeps the fraction: 3 successes of 4 starts give 0.75 * 100 =
        // 75.0.
        return (double) successfulConnections.get() / total * 100;
    }
    
    /**
     * 获取平均连接持续时间
     */
    public long getAverageConnectionDuration() {
        int successful = successfulConnections.get();
        if (successful == 0) return 0;
        // Integer division in milliseconds truncates: 125000 ms over 4 successes gives 31250; with
        // no successes the method returns 0.
        return totalConnectionTime.get() / successful;
    }
    
    /**
     * 生成稳定性报告
     */
    public String getStabilityReport() {
        // %% prints a literal percent sign, and the average becomes whole seconds by integer
        // division, so 29999 ms shows as 29.
        return String.format(
            "连接稳定性报告:\n" +
            "总连接次数: %d\n" +
            "成功连接次数: %d\n" +
            "连接成功率: %.1f%%\n" +
            "密钥交换成功次数: %d\n" +
            "平均连接持续时间: %d秒\n" +
            "心跳超时次数: %d\n" +
            "服务器断开次数: %d",
            totalConnections.get(),
            successfulConnections.get(),
            getConnectionSuccessRate(),
            keyExchangeSuccesses.get(),
            getAverageConnectionDuration() / 1000,
            heartbeatTimeouts.get(),
            serverDisconnects.get()
        );
    }
    
    /**
     * 分析连接问题
     */
    public String analyzeConnectionIssues() {
        StringBuilder issues = new StringBuilder();
        
        double successRate = getConnectionSuccessRate();
        long avgDuration = getAverageConnectionDuration();
        
        // Strict comparison: exactly 90.0 passes and 75.0 is reported. With nothing recorded, both
        // the rate and the average are 0, so this warning and the next one both appear.
        if (successRate < 90.0) {
            issues.append("⚠️ 连接成功率偏低(").append(String.format("%.1f", successRate)).append("%)\n");
        }
        
        // The average is in milliseconds: 29999 is flagged and shown as 29 seconds, while 30000
        // passes.
        if (avgDuration < 30000) { // 小于30秒
            issues.append("⚠️ 连接持续时间过短(").append(avgDuration / 1000).append("秒)\n");
        }
        
        // Compared against half the starts as a double: with 10 starts, 6 timeouts are flagged and
        // 5 are not.
        if (heartbeatTimeouts.get() > totalConnections.get() * 0.5) {
            issues.append("⚠️ 心跳超时频繁，可能网络不稳定\n");
        }
        
        // Same test at 30%: with 10 starts, 4 server closes are flagged and 3 are not.
        if (serverDisconnects.get() > totalConnections.get() * 0.3) {
            issues.append("⚠️ 服务器主动断开频繁，可能服务器策略问题\n");
        }
        
        // When no warning was added, a single all-clear line is returned instead of an empty
        // string.
        if (issues.length() == 0) {
            issues.append("✅ 连接稳定性良好");
        }
        
        return issues.toString();
    }
    
    /**
     * 重置统计数据
     */
    public void resetStatistics() {
        ImLogger.i(TAG, "重置连接统计数据");
        // Counters are cleared one at a time, so concurrent events may land between these writes.
        // Because lastConnectTime is zeroed too, a disconnect before the next start adds no
        // duration.
        totalConnections.set(0);
        successfulConnections.set(0);
        keyExchangeSuccesses.set(0);
        heartbeatTimeouts.set(0);
        serverDisconnects.set(0);
        totalConnectionTime.set(0);
        lastConnectTime.set(0);
        lastDisconnectTime.set(0);
    }
}
