/*
 * Decides when the IM server list should be refetched and when HTTPDNS racing should be redone,
 * and picks the best connected server from per-server quality records. startDetection keeps only
 * tcp endpoints, rebuilds the quality records from the active ones, marks detection active, stamps
 * the connection and refresh times, and hands the list to NetworkQualityDetectionService. Pause,
 * resume, the external triggers and the listener are also passed on to that service. Callers
 * report outcomes through recordConnection*, updateServerQuality and updateCurrentServer.
 * shouldRefreshIMServerList and shouldRefreshNavigationNodes then read those counters and reset
 * them when they fire. Until startDetection succeeds, the query methods return false or null.
 */
package com.dradario.network.quality;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.blankj.utilcode.util.GsonUtils;
import com.dradario.network.entity.IMServerListEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.ErrorReporter;
import unnamed.LogHelper;

/**
 * 网络质量检测器实现类
 * 实现NetworkQualityDetector接口，提供完整的网络质量检测功能
 * 负责检测时机的判断和管理，由外部决定是否刷新IM服务器列表或重新HTTPDNS竞速
 */
public class NetworkQualityDetectorImpl implements NetworkQualityDetector {

    private static final String TAG = "NetWork->NetworkQualityDetectorImpl";

    // 检测配置
    public static final long MAX_ACCEPTABLE_LATENCY = 600; // 最大可接受延迟(ms)

    /**
     * 7,200,000 ms, measured from mConnectionStartTime with a strict greater-than. Nothing here
     * resets that start time except startDetection, so once this is exceeded every time check
     * returns true until detection is restarted.
     */
    private static final long MAX_CONNECTION_DURATION = 2 * 60 * 60 * 1000; // 最大连接时长(2小时)
    /**
     * 1,800,000 ms. When shouldRefreshByTime finds this exceeded, it moves mLastRefreshTime to
     * now, so this trigger fires at most once per interval.
     */
    private static final long PERIODIC_REFRESH_INTERVAL = 30 * 60 * 1000; // 定时刷新间隔(30分钟)
    private static final long MAX_CACHE_DURATION = 60 * 60 * 1000;

    /**
     * Compared with the current server's latency minus the latency stored by the previous quality
     * check, e.g. 200 ms then 1300 ms gives 1100, which fires.
     */
    private static final long LATENCY_SPIKE_THRESHOLD = 1000; // 延迟突增阈值(ms)
    private static final int CONNECTION_TIMEOUT_COUNT = 3; // 连接超时次数阈值
    private static final int CONSECUTIVE_FAILURES_COUNT = 3; // 连续失败次数阈值
    /**
     * A score strictly below this adds to mConsecutiveHighLatencyCount, and a score of 70 or more
     * resets it.
     */
    private static final int QUALITY_SCORE_THRESHOLD = 70; // 质量评分阈值
    private static final int QUALITY_IMPROVEMENT_THRESHOLD = 20; // 质量提升阈值
    /**
     * Number of consecutive below-threshold quality checks that makes
     * shouldRefreshByQualityDegradation return true.
     */
    private static final int CONSECUTIVE_HIGH_LATENCY_COUNT = 5; // 连续高延迟次数

    private final Context mContext;
    private final NetworkQualityDetectionService mDetectionService;
    private final AtomicBoolean mIsDetectionActive;
    private final AtomicLong mConnectionStartTime;
    private final AtomicLong mLastRefreshTime;
    /**
     * Quality records looked up by server id through a linear scan. The list is returned by the
     * service in the constructor, and initializeServerQualityData clears and refills it on each
     * start.
     */
    private final List<ServerQualityData> mServerQualityData;
    /**
     * The tcp-only list built by startDetection, not the caller's list. It is null until the first
     * successful start, and findServerById and getAvailableServers treat null as empty.
     */
    private IMServerListEntity mAllServers;

    // 内部状态
    private String mLastNetworkType;

    private int mConsecutiveHighLatencyCount; // 连续高延迟次数
    private int mConnectionTimeoutCount; // 连接超时次数
    private int mConsecutiveFailuresCount; // 连续失败次数

    /**
     * Zero means no baseline yet, which skips the latency spike check on that call.
     */
    private long mLastLatencyCheck; // 上次检查时记录的延迟(ms)

    /**
     * 回调接口
     */
    private NetworkQualityListener mListener;
    /**
     * Set by updateCurrentServer or checkForBetterServer and cleared by stopDetection. While it is
     * null, the current latency and score read as 0.
     */
    private IMServerListEntity.IMServerEndpoint mCurrentServer;

