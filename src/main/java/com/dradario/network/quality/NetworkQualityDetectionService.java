/*
 * Runs a repeating probe loop that opens a TCP connection to every active IM server, records each
 * server's latency and reachability, and then asks the detector whether the client should act.
 * startDetection builds per-server quality records from the list and starts the loop on a
 * dedicated HandlerThread. Each round posts one probe per server and, once the last probe
 * finishes, checks the detector's exit conditions and schedules the next round. Listener callbacks
 * are posted to the main thread, while probes, rescheduling and network polling all share the
 * single detection thread and the running, paused and detecting flags.
 */
package com.dradario.network.quality;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.dradario.network.entity.ConnectErrorEntity;
import com.dradario.network.entity.IMServerListEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.LogHelper;
import unnamed.TcpEndpointRaceTask;

/**
 * 网络质量检测服务
 * 
 * 核心功能：
 * 1. 每隔一段时间探测IM服务器列表中所有服务器的响应质量（延迟、是否能连通）
 * 2. 检测切换IM服务器的触发条件
 * 3. 管理网络质量检测的生命周期
 */
public class NetworkQualityDetectionService {
    
    private static final String TAG = "NetWork->NetworkQualityDetectionService";
    
    // 单例实例
    private static volatile NetworkQualityDetectionService sInstance;
    /**
     * Guards creation and destruction of the singleton, so getInstance and destroyInstance cannot
     * interleave.
     */
    private static final Object sLock = new Object();
    
    // 核心组件
    private final Context mContext;
    /**
     * Queried after each completed round, in a fixed priority order, to decide which listener
     * callback to fire.
     */
    private final NetworkQualityDetector mDetector;
    /**
     * May be null, in which case the detector conditions are still evaluated but no callback is
     * posted.
     */
    private NetworkQualityDetector.NetworkQualityListener mListener;
    
    // 服务配置
    private static final long DETECTION_INTERVAL = 50 * 1000L; // 50秒间隔
    /**
     * Latency above this value lowers a connected server's score by one point per 10 ms of excess.
     */
    private static final long MAX_ACCEPTABLE_LATENCY = 600L; // 600ms 最大可接受延迟
    private static final long LATENCY_SPIKE_THRESHOLD = 1000L; // 1秒 延迟突增阈值
    private static final long SERVER_LIST_CHANGE_THRESHOLD = 5000L; // 5秒 服务器列表变化阈值
    private static final long PERIODIC_REFRESH_INTERVAL = 30 * 60 * 1000L; // 30分钟 定期刷新间隔
    private static final long MAX_CONNECTION_DURATION = 120 * 60 * 1000L; // 120分钟 最大连接负载时间
    private static final int CONNECTION_TIMEOUT_COUNT = 3;
    private static final int CONSECUTIVE_FAILURES_COUNT = 3;
    private static final int CONSECUTIVE_HIGH_LATENCY_COUNT = 5;
    
    // 服务状态管理
    private final AtomicBoolean mIsRunning; // 服务是否运行中
    /**
     * While set, performDetection returns without rescheduling, so the periodic loop stays stopped
     * until something posts a new round.
     */
    private final AtomicBoolean mIsPaused; // 服务是否暂停
    /**
     * Set for the whole span of a round, from the first posted probe until onDetectionCompleted,
     * so overlapping rounds are skipped.
     */
    private final AtomicBoolean mIsDetecting; // 是否正在进行检测
    private final AtomicLong mServiceStartTime; // 服务启动时间
    private final AtomicLong mLastDetectionTime; // 上次检测时间
    
    // 线程管理
    private HandlerThread mDetectionThread; // 检测工作线程
    /**
     * Bound to the detection thread's looper; probes, delayed rounds and network re-checks all run
     * serially on it.
     */
    private Handler mDetectionHandler; // 检测处理器
    /**
     * Used only to deliver listener callbacks on the main thread.
     */
    private Handler mMainHandler; // 主线程处理器
    
    // 当前状态信息
    private IMServerListEntity mCurrentServerList; // 当前服务器列表
    private IMServerListEntity.IMServerEndpoint mCurrentServer; // 当前正在连接的服务器
    /**
     * Null until the first startDetection and again after cleanupService, so the next
     * startDetection always rebuilds the metrics.
     */
    private String mLastServerListHash; // 上次服务器列表哈希值
    
    // 服务器质量数据存储
    private final List<ServerQualityData> mServerMetrics; // 所有服务器质量数据
    
    // 触发条件计数器
    private int mConsecutiveHighLatencyCount; // 连续高延迟次数
    private int mConnectionTimeoutCount; // 连接超时次数
    private int mConsecutiveFailuresCount; // 连续失败次数
    
    // 外部触发标志
    private final AtomicBoolean mManualRefreshTriggered; // 手动刷新触发
    private final AtomicBoolean mAppStateChangeTriggered; // 应用状态变化触发
    private final AtomicBoolean mNetworkChangeTriggered; // 网络变化触发
    
    /**
     * 私有构造函数，防止外部实例化
     */
    private NetworkQualityDetectionService(Context context, NetworkQualityDetector detector) {
        // The detection thread is started here, inside the constructor, so it already exists
        // before the first startDetection call.
        this.mContext = context;
        this.mDetector = detector;
        
        // 初始化状态管理
        this.mIsRunning = new AtomicBoolean(false);
        this.mIsPaused = new AtomicBoolean(false);
        this.mIsDetecting = new AtomicBoolean(false);
        this.mServiceStartTime = new AtomicLong(0);
        this.mLastDetectionTime = new AtomicLong(0);
        
        // 初始化数据存储
        this.mServerMetrics = new ArrayList<>();
        
        // 初始化触发条件计数器
        this.mConsecutiveHighLatencyCount = 0;
        this.mConnectionTimeoutCount = 0;
        this.mConsecutiveFailuresCount = 0;
        
        // 初始化手动触发标志
        this.mManualRefreshTriggered = new AtomicBoolean(false);
        this.mAppStateChangeTriggered = new AtomicBoolean(false);
        this.mNetworkChangeTriggered = new AtomicBoolean(false);
        
        // 初始化服务
        initializeService();
    }
    
    /**
     * 获取单例实例
     */
    public static NetworkQualityDetectionService getInstance(Context context, NetworkQualityDetector detector) {
        // Double-checked locking on the volatile field: the unsynchronized read skips the lock
        // once the instance exists.
        if (sInstance == null) {
            synchronized (sLock) {
                if (sInstance == null) {
                    // Only the arguments of the first successful call are used; later calls with a
                    // different context or detector return the existing instance unchanged.
                    sInstance = new NetworkQualityDetectionService(context, detector);
                    LogHelper.d(TAG, "getInstance: 创建网络质量检测服务单例实例");
                }
            }
        }
        // After destroyInstance this method builds a fresh instance with the new arguments.
        return sInstance;
    }

    /**
     * 获取已存在的实例（不创建新实例）
     */
    public static NetworkQualityDetectionService getInstance() {
        // Returns null before the first getInstance(context, detector) call and after
        // destroyInstance.
        return sInstance;
    }
   
    /**
     * 初始化服务
     */
    private void initializeService() {
        // 创建检测工作线程
        mDetectionThread = new HandlerThread("NetworkQualityDetection");
        // The thread must be started before getLooper, which blocks until the looper is prepared.
        mDetectionThread.start();
        // Rebuilt every time the thread is recreated, so a handler never outlives the looper it
        // posts to after startService reinitializes.
        mDetectionHandler = new Handler(mDetectionThread.getLooper());
        
        // 创建主线程处理器
        mMainHandler = new Handler(Looper.getMainLooper());
        
        LogHelper.d(TAG, "initializeService: 网络质量检测服务初始化完成");
    }
    
    /**
     * 启动检测服务
     * 
     * @param serverList 服务器列表
     */
    public void startDetection(IMServerListEntity serverList) {
        // A null or empty list is rejected before any state changes, so the current list, metrics
        // and loop are left as they were.
        if (serverList == null || serverList.getImServers() == null || serverList.getImServers().isEmpty()) {
            LogHelper.i(TAG, "startDetection: 服务器列表为空");
            return;
        }
        
        LogHelper.d(TAG, "startDetection: 启动网络质量检测服务 - 服务器数量: " + serverList.getImServers().size());
        
        // 检查服务器列表是否发生变化
        String newHash = generateServerListHash(serverList);
        // mLastServerListHash is null on the first call, so equals is false and the metrics are
        // always built the first time.
        if (!newHash.equals(mLastServerListHash)) {
            LogHelper.d(TAG, "startDetection: 检测到服务器列表变化，停止之前的检测并重新初始化");
            stopCurrentDetection();
            clearPreviousResults();
            // Only changed lists reset the metrics; resubmitting the same servers keeps the
            // accumulated quality history.
            mLastServerListHash = newHash;
            // Must run after clearPreviousResults, because both methods clear mServerMetrics.
            initializeServerMetrics(serverList);
        }
        
        // 设置新的服务器列表
        this.mCurrentServerList = serverList;
        
        // 启动或重启服务
        if (!mIsRunning.get()) {
            // The first start posts a round at once.
            startService();
        } else {
            // An already running service drops pending work and waits a full DETECTION_INTERVAL
            // before the next round.
            restartDetection();
        }
    }
    