    /**
     * 构造函数
     * 
     * @param context Android上下文
     */
    public NetworkQualityDetectorImpl(Context context) {
        mContext = context;
        // The service is obtained before anything else because mServerQualityData below is taken
        // from it.
        mDetectionService = NetworkQualityDetectionService.getInstance(context, this);
        mIsDetectionActive = new AtomicBoolean(false);
        mConnectionStartTime = new AtomicLong(0);
        mLastRefreshTime = new AtomicLong(0);
        mServerQualityData = mDetectionService.getServerMetrics();

        // 初始化内部状态
        mConsecutiveHighLatencyCount = 0;
        mConnectionTimeoutCount = 0;
        mConsecutiveFailuresCount = 0;
        mLastLatencyCheck = 0;

        // Records the network type at construction, so the first network-change check compares
        // against it rather than against null.
        initializeNetworkState();

    }

    /**
     * 计算基础质量分数
     * 
     * @param server IM服务器端点
     * @return 质量分数
     */
    private int calculateBaseQualityScore(IMServerListEntity.IMServerEndpoint server) {
        // Example: weight 80, load 300 gives 50 + 15 - 30 = 35. Weight 0, load 0 gives 50 - 25 =
        // 25. Integer division truncates, so weight 51 adds 0. The result is clamped to 0..100.
        int score = 50; // 基础分数

        // 根据权重调整分数
        int weight = server.getWeight();
        score += (weight - 50) / 2; // 权重对分数的影响

        // 根据负载调整分数
        int load = server.getLoad();
        if (load > 0) {
            score -= load / 10; // 负载越高分数越低
        }

        return Math.max(0, Math.min(100, score));
    }

    /**
     * 计算服务器质量评分
     * 
     * @param server IM服务器端点
     * @return 质量评分 (0-100)
     */
    private int calculateServerQualityScore(IMServerListEntity.IMServerEndpoint server) {
        // A recorded quality score takes precedence. The weight/load estimate is used only for
        // servers with no record, such as inactive ones.
        ServerQualityData qualityData = findServerQualityData(server.getServerId());
        if (qualityData != null) {
            return qualityData.calculateQualityScore();
        }

        // 如果没有质量数据，使用基础质量分数
        return calculateBaseQualityScore(server);
    }

    /**
     * 根据ID查找服务器
     * 
     * @param serverId 服务器ID
     * @return IM服务器端点
     */
    private IMServerListEntity.IMServerEndpoint findServerById(String serverId) {
        if (mAllServers == null || mAllServers.getImServers() == null) {
            return null;
        }

        // Returns the first endpoint with a matching id, skipping null entries.
        for (IMServerListEntity.IMServerEndpoint server : mAllServers.getImServers()) {
            if (server != null && server.getServerId().equals(serverId)) {
                return server;
            }
        }

        return null;
    }

    /**
     * 根据ID查找服务器质量数据
     * 
     * @param serverId 服务器ID
     * @return 服务器质量数据
     */
    private ServerQualityData findServerQualityData(String serverId) {
        // Returns the first record whose id matches. Callers treat null as "no measured data" and
        // fall back to endpoint values.
        for (ServerQualityData data : mServerQualityData) {
            if (data.getServerId().equals(serverId)) {
                return data;
            }
        }
        return null;
    }

    /**
     * 获取可用服务器列表
     * 
     * @return 可用服务器列表
     */
    private List<IMServerListEntity.IMServerEndpoint> getAvailableServers() {
        // Always returns a new list, empty when no server list has been set. Only endpoints
        // reporting isActive are kept.
        List<IMServerListEntity.IMServerEndpoint> available = new ArrayList<>();

        if (mAllServers == null || mAllServers.getImServers() == null) {
            return available;
        }

        for (IMServerListEntity.IMServerEndpoint server : mAllServers.getImServers()) {
            if (server.isActive()) {
                available.add(server);
            }
        }

        return available;
    }

    /**
     * 获取当前网络类型
     * 
     * @return 网络类型
     */
    private String getCurrentNetworkType() {
        // Returns the active network's type name from ConnectivityManager. With no active network
        // or on an exception, it returns UNKNOWN, so losing connectivity also counts as a type
        // change.
        try {
            ConnectivityManager cm = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                if (activeNetwork != null) {
                    return activeNetwork.getTypeName();
                }
            }
        } catch (Exception e) {
            LogHelper.warn(TAG, "getCurrentNetworkType: 获取网络类型失败 - " + e.getMessage());
        }