    /**
     * 停止检测服务
     */
    public void stopDetection() {
        LogHelper.d(TAG, "stopDetection: 停止网络质量检测服务");
        
        // Flags are cleared before cleanup so that any task already running on the detection
        // thread stops at its next flag check.
        mIsRunning.set(false);
        mIsPaused.set(false);
        mIsDetecting.set(false);
        
        // 清理资源
        cleanupService();
    }
    
    /**
     * 暂停检测服务
     */
    public void pauseDetection() {
        LogHelper.d(TAG, "pauseDetection: 暂停网络质量检测服务");
        
        // Pending tasks stay queued; they simply return at the paused check in performDetection.
        mIsPaused.set(true);
        mIsDetecting.set(false);

    }
    
    /**
     * 恢复检测服务
     */
    public void resumeDetection() {
        LogHelper.d(TAG, "resumeDetection: 恢复网络质量检测服务");
        
        // Unpausing alone does not restart the loop; a round must be posted, which only happens
        // here when the network is up.
        mIsPaused.set(false);
        
        // 恢复检测（如果网络可用）
        if (isNetworkAvailable()) {
            // After stopDetection this handler still points at the quit looper, so posting does
            // not start a new round.
            if (mDetectionHandler != null) {
                mDetectionHandler.post(() -> performDetection());
            }
        } else {
            LogHelper.d(TAG, "resumeDetection: 网络不可用，无法恢复检测");
        }
    }
    
    /**
     * 启动服务
     */
    private void startService() {
        if (mIsRunning.get()) {
            return;
        }
        
        // cleanupService nulls the thread, so restarting after stopDetection creates a new thread
        // and handler here.
        if (mDetectionThread == null) {
            initializeService();
        }
        
        mIsRunning.set(true);
        // The start time feeds the running-duration line in getNetworkQualityStatistics.
        mServiceStartTime.set(System.currentTimeMillis());
        mLastDetectionTime.set(System.currentTimeMillis());
        
        // 立即开始第一次检测
        if (mDetectionHandler != null) {
            // The first round is posted immediately, and later rounds follow DETECTION_INTERVAL
            // after each completion.
            mDetectionHandler.post(() -> performDetection());
        }
        
        LogHelper.d(TAG, "startService: 网络质量检测服务已启动");
    }
    
    /**
     * 执行一次检测
     */
    private void performDetection() {
        // Returning here schedules nothing, which is how pausing and stopping end the loop.
        if (!mIsRunning.get() || mIsPaused.get()) {
            return;
        }
        
        // 检查网络状态
        if (!isNetworkAvailable()) {
            // With no network the loop pauses and hands over to checkNetworkAndResume, which polls
            // after 2 s and then every 10 s until the network returns.
            LogHelper.d(TAG, "performDetection: 无网络连接，暂停检测");
            mIsPaused.set(true);
            // 设置网络恢复回调
            mDetectionHandler.postDelayed(() -> checkNetworkAndResume(), 2000); // 2秒后检查网络
            return;
        }
        
        // 检查服务器列表有效性
        if (mCurrentServerList == null || mCurrentServerList.getImServers() == null || 
            mCurrentServerList.getImServers().isEmpty()) {
            LogHelper.i(TAG, "performDetection: 服务器列表为空");
            // An empty list keeps the loop alive, so a later list can be probed without a restart.
            scheduleNextDetection();
            return;
        }
        
        // A round posted while another is still probing is dropped and replaced by one
        // DETECTION_INTERVAL later.
        if (mIsDetecting.get()) {
            LogHelper.d(TAG, "performDetection: 检测正在进行中，跳过本次检测");
            scheduleNextDetection();
            return;
        }
        
        LogHelper.d(TAG, "performDetection: 开始执行网络质量检测 - 服务器数量: " + mCurrentServerList.getImServers().size());
        
        // 执行检测（异步方式）
        try {
            // Set before probes are posted; on an exception it is cleared here, otherwise
            // onDetectionCompleted clears it.
            mIsDetecting.set(true);
            performPingDetectionAsync();
        } catch (Exception e) {
            LogHelper.i(TAG, "performDetection: 检测过程中发生异常 - " + e.getMessage());
            mIsDetecting.set(false);
            scheduleNextDetection();
        }
    }
    
    /**
     * 安排下一次检测
     */
    private void scheduleNextDetection() {
        // Once stopped, no further round is queued, so the loop ends after the current round.
        if (!mIsRunning.get()) {
            return;
        }
        
        // The interval is measured from the end of a round (or a skip), not from its start; e.g. a
        // round taking 3 s starts the next one 53 s after it began.
        mDetectionHandler.postDelayed(() -> performDetection(), DETECTION_INTERVAL);
    }
    
    /**
     * 重启检测
     */
    private void restartDetection() {
        // Calling stopCurrentDetection also discards any probes still queued from the current
        // round, so that round never reaches onDetectionCompleted.
        LogHelper.d(TAG, "restartDetection: 重新开始检测");
        
        // 停止当前的定时任务
        stopCurrentDetection();
        
        // 安排下一次检测
        scheduleNextDetection();
    }
    
    /**
     * 停止当前检测
     */
    private void stopCurrentDetection() {
        LogHelper.d(TAG, "stopCurrentDetection: 停止当前检测");
        
        // 移除所有待执行的任务
        if (mDetectionHandler != null) {
            // Passing null removes every pending callback and message on the handler, including
            // queued probes, delayed rounds and network re-checks.
            mDetectionHandler.removeCallbacksAndMessages(null);
        }
        mIsDetecting.set(false);
        
        // 重置计数器
        mConsecutiveHighLatencyCount = 0;
        // The counters reset together so a new list or restart starts with no accumulated history.
        mConnectionTimeoutCount = 0;
        mConsecutiveFailuresCount = 0;
    }
    
    /**
     * 初始化服务器质量数据
     */
    private void initializeServerMetrics(IMServerListEntity serverList) {
        // Metrics are rebuilt from scratch, so history for servers that appear in both the old and
        // new list is lost.
        mServerMetrics.clear(); // 清空之前的数据
        
        if (serverList != null && serverList.getImServers() != null) {
            for (IMServerListEntity.IMServerEndpoint server : serverList.getImServers()) {
                // Only non-null servers with isActive() true are probed; a list with no active
                // servers yields no metrics, and each round then just reschedules.
                if (server != null && server.isActive()) {
                    ServerQualityData metrics = new ServerQualityData(server);
                    mServerMetrics.add(metrics);
                }
            }
        }
        
        LogHelper.d(TAG, "initializeServerMetrics: 初始化了 " + mServerMetrics.size() + " 个服务器质量数据");
    }
    
    /**
     * 生成服务器列表哈希值，用于比较不同的服务器列表
     */
    private String generateServerListHash(IMServerListEntity serverList) {
        if (serverList == null || serverList.getImServers() == null) {
            // startDetection never passes a null list, so this branch is not reached from there.
            return "";
        }
        
        StringBuilder hashBuilder = new StringBuilder();
        for (IMServerListEntity.IMServerEndpoint server : serverList.getImServers()) {
            if (server != null) {
                // Each non-null server contributes "id:ip:port;", in list order, so reordering the
                // same servers also counts as a change.
                hashBuilder.append(server.getServerId())
                          .append(":")
                          .append(server.getIp())
                          .append(":")
                          .append(server.getPort())
                          .append(";");
            }
        }
        
        // Only the 32-bit String hash is kept, so two different lists with equal hash codes would
        // be treated as unchanged.
        return String.valueOf(hashBuilder.toString().hashCode());
    }
    