        return "UNKNOWN";
    }

    /**
     * 获取当前服务器延迟
     * 
     * @return 延迟(ms)
     */
    private long getCurrentServerLatency() {
        // Uses measured latency from the quality record when one exists, otherwise the endpoint's
        // own latency, and 0 with no current server.
        if (mCurrentServer == null) {
            return 0;
        }

        ServerQualityData qualityData = findServerQualityData(mCurrentServer.getServerId());
        if (qualityData != null) {
            return qualityData.getLatency();
        }

        return mCurrentServer.getLatency();
    }

    /**
     * 获取当前服务器质量评分
     * 
     * @return 质量评分
     */
    private int getCurrentServerQualityScore() {
        // Mirrors getCurrentServerLatency: a record score if present, otherwise the base estimate,
        // and 0 without a current server. A score of 0 counts as below threshold in the
        // degradation check.
        if (mCurrentServer == null) {
            return 0;
        }

        ServerQualityData qualityData = findServerQualityData(mCurrentServer.getServerId());
        if (qualityData != null) {
            return qualityData.calculateQualityScore();
        }

        return calculateBaseQualityScore(mCurrentServer);
    }

    /**
     * 获取内部网络质量统计信息
     * 
     * @return 统计信息字符串
     */
    private String getInternalNetworkQualityStatistics() {
        if (!mIsDetectionActive.get()) {
            return "网络质量检测未启动";
        }

        StringBuilder stats = new StringBuilder();
        stats.append("网络质量检测统计信息:\n");
        stats.append("当前服务器: ").append(mCurrentServer != null ? mCurrentServer.getServerId() : "未知").append("\n");
        // Connection time is shown in whole seconds, truncated by integer division.
        stats.append("连接时长: ").append((System.currentTimeMillis() - mConnectionStartTime.get()) / 1000).append("秒\n");
        stats.append("连续高延迟次数: ").append(mConsecutiveHighLatencyCount).append("\n");
        stats.append("连接超时次数: ").append(mConnectionTimeoutCount).append("\n");
        stats.append("连续失败次数: ").append(mConsecutiveFailuresCount).append("\n");
        stats.append("网络类型: ").append(mLastNetworkType).append("\n");

        return stats.toString();
    }

    /**
     * 初始化网络状态
     */
    private void initializeNetworkState() {
        mLastNetworkType = getCurrentNetworkType();
    }

    /**
     * 初始化服务器质量数据
     */
    private void initializeServerQualityData() {
        // Cleared first so records from a previous start do not linger. Only non-null active
        // servers get a record, so lookups for inactive ids return null afterwards.
        mServerQualityData.clear();
        if (mAllServers != null && mAllServers.getImServers() != null) {
            for (IMServerListEntity.IMServerEndpoint server : mAllServers.getImServers()) {
                if (server != null && server.isActive()) {
                    ServerQualityData qualityData = new ServerQualityData(server);
                    mServerQualityData.add(qualityData);
                }
            }
        }

        LogHelper.debug(TAG, "initializeServerQualityData: 初始化了 " + mServerQualityData.size() + " 个服务器质量数据");
    }

    /**
     * 检查网络是否可用
     * 
     * @return 网络是否可用
     */
    private boolean isNetworkAvailable() {
        // True only when an active network exists and reports connected. Any exception yields
        // false.
        try {
            ConnectivityManager cm = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                return activeNetwork != null && activeNetwork.isConnected();
            }
        } catch (Exception e) {
            LogHelper.warn(TAG, "isNetworkAvailable: 检查网络状态失败 - " + e.getMessage());
        }

        return false;
    }

    /**
     * 检查是否因所有服务器不可达而需要重新HTTPDNS竞速
     * 
     * @return 是否需要重新HTTPDNS竞速
     */
    private boolean shouldRefreshByAllServersUnreachable() {
        // Counts active servers whose record exists and is disconnected. Servers without a record
        // do not count as unreachable. Example: 3 active, 2 disconnected records and 1 without a
        // record gives 2 < 3, so false.
        List<IMServerListEntity.IMServerEndpoint> availableServers = getAvailableServers();

        int unreachableCount = 0;
        for (IMServerListEntity.IMServerEndpoint server : availableServers) {
            ServerQualityData qualityData = findServerQualityData(server.getServerId());
            if (qualityData != null && !qualityData.isConnected()) {
                unreachableCount++;
            }
        }

        // With no active servers, 0 >= 0, so this returns true.
        return unreachableCount >= availableServers.size();
    }

    /**
     * 检查是否因应用状态变化而需要重新HTTPDNS竞速
     * 
     * @return 是否需要重新HTTPDNS竞速
     */
    private boolean shouldRefreshByAppStateChange() {
        // 暂未实现，始终返回false
        return false;
    }

    /**
     * 检查是否因手动触发而需要重新HTTPDNS竞速
     * 
     * @return 是否需要重新HTTPDNS竞速
     */
    private boolean shouldRefreshByManualTrigger() {
        // 暂未实现，始终返回false
        return false;
    }

    /**
     * 检查是否因网络变化而需要刷新
     * 
     * @return 是否需要刷新
     */
    private boolean shouldRefreshByNetworkChange() {
        // Stores the new type as soon as it differs, so a single change is reported only once.
        String currentNetworkType = getCurrentNetworkType();
        if (!currentNetworkType.equals(mLastNetworkType)) {
            mLastNetworkType = currentNetworkType;
            return true;
        }
        return false;
    }

    /**
     * 检查是否因质量下降而需要刷新
     * 
     * @return 是否需要刷新
     */
    private boolean shouldRefreshByQualityDegradation() {
        // 检查连续低质量评分
        int qualityScore = getCurrentServerQualityScore();
        // Each call counts as one observation. Five consecutive calls with a score such as 65 make
        // the fifth return true and reset the counter.
        if (qualityScore < QUALITY_SCORE_THRESHOLD) {
            mConsecutiveHighLatencyCount++;
            if (mConsecutiveHighLatencyCount >= CONSECUTIVE_HIGH_LATENCY_COUNT) {
                mConsecutiveHighLatencyCount = 0; // 重置计数
                return true;
            }
        } else {
            mConsecutiveHighLatencyCount = 0; // 重置计数
        }

        // 检查延迟突增
        if (mLastLatencyCheck > 0) {
            long currentLatency = getCurrentServerLatency();
            long latencySpike = currentLatency - mLastLatencyCheck;
            if (latencySpike > LATENCY_SPIKE_THRESHOLD) {
                return true;
            }
        }

        // 记录本次延迟
        mLastLatencyCheck = getCurrentServerLatency();
        return false;
    }

    /**
     * 检查是否因服务器状态而需要刷新
     * 
     * @return 是否需要刷新
     */
    private boolean shouldRefreshByServerStatus() {
        // 检查连接超时次数
        if (mConnectionTimeoutCount >= CONNECTION_TIMEOUT_COUNT) {
            mConnectionTimeoutCount = 0; // 重置计数
            return true;
        }

        // 检查连续失败次数
        if (mConsecutiveFailuresCount >= CONSECUTIVE_FAILURES_COUNT) {
            mConsecutiveFailuresCount = 0; // 重置计数
            return true;
        }

        return false;
    }

    /**
     * 检查是否因时间而需要刷新IM服务器列表
     * 
     * @return 是否需要刷新
     */
    private boolean shouldRefreshByTime() {
        long currentTime = System.currentTimeMillis();

        // 检查连接时长
        if (mConnectionStartTime.get() > 0) {
            long connectionDuration = currentTime - mConnectionStartTime.get();
            if (connectionDuration > MAX_CONNECTION_DURATION) {
                return true;
            }
        }

        // 检查定时刷新间隔（30分钟）
        if (mLastRefreshTime.get() > 0) {
            long timeSinceLastRefresh = currentTime - mLastRefreshTime.get();
            if (timeSinceLastRefresh > PERIODIC_REFRESH_INTERVAL) {
                mLastRefreshTime.set(currentTime);
                return true;
            }
        }

        return false;
    }

    /**
     * 检查是否有更优的服务器可用
     * 
     * @return 更优的服务器如果有，否则返回null
     */
    @Override
    public IMServerListEntity.IMServerEndpoint checkForBetterServer() {
        // Requires an active detector and a server list. The candidate comes from the service's
        // own selection, not from this class's getBestAvailableServer.
        if (!mIsDetectionActive.get() || mAllServers == null) {
            return null;
        }

        IMServerListEntity.IMServerEndpoint bestServer = mDetectionService.getBestAvailableServer();
        if (bestServer != null) {
            // On the first call with no current server, the candidate is adopted as current but
            // null is returned, so the caller is not told to switch.
            if (null == mCurrentServer) {
                mCurrentServer = bestServer;
                LogHelper.info(TAG, "checkForBetterServer: 暂未找到更优的服务器");
                return null;

            }
            // Servers are compared by id only. A different id replaces mCurrentServer and is
            // returned, while the same id falls through to null.
            if (!bestServer.getServerId().equals(mCurrentServer.getServerId())) {
                mCurrentServer = bestServer;
                LogHelper.info(TAG, "checkForBetterServer: 发现更优服务器 - " + bestServer.getServerId());
                return bestServer;

            }
        }
        LogHelper.info(TAG, "checkForBetterServer: 暂未找到更优的服务器");
        return null;
    }

    /**
     * 获取最佳可用服务器的质量数据
     * 
     * @return 最佳可用服务器的质量数据，如果没有可用服务器则返回null
     */
    @Override
    public ServerQualityData getBestAvailableQualityData() {
        if (!mIsDetectionActive.get()) {
            LogHelper.debug(TAG, "getBestAvailableQualityData: 检测器未运行");
            return null;
        }

        ServerQualityData bestQualityData = null;
        int bestScore = -1;
        // Any connected record scoring 0 or more beats the initial -1, so the first connected
        // record always becomes the first candidate.
        long bestLatency = Long.MAX_VALUE;

        if (mServerQualityData.isEmpty()) {
            LogHelper.debug(TAG, "getBestAvailableQualityData: 无质量数据");
            return null;
        }

        // 找到质量最好且连通的服务器
        // 如果质量评分相同，则选择延时最低的
        for (ServerQualityData qualityData : mServerQualityData) {
            if (!qualityData.isConnected()) {
                continue;
            }

            int qualityScore = qualityData.calculateQualityScore();
            long latency = qualityData.getLatency();

            boolean shouldUpdate = false;

            // Higher score wins, and an equal score wins only with strictly lower latency.
            // Example: A(80, 120 ms) then B(80, 90 ms) picks B, and then C(85, 300 ms) picks C.
            // Exact ties keep the earlier record.
            if (qualityScore > bestScore) {
                // 质量评分更高，更新最佳选择
                shouldUpdate = true;
            } else if (qualityScore == bestScore && latency < bestLatency) {
                // 质量评分相同，但延时更低，也更新最佳选择
                shouldUpdate = true;
            }

            if (shouldUpdate) {
                bestScore = qualityScore;
                bestLatency = latency;
                bestQualityData = qualityData;
            }
        }

        if (bestQualityData != null) {
            LogHelper.debug(TAG, "getBestAvailableQualityData: 找到最佳质量数据 - "
                    + bestQualityData.getServerId() +
                    ", 质量评分: " + bestScore + ", 延迟: " + bestLatency + "ms");
        } else {
            LogHelper.debug(TAG, "getBestAvailableQualityData: 未找到可用的最佳质量数据");
        }

        return bestQualityData;
    }

    /**
     * 获取最佳可用服务器
     * 
     * @return 最佳可用服务器，如果没有可用服务器则返回null
     */
    @Override
    public IMServerListEntity.IMServerEndpoint getBestAvailableServer() {
        if (!mIsDetectionActive.get() || mAllServers == null) {
            LogHelper.debug(TAG, "getBestAvailableServer: 检测器未运行或无服务器列表");
            return null;
        }

        IMServerListEntity.IMServerEndpoint bestServer = null;
        int bestScore = -1;
        long bestLatency = Long.MAX_VALUE;

        if (mServerQualityData.isEmpty()) {
            LogHelper.debug(TAG, "getBestAvailableServer: 无质量数据");
            return null;
        }

        // 找到质量最好且连通的服务器
        // 如果质量评分相同，则选择延时最低的
        for (ServerQualityData qualityData : mServerQualityData) {
            // Disconnected records are never chosen, so with every record disconnected the result
            // is null.
            if (!qualityData.isConnected()) {
                continue;
            }

            int qualityScore = qualityData.calculateQualityScore();
            long latency = qualityData.getLatency();

            boolean shouldUpdate = false;

            if (qualityScore > bestScore) {
                // 质量评分更高，更新最佳选择
                shouldUpdate = true;
            } else if (qualityScore == bestScore && latency < bestLatency) {
                // 质量评分相同，但延时更低，也更新最佳选择
                shouldUpdate = true;
            }

            if (shouldUpdate) {
                bestScore = qualityScore;
                bestLatency = latency;
                // 根据质量数据找到对应的服务器
                bestServer = findServerById(qualityData.getServerId());
            }
        }

        if (bestServer != null) {
            LogHelper.debug(TAG, "getBestAvailableServer: 找到最佳服务器 - " + bestServer.getServerId() +
                    ", 质量评分: " + bestScore + ", 延迟: " + bestLatency + "ms");
        } else {
            LogHelper.debug(TAG, "getBestAvailableServer: 未找到可用的最佳服务器");
        }

        return bestServer;
    }

    /**
     * 获取网络质量统计信息
     * 委托给NetworkQualityDetectionService处理
     * 
     * @return 统计信息字符串
     */
    public String getNetworkQualityStatistics() {
        // Statistics come from the service, not from the locally built
        // getInternalNetworkQualityStatistics.
        return mDetectionService.getNetworkQualityStatistics();
    }

    /**
     * 检查是否有可用的检测结果
     * 
     * @return 是否有可用的检测结果
     */
    @Override
    public boolean hasAvailableResults() {
        if (!mIsDetectionActive.get()) {
            return false;
        }

        if (mServerQualityData.isEmpty()) {
            return false;
        }

        // 检查是否有任何可用的质量数据
        for (ServerQualityData qualityData : mServerQualityData) {
            if (qualityData.isConnected()) {
                return true;
            }
        }

        return false;
    }

    /**
     * 暂停网络质量检测
     * 委托给NetworkQualityDetectionService处理
     */
    public void pauseDetection() {
        LogHelper.debug(TAG, "pauseDetection: 暂停网络质量检测");
        mDetectionService.pauseDetection();
    }

    /**
     * 记录连接失败
     * 外部可调用此方法来记录连接失败事件
     */
    public void recordConnectionFailure() {
        // Reaching CONSECUTIVE_FAILURES_COUNT is acted on, and reset, only by
        // shouldRefreshByServerStatus through shouldRefreshIMServerList.
        mConsecutiveFailuresCount++;
        LogHelper.info(TAG, "recordConnectionFailure: 记录连接失败 - 次数: " + mConsecutiveFailuresCount);
    }

    /**
     * 记录连接成功
     * 外部可调用此方法来记录连接成功事件
     */
    public void recordConnectionSuccess() {
        // 重置失败计数
        mConsecutiveFailuresCount = 0;
        // A success clears both the failure and timeout counters but leaves the quality counter
        // and latency baseline untouched.
        mConnectionTimeoutCount = 0;
        LogHelper.info(TAG, "recordConnectionSuccess: 记录连接成功 - 重置失败计数");
    }

    /**
     * 记录连接超时
     * 外部可调用此方法来记录连接超时事件
     */
    public void recordConnectionTimeout() {
        mConnectionTimeoutCount++;
        LogHelper.info(TAG, "recordConnectionTimeout: 记录连接超时 - 次数: " + mConnectionTimeoutCount);
    }

    /**
     * 恢复网络质量检测
     * 委托给NetworkQualityDetectionService处理
     */
    public void resumeDetection() {
        LogHelper.debug(TAG, "resumeDetection: 恢复网络质量检测");
        mDetectionService.resumeDetection();
    }

    /**
     * 设置网络质量监听器
     *
     * @param listener 监听器
     */
    @Override
    public void setDetectionListener(NetworkQualityListener listener) {
        // Kept locally and also handed to the service, which does its own notifying.
        mListener = listener;
        mDetectionService.setDetectionListener(listener);
    }

    /**
     * 判断是否需要刷新IM服务器列表
     * 基于以下条件：
     * 1. 连接已保持时间超过2小时，或距上次定时刷新超过30分钟
     * 2. 网络类型发生变化（WiFi↔4G）→ 服务器分布可能改变
     * 3. 当前连接的质量显著下降（连续5次质量评分<70,或延迟较上次突增超过1秒）
     * 4. 当前连接不可达（3次连接超时或连续3次连接失败）
     *
     * @return 是否需要刷新IM服务器列表
     */
    @Override
    public boolean shouldRefreshIMServerList() {
        if (!mIsDetectionActive.get()) {
            return false;
        }

        // 检查时间条件
        if (shouldRefreshByTime()) {
            LogHelper.info(TAG, "shouldRefreshIMServerList: 时间条件触发 - 需要刷新IM服务器列表");
            ErrorReporter.getInstance().report("NetworkQualityDetectorImpl", "刷新IM服务器列表-shouldRefreshByTime-时间条件触发," + " imServers=" +
                    GsonUtils.toJson(mAllServers) + ", quality= " + GsonUtils.toJson(mServerQualityData));
            return true;
        }

        // 检查网络状态变化
        if (shouldRefreshByNetworkChange()) {
            LogHelper.info(TAG, "shouldRefreshIMServerList: 网络变化条件触发 - 需要刷新IM服务器列表");
            ErrorReporter.getInstance().report("NetworkQualityDetectorImpl", "刷新IM服务器列表-shouldRefreshByNetworkChange-网络变化条件触发," + " imServers=" +
                    GsonUtils.toJson(mAllServers) + ", quality= " + GsonUtils.toJson(mServerQualityData));
            return true;
        }

        // 检查质量下降
        if (shouldRefreshByQualityDegradation()) {
            LogHelper.info(TAG, "shouldRefreshIMServerList: 质量下降条件触发 - 需要刷新IM服务器列表");
            ErrorReporter.getInstance().report("NetworkQualityDetectorImpl", "刷新IM服务器列表-shouldRefreshByQualityDegradation-质量下降条件触发," + " imServers=" +
                    GsonUtils.toJson(mAllServers) + ", quality= " + GsonUtils.toJson(mServerQualityData));
            return true;
        }

        // 检查服务器状态
        if (shouldRefreshByServerStatus()) {
            LogHelper.info(TAG, "shouldRefreshIMServerList: 服务器状态条件触发 - 需要刷新IM服务器列表");
            ErrorReporter.getInstance().report("NetworkQualityDetectorImpl", "刷新IM服务器列表-shouldRefreshByServerStatus-服务器状态条件触发," + " imServers=" +
                    GsonUtils.toJson(mAllServers) + ", quality= " + GsonUtils.toJson(mServerQualityData));
            return true;
        }

        return false;
    }

    /**
     * 判断是否需要重新HTTPDNS竞速
     * 基于以下条件：
     * 1. 所有IM服务器都不可达 → 需要重新HTTPDNS竞速
     * 2. 手动触发（暂未实现）
     * 3. 应用状态变化（暂未实现）
     *
     * @return 是否需要重新HTTPDNS竞速
     */
    @Override
    public boolean shouldRefreshNavigationNodes() {
        if (!mIsDetectionActive.get()) {
            return false;
        }

        // 检查所有服务器不可达
        if (shouldRefreshByAllServersUnreachable()) {
            LogHelper.info(TAG, "shouldRefreshNavigationNodes: 所有服务器不可达 - 需要重新HTTPDNS竞速");
            ErrorReporter.getInstance().report("NetworkQualityDetectorImpl", "重新HTTPDNS竞速-shouldRefreshByAllServersUnreachable-所有服务器不可达," + " imServers=" +
                    GsonUtils.toJson(mAllServers) + ", quality= " + GsonUtils.toJson(mServerQualityData));
            return true;
        }

        // 检查手动触发
        if (shouldRefreshByManualTrigger()) {
            LogHelper.info(TAG, "shouldRefreshNavigationNodes: 手动触发 - 需要重新HTTPDNS竞速");
            ErrorReporter.getInstance().report("NetworkQualityDetectorImpl", "重新HTTPDNS竞速-shouldRefreshByManualTrigger-手动触发," + " imServers=" +
                    GsonUtils.toJson(mAllServers) + ", quality= " + GsonUtils.toJson(mServerQualityData));
            return true;
        }

        // 检查应用状态变化
        if (shouldRefreshByAppStateChange()) {
            LogHelper.info(TAG, "shouldRefreshNavigationNodes: 应用状态变化 - 需要重新HTTPDNS竞速");
            ErrorReporter.getInstance().report("NetworkQualityDetectorImpl", "重新HTTPDNS竞速-shouldRefreshByAppStateChange-应用状态变化," + " imServers=" +
                    GsonUtils.toJson(mAllServers) + ", quality= " + GsonUtils.toJson(mServerQualityData));
            return true;
        }

        return false;
    }

    /**
     * 开始网络质量检测
     * 确保启动网络质量检测时IM服务器列表和基础质量数据都已准备就绪
     * 1. 验证IM服务器列表有效性
     * 2. 过滤出具有TCP协议的服务器用于检测
     * 3. 初始化服务器质量数据
     * 4. 委托给NetworkQualityDetectionService处理具体检测
     * 
     * @param allServers 所有可用的IM服务器列表
     */
    @Override
    public void startDetection(IMServerListEntity allServers) {
        // 启动前验证服务器列表
        if (allServers == null) {
            // A null or empty list returns without changing any state. A previous detection, if
            // any, keeps running.
            LogHelper.warn(TAG, "startDetection: 启动网络质量检测 - 服务器列表为空");
            return;
        }

        if (allServers.getImServers() == null || allServers.getImServers().isEmpty()) {
            LogHelper.warn(TAG, "startDetection: 启动网络质量检测 - 服务器列表为空");
            return;
        }

        // 过滤出具有TCP协议的服务器
        List<IMServerListEntity.IMServerEndpoint> tcpServers = new ArrayList<>();
        for (IMServerListEntity.IMServerEndpoint server : allServers.getImServers()) {
            // Null endpoints and endpoints without protocols are dropped. Only those whose
            // protocols contain "tcp" are detected.
            if (server != null && server.getProtocols() != null &&
                    server.getProtocols().contains("tcp")) {
                tcpServers.add(server);
            }
        }

        if (tcpServers.isEmpty()) {
            LogHelper.warn(TAG, "startDetection: 启动网络质量检测 - 过滤后无TCP协议服务器");
            return;
        }

        // 创建过滤后的服务器列表
        IMServerListEntity filteredServers = new IMServerListEntity();
        filteredServers.setImServers(tcpServers);

        // 初始化基础质量数据
        mAllServers = filteredServers;
        initializeServerQualityData();

        // Marked active before the service starts, so queries arriving during startup already see
        // active state. Both timestamps restart the two-hour and 30-minute windows on every start.
        mIsDetectionActive.set(true);
        mConnectionStartTime.set(System.currentTimeMillis());
        mLastRefreshTime.set(System.currentTimeMillis());

        // 委托给NetworkQualityDetectionService进行检测
        mDetectionService.startDetection(filteredServers);

        LogHelper.info(TAG, "startDetection: 启动网络质量检测 - 服务器数量: " + filteredServers.getImServers().size());
    }

    /**
     * 停止网络质量检测
     * 
     * 委托给NetworkQualityDetectionService处理
     */
    @Override
    public void stopDetection() {
        // Counters and the current server are cleared, but mLastLatencyCheck, mAllServers and the
        // quality records stay until the next start.
        mIsDetectionActive.set(false);

        // 委托给NetworkQualityDetectionService处理
        mDetectionService.stopDetection();

        // 清理内部状态
        mConsecutiveHighLatencyCount = 0;
        mConnectionTimeoutCount = 0;
        mConsecutiveFailuresCount = 0;

        mCurrentServer = null;

        LogHelper.info(TAG, "stopDetection: 停止网络质量检测");
    }

    /**
     * 外部触发应用状态变化
     * 直接调用服务层的方法
     */
    public void triggerAppStateChange() {
        LogHelper.debug(TAG, "triggerAppStateChange: 外部触发应用状态变化");

        // 无网络时不执行检测
        if (!isNetworkAvailable()) {
            LogHelper.debug(TAG, "triggerAppStateChange: 无网络连接，无法执行检测");
            return;
        }

        mDetectionService.triggerAppStateChange();
    }

    /**
     * 外部触发手动刷新
     * 直接调用服务层的方法
     */
    public void triggerManualRefresh() {
        LogHelper.debug(TAG, "triggerManualRefresh: 外部触发手动刷新");

        // 无网络时不执行检测
        if (!isNetworkAvailable()) {
            LogHelper.debug(TAG, "triggerManualRefresh: 无网络连接，无法执行检测");
            return;
        }

        mDetectionService.triggerManualRefresh();
    }

    /**
     * 外部触发网络变化
     * 直接调用服务层的方法
     */
    public void triggerNetworkChange() {
        LogHelper.debug(TAG, "triggerNetworkChange: 外部触发网络变化");

        // 更新内部网络状态
        String currentNetworkType = getCurrentNetworkType();
        // Updating the type here means the next shouldRefreshByNetworkChange will not report this
        // change.
        if (!currentNetworkType.equals(mLastNetworkType)) {
            mLastNetworkType = currentNetworkType;
            LogHelper.debug(TAG, "triggerNetworkChange: 网络类型已变化 - " + currentNetworkType);
        }

        // 调用服务层的方法
        mDetectionService.triggerNetworkChange();
    }

    /**
     * 更新当前服务器信息
     * 用于外部设置当前连接的服务器
     * 
     * @param currentServer 当前服务器
     */
    public void updateCurrentServer(IMServerListEntity.IMServerEndpoint currentServer) {
        LogHelper.debug(TAG, "updateCurrentServer: 外部更新当前服务器 - " +
                (currentServer != null ? currentServer.getServerId() : "null"));

        // Set locally first so the latency and score checks here use the new server, then passed
        // to the service.
        mCurrentServer = currentServer;

        // 委托给NetworkQualityDetectionService处理
        mDetectionService.updateCurrentServer(currentServer);
    }

    /**
     * 更新服务器质量数据
     * 用于外部更新服务器质量信息
     * 
     * @param serverId  服务器ID
     * @param latency   延迟
     * @param connected 连接状态
     */
    public void updateServerQuality(String serverId, long latency, boolean connected) {
        // Ids without a record, including inactive or unknown servers, are ignored. No new record
        // is created for them.
        ServerQualityData qualityData = findServerQualityData(serverId);
        if (qualityData != null) {
            qualityData.updateQuality(latency, connected);
            LogHelper.debug(TAG, "updateServerQuality: 更新服务器质量 - " + serverId +
                    ", 延迟: " + latency + "ms, 连通: " + connected);
        }
    }
}