    /**
     * 执行PING检测（异步方式）
     */
    private void performPingDetectionAsync() {
        // Without this early exit, no probe would run, completedCount would never reach the total,
        // and mIsDetecting would stay set with no next round scheduled.
        if (mServerMetrics.isEmpty()) {
            LogHelper.d(TAG, "performPingDetectionAsync: 没有服务器需要检测");
            mIsDetecting.set(false);
            scheduleNextDetection();
            return;
        }
        
        LogHelper.d(TAG, "performPingDetectionAsync: 开始检测 " + mServerMetrics.size() + " 个服务器");
        
        // 使用计数器跟踪完成的检测
        AtomicInteger completedCount = new AtomicInteger(0);
        // Captured before posting, so the completion check compares against the list size at the
        // start of the round.
        int totalServers = mServerMetrics.size();
        
        // 为每个服务器向检测线程投递一个延迟检测任务
        for (ServerQualityData serverData : mServerMetrics) {
            // All probes run one after another on the single detection thread, so a round takes
            // roughly the sum of the individual connection times.
            mDetectionHandler.post(() -> {
                long newLatency = -1;
                try {

                    ConnectErrorEntity connectErrorEntity = new ConnectErrorEntity();
                    // Each probe is a race over a single "ip:port" endpoint for this server.
                    TcpEndpointRaceTask tcpEndpointRaceTask = new TcpEndpointRaceTask("appId", serverData.getIp()+":"+serverData.getPort(), 1, connectErrorEntity);

                    long startTime = System.currentTimeMillis();
                    // Latency is the wall-clock time spent inside execute(), covering the whole
                    // connection attempt.
                    String connectedTcp = tcpEndpointRaceTask.execute();
                    // A null result is treated as unreachable, leaving the latency at -1.
                    if (connectedTcp == null) {
                        LogHelper.d(TAG, "检测失败，结果为null tcp=" + serverData.getIp()+":"+serverData.getPort());
                    } else {
                        // Only a non-null result sets a latency; an exception also leaves -1.
                        newLatency = System.currentTimeMillis() - startTime;
                    }
                } catch (Exception e) {
                    LogHelper.d(TAG, "检测失败 tcp=" + serverData.getIp()+":"+serverData.getPort() + "  e=" + e);
                }

                // 更新延迟数据
                serverData.updateQuality(newLatency, newLatency > 0);
                
                // Failed and exceptional probes still update the metrics and count toward
                // completion, so a round finishes even when some servers are unreachable; the last
                // probe to increment completedCount triggers onDetectionCompleted.
                LogHelper.d(TAG, "performPingDetectionAsync: 检测服务器 " + serverData.getServerId() + 
                          " 延迟: " + newLatency + "ms" + ", 连通: " + (newLatency > 0));
                
                // 检查是否所有服务器都检测完成
                if (completedCount.incrementAndGet() >= totalServers) {
                    // 所有检测完成，执行后续操作
                    onDetectionCompleted();
                }
            });
        }
    }
    
    /**
     * 检测完成后的处理
     */
    private void onDetectionCompleted() {
        LogHelper.d(TAG, "onDetectionCompleted: 所有服务器检测完成，开始检查跳出条件");
        
        // 检查跳出条件
        try {
            // mLastDetectionTime only advances when the condition check finishes without throwing.
            checkExitConditions();
            mLastDetectionTime.set(System.currentTimeMillis());
        } catch (Exception e) {
            LogHelper.i(TAG, "onDetectionCompleted: 检查跳出条件时发生异常 - " + e.getMessage());
        } finally {
            // Runs even if the checks throw, so a failure never leaves the loop stuck in the
            // detecting state.
            mIsDetecting.set(false);
            scheduleNextDetection();
        }
    }
    
    /**
     * 检查跳出条件
     */
    private void checkExitConditions() {
        // 按优先级依次检查需要执行的操作
        
        // 1. 检查是否需要刷新IM服务器列表
        if (mDetector.shouldRefreshIMServerList()) {
            LogHelper.d(TAG, "checkExitConditions: 触发刷新IM服务器列表条件");
            if (mListener != null) {
                // The three checks are exclusive: the first that fires posts its callback and
                // returns, so one round yields at most one callback.
                mMainHandler.post(() -> mListener.onNeedRefreshIMServerList());
            }
            return;
        }
        
        // 2. 检查是否需要重新HTTPDNS竞速
        if (mDetector.shouldRefreshNavigationNodes()) {
            LogHelper.d(TAG, "checkExitConditions: 触发重新HTTPDNS竞速条件");
            if (mListener != null) {
                mMainHandler.post(() -> mListener.onNeedRefreshNavigationNodes());
            }
            return;
        }
        
        // 3. 最后检查是否有更优质的IM服务器
        IMServerListEntity.IMServerEndpoint betterServer = mDetector.checkForBetterServer();
        // Only reached when neither refresh condition fired.
        if (betterServer != null) {
            LogHelper.d(TAG, "checkExitConditions: 发现更优服务器 - " + betterServer.getServerId());
            if (mListener != null) {
                mMainHandler.post(() -> mListener.onBetterServerFound(betterServer));
            }
            return;
        }
        
        // 注意：如果没有更优服务器，继续执行检测循环，不停止服务
    }
    
    /**
     * 计算服务器评分
     */
    private int calculateServerScore(ServerQualityData metrics) {
        // Unreachable servers score -1, below the 0 floor of any connected server.
        if (!metrics.isConnected()) {
            return -1; // 不连通的服务器得分为-1
        }
        
        // For example, latency 800 ms, 2 consecutive failures and 5 consecutive successes give 100
        // − 20 − 10 + 2 = 72.
        int score = 100; // 基础分数
        
        // 延迟惩罚
        if (metrics.getLatency() > MAX_ACCEPTABLE_LATENCY) {
            // Integer division by 10: latency 1600 ms removes 100 points, so any latency of 1600
            // ms or more reaches the 0 floor on its own.
            score -= (int) ((metrics.getLatency() - MAX_ACCEPTABLE_LATENCY) / 10);
        }
        
        // 连续失败惩罚
        if (metrics.getConsecutiveFailures() > 0) {
            // Each consecutive failure costs 5 points.
            score -= metrics.getConsecutiveFailures() * 5;
        }
        
        // 连续成功奖励
        if (metrics.getConsecutiveSuccesses() > 3) {
            // The bonus begins at the fourth success and is capped at +10, reached at 13 or more
            // consecutive successes.
            score += Math.min(10, metrics.getConsecutiveSuccesses() - 3);
        }
        
        // The result is clamped to 0–100, so bonuses cannot push a score above 100.
        return Math.max(0, Math.min(100, score));
    }

    
    /**
     * 更新当前服务器
     */
    public void updateCurrentServer(IMServerListEntity.IMServerEndpoint server) {
        
        // A null server is ignored and the current server and counters stay unchanged.
        if (server == null) {
            return;
        }
        
        LogHelper.d(TAG, "updateCurrentServer: 更新当前服务器 - " + server.getServerId());
        this.mCurrentServer = server;
        // Switching servers resets the trigger counters so history from the old server does not
        // carry over.
        updateCurrentServerInternal(server);
    }
    
    /**
     * 更新当前服务器（内部方法）
     */
    private void updateCurrentServerInternal(IMServerListEntity.IMServerEndpoint server) {
        this.mCurrentServer = server;
        
        // 重置相关计数器
        mConsecutiveHighLatencyCount = 0;
        mConnectionTimeoutCount = 0;
        mConsecutiveFailuresCount = 0;
    }
    
    /**
     * 清除之前的检测结果
     */
    private void clearPreviousResults() {
        // Clearing the current server means a changed list starts with no known connected server.
        LogHelper.d(TAG, "clearPreviousResults: 清除之前的检测结果");
        
        // 清空服务器质量数据
        mServerMetrics.clear();
        
        // 清空当前服务器
        mCurrentServer = null;
    }
    
    /**
     * 清理服务资源
     */
    private void cleanupService() {
        // 停止所有检测任务
        if (mDetectionHandler != null) {
            // Removes pending rounds, probes and network re-checks before the thread is quit.
            mDetectionHandler.removeCallbacksAndMessages(null);
        }
        
        // 关闭检测线程
        if (mDetectionThread != null && mDetectionThread.isAlive()) {
            // quitSafely lets messages that are already due finish, then ends the looper. The
            // thread reference is dropped so that startService creates a new worker thread when
            // detection is started again.
            mDetectionThread.quitSafely();
        }
        mDetectionThread = null;
        
        // 清理数据
        mServerMetrics.clear();
        // Clearing the hash makes the next startDetection rebuild the metrics even for an
        // identical list.
        mLastServerListHash = null;
        
        LogHelper.d(TAG, "cleanupService: 网络质量检测服务资源已清理");
    }
    
    /**
     * 检查网络可用性
     */
    private boolean isNetworkAvailable() {
        try {
            // Any failure, including a missing service, is reported as no network.
            ConnectivityManager connectivityManager = (ConnectivityManager) 
                mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                // Connected means an active network exists and reports itself as connected.
                return activeNetworkInfo != null && activeNetworkInfo.isConnected();
            }
        } catch (Exception e) {
            LogHelper.i(TAG, "isNetworkAvailable: 检查网络状态失败 - " + e.getMessage());
        }
        return false;
    }
    
    /**
     * 检查网络并恢复检测
     */
    private void checkNetworkAndResume() {
        // Runs on the detection thread and reposts itself, forming the polling loop started by
        // performDetection.
        if (isNetworkAvailable()) {
            LogHelper.d(TAG, "checkNetworkAndResume: 网络已恢复，继续检测");
            mIsPaused.set(false);
            // The pause set by performDetection is cleared first; otherwise the posted round would
            // return immediately.
            mDetectionHandler.post(() -> performDetection());
        } else {
            LogHelper.d(TAG, "checkNetworkAndResume: 网络仍未恢复，继续等待");
            // 继续等待，每10秒检查一次
            mDetectionHandler.postDelayed(() -> checkNetworkAndResume(), 10000);
        }
    }
    
    /**
     * 设置检测监听器
     */
    public void setDetectionListener(NetworkQualityDetector.NetworkQualityListener listener) {
        // Read on the detection thread when a round finishes, so a listener set mid-round applies
        // to that round's callback.
        this.mListener = listener;
    }
    
    /**
     * 获取最佳可用服务器
     * @return 最佳服务器，如果没有返回null
     */
    public IMServerListEntity.IMServerEndpoint getBestAvailableServer() {
        // Returns null while stopped and also before the first round has filled any metrics.
        if (!mIsRunning.get() || mServerMetrics.isEmpty()) {
            LogHelper.d(TAG, "getBestAvailableServer: 服务未运行或无质量数据");
            return null;
        }
        
        // 查找质量评分最高的服务器
        ServerQualityData bestServerData = null;
        // Starting at -1 lets the first connected server win, since connected scores are at least
        // 0.
        int bestQualityScore = -1;
        // With equal scores, the lower latency wins; e.g. two servers scoring 100 at 120 ms and 90
        // ms pick the 90 ms one.
        long bestLatency = Long.MAX_VALUE;
        
        for (ServerQualityData metrics : mServerMetrics) {
            if (!metrics.isConnected()) {
                continue;
            }
            
            // The isConnected check above makes the -1 score unreachable here.
            int qualityScore = calculateServerScore(metrics);
            long latency = metrics.getLatency();
            
            // 选择质量评分最高的服务器（评分相同时选择延迟最低的）
            boolean isBetter = false;
            if (qualityScore > bestQualityScore) {
                isBetter = true;
            } else if (qualityScore == bestQualityScore && latency < bestLatency) {
                isBetter = true;
            }
            
            // Strict comparisons keep the earlier entry in the list when score and latency are
            // both equal.
            if (isBetter) {
                bestServerData = metrics;
                bestQualityScore = qualityScore;
                bestLatency = latency;
            }
        }
        
        // 转换为IMServerEndpoint
        if (bestServerData != null) {
            // The winner is mapped back to an endpoint of the current list by id, so a server
            // missing from that list yields null.
            IMServerListEntity.IMServerEndpoint bestServer = findServerById(bestServerData.getServerId());
            if (bestServer != null) {
                LogHelper.d(TAG, "getBestAvailableServer: 当前最佳服务器 - " + bestServer.getServerId() + 
                          ", 质量评分: " + bestQualityScore + ", 延迟: " + bestLatency + "ms");
                return bestServer;
            }
        }
        
        LogHelper.d(TAG, "getBestAvailableServer: 未找到可用的最佳服务器");
        return null;
    }
    
    /**
     * 根据服务器ID查找IMServerEndpoint对象
     * @param serverId 服务器ID
     * @return IMServerEndpoint对象，如果未找到则返回null
     */
    private IMServerListEntity.IMServerEndpoint findServerById(String serverId) {
        // Without a current list, no id can be resolved.
        if (mCurrentServerList == null || mCurrentServerList.getImServers() == null) {
            return null;
        }
        
        for (IMServerListEntity.IMServerEndpoint server : mCurrentServerList.getImServers()) {
            // The first server with a matching id is returned, so duplicate ids resolve to the
            // earliest entry.
            if (server != null && server.getServerId().equals(serverId)) {
                return server;
            }
        }
        
        return null;
    }
    
    /**
     * 获取网络质量统计信息
     */
    public String getNetworkQualityStatistics() {
        // While stopped, only this single line is returned, not the full report.
        if (!mIsRunning.get()) {
            return "网络质量检测服务未启动";
        }
        
        StringBuilder stats = new StringBuilder();
        stats.append("网络质量检测服务统计信息:\n");
        stats.append("服务运行时长: ").append((System.currentTimeMillis() - mServiceStartTime.get()) / 1000).append("秒\n");
        stats.append("服务状态: ").append(mIsRunning.get() ? "运行中" : "已停止").append("\n");
        stats.append("暂停状态: ").append(mIsPaused.get() ? "已暂停" : "未暂停").append("\n");
        stats.append("检测状态: ").append(mIsDetecting.get() ? "检测中" : "空闲").append("\n");
        stats.append("网络状态: ").append(isNetworkAvailable() ? "已连接" : "未连接").append("\n");
        stats.append("当前服务器: ").append(mCurrentServer != null ? mCurrentServer.getServerId() : "未知").append("\n");
        // Counts every entry in the current list, including inactive servers that are not probed.
        stats.append("服务器总数: ").append(mCurrentServerList != null ? mCurrentServerList.getImServers().size() : 0).append("\n");
        
        stats.append("连续高延迟次数: ").append(mConsecutiveHighLatencyCount).append("\n");
        stats.append("连接超时次数: ").append(mConnectionTimeoutCount).append("\n");
        stats.append("连续失败次数: ").append(mConsecutiveFailuresCount).append("\n");
        stats.append("服务器质量数据: ").append(mServerMetrics.size()).append("个\n");
        
        // This call also writes its own log lines and applies the same running and empty checks.
        IMServerListEntity.IMServerEndpoint bestAvailableServer = getBestAvailableServer();
        if (bestAvailableServer != null) {
            stats.append("最佳可用服务器: ").append(bestAvailableServer.getServerId()).append("\n");
        } else {
            stats.append("最佳可用服务器: 无\n");
        }
        
        return stats.toString();
    }
    
    /**
     * 获取服务器质量数据列表
     */
    public List<ServerQualityData> getServerMetrics() {
        // Returns the live internal list, which the service clears and refills on list changes and
        // cleanup.
        return mServerMetrics;
    }

    /**
     * 外部触发手动刷新
     */
    public void triggerManualRefresh() {
        LogHelper.d(TAG, "triggerManualRefresh: 外部触发手动刷新");
        // The flag is recorded before the network check, so it is set even when no round is
        // posted.
        mManualRefreshTriggered.set(true);
        
        // 立即执行检测
        if (!isNetworkAvailable()) {
            LogHelper.d(TAG, "triggerManualRefresh: 无网络连接，无法执行检测");
            return;
        }
        
        if (mDetectionHandler != null) {
            // The pause flag is not cleared, so while paused the posted round returns at once; a
            // round already in progress makes it reschedule instead.
            mDetectionHandler.post(() -> performDetection());
        }
    }

    /**
     * 外部触发应用状态变化
     */
    public void triggerAppStateChange() {
        LogHelper.d(TAG, "triggerAppStateChange: 外部触发应用状态变化");
        // The flag is set even when no round follows; like the manual refresh, this leaves any
        // pause in place.
        mAppStateChangeTriggered.set(true);
        
        // 立即执行检测
        if (!isNetworkAvailable()) {
            LogHelper.d(TAG, "triggerAppStateChange: 无网络连接，无法执行检测");
            return;
        }
        
        if (mDetectionHandler != null) {
            mDetectionHandler.post(() -> performDetection());
        }
    }

    /**
     * 外部触发网络变化
     */
    public void triggerNetworkChange() {
        LogHelper.d(TAG, "triggerNetworkChange: 外部触发网络变化");
        // Unlike the other triggers, this one both clears and sets the pause flag depending on
        // connectivity.
        mNetworkChangeTriggered.set(true);
        
        // 网络可用时立即执行检测，否则暂停
        if (isNetworkAvailable()) {
            LogHelper.d(TAG, "triggerNetworkChange: 网络已恢复，继续检测");
            // Unpausing before posting lets the round pass the paused check in performDetection.
            mIsPaused.set(false);
            if (mDetectionHandler != null) {
                mDetectionHandler.post(() -> performDetection());
            }
        } else {
            LogHelper.d(TAG, "triggerNetworkChange: 网络不可用，暂停检测");
            // No network poll is scheduled here, so detection stays paused until another trigger
            // or resumeDetection posts a round.
            mIsPaused.set(true);
        }
    }

    /**
     * 停止服务并销毁单例实例
     */
    public static void destroyInstance() {
        // Holding the lock keeps getInstance from handing out the instance while it is being torn
        // down.
        synchronized (sLock) {
            if (sInstance != null) {
                // The service is stopped first so its thread and pending work are released before
                // the reference is dropped.
                sInstance.stopDetection();
                sInstance = null;
                LogHelper.d(TAG, "destroyInstance: 销毁网络质量检测服务单例实例");
            }
        }
    }
}
