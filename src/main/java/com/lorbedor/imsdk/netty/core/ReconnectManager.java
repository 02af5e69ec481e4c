/*
 * Serializes reconnect attempts across threads through one process-wide instance. A caller must
 * win tryStartReconnect before reconnecting, then report the outcome with onReconnectSuccess or
 * onReconnectFailed, or clear everything with resetReconnectState. Each of these holds
 * reconnectLock only for the state change, so the reconnect work itself runs unlocked and overlap
 * is prevented by the isReconnecting flag. reconnectCount grows by one per started attempt and
 * survives failures, so it counts consecutive attempts until a success or reset. An attempt that
 * never reports back is abandoned once reconnectTimeout elapses, letting the next
 * tryStartReconnect take over.
 */
package com.lorbedor.imsdk.netty.core;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.ImLogger;

/**
 * 重连管理器
 * 统一管理所有重连逻辑，通过ReentrantLock确保重连的原子性
 */
public class ReconnectManager {
    

    private static final String TAG = "ReconnectManager";

    /**
     * volatile so the unlocked first null check in getInstance sees a fully constructed object
     * once it is published.
     */
    private static volatile ReconnectManager instance;

    private static final ReentrantLock instanceLock = new ReentrantLock();
    
    // 重连状态管理
    private final AtomicBoolean isReconnecting = new AtomicBoolean(false);
    
    // 重连计数
    private final AtomicInteger reconnectCount = new AtomicInteger(0);
    
    // 重连锁，确保同一时间只有一个重连操作
    private final ReentrantLock reconnectLock = new ReentrantLock();
    
    // 当前重连线程追踪
    private volatile Thread currentReconnectThread = null;
    
    // 重连开始时间
    private volatile long reconnectStartTime = 0;
    
    // 重连超时时间（默认2分钟）
    private static final long DEFAULT_RECONNECT_TIMEOUT = 2 * 60 * 1000L;
    
    // 实际使用的重连超时时间
    private volatile long reconnectTimeout = DEFAULT_RECONNECT_TIMEOUT;

    private ReconnectManager() {
    }
    
    /**
     * 强制重置重连状态
     */
    private void forceResetReconnectState() {
        ImLogger.w(TAG, "强制重置重连状态，原状态: " + getReconnectStateSummary());
        
        // The only caller is tryStartReconnect while holding reconnectLock, so this reset cannot
        // interleave with another transition; the count drops to 0 and the increment that follows
        // numbers the takeover attempt 1.
        isReconnecting.set(false);
        reconnectCount.set(0);
        currentReconnectThread = null;
        reconnectStartTime = 0;
    }

    /**
     * 获取单例实例
     */
    public static ReconnectManager getInstance() {
        // The first check skips locking on every call after creation; the second, under
        // instanceLock, stops two threads that both saw null from building two instances.
        if (instance == null) {
            instanceLock.lock();
            try {
                if (instance == null) {
                    instance = new ReconnectManager();
                }
            } finally {
                instanceLock.unlock();
            }
        }
        return instance;
    }
    
    /**
     * 检查重连是否超时
     */
    private boolean isReconnectTimeout() {
        // A start time of 0 means no attempt has been recorded, so nothing can time out. With the
        // default 120000 ms, an attempt started at t counts as timed out from t + 120001 on.
        if (reconnectStartTime <= 0) {
            return false;
        }

        return System.currentTimeMillis() - reconnectStartTime > reconnectTimeout;
    }

    /**
     * 获取当前重连线程
     */
    public Thread getCurrentReconnectThread() {
        return currentReconnectThread;
    }

    /**
     * 获取重连次数
     */
    public int getReconnectCount() {
        return reconnectCount.get();
    }
    
    /**
     * 获取重连状态摘要
     */
    public String getReconnectStateSummary() {
        return String.format("重连中=%s, 重连次数=%d, 当前线程=%s, 重连时长=%dms", 
                isReconnecting.get(), 
                reconnectCount.get(), 
                currentReconnectThread != null ? currentReconnectThread.getName() : "null",
                reconnectStartTime > 0 ? (System.currentTimeMillis() - reconnectStartTime) : 0);
    }

    /**
     * 获取当前设置的重连超时时间
     * @return 超时时间（毫秒）
     */
    public long getReconnectTimeout() {
        return reconnectTimeout;
    }

    /**
     * 检查是否正在重连
     */
    public boolean isReconnecting() {
        return isReconnecting.get();
    }
    
    /**
     * 重连失败结束
     */
    public void onReconnectFailed() {

        reconnectLock.lock();

        try {
            ImLogger.w(TAG, "重连失败，当前重连次数: " + reconnectCount.get());
            // Because the count is kept, the next tryStartReconnect continues the numbering: two
            // failures followed by a new start logs attempt 3.
            isReconnecting.set(false);
            currentReconnectThread = null;
            // 重连次数不重置
        } finally {
            reconnectLock.unlock();
        }
    }

    /**
     * 重连成功结束
     */
    public void onReconnectSuccess() {

        reconnectLock.lock();

        try {
            ImLogger.i(TAG, "重连成功，重置重连状态");
            isReconnecting.set(false);
            reconnectCount.set(0);
            currentReconnectThread = null;
        } finally {
            reconnectLock.unlock();
        }
    }
    
    /**
     * 重置重连状态
     */
    public void resetReconnectState() {

        reconnectLock.lock();

        try {
            ImLogger.i(TAG, "重置重连状态");
            isReconnecting.set(false);
            reconnectCount.set(0);
            currentReconnectThread = null;
        } finally {
            reconnectLock.unlock();
        }
    }
    
    /**
     * 设置重连超时时间
     *
     * @param timeoutMs 超时时间（毫秒），最小30秒，最大10分钟，默认2分钟
     */
    public void setReconnectTimeout(long timeoutMs) {
        // 设置合理的范围：最小30秒，最大10分钟，默认2分钟
        if (timeoutMs < 30000) {
            timeoutMs = 30000;
        } else if (timeoutMs > 600000) {
            timeoutMs = 600000;
        }

        // Clamped to 30000..600000 ms: 10000 becomes 30000, 900000 becomes 600000, and 45000 is
        // kept. The new value applies to the next isReconnectTimeout check, including one for an
        // attempt already running.
        this.reconnectTimeout = timeoutMs;
        ImLogger.i(TAG, "重连超时时间设置为: " + timeoutMs + "ms");
    }
    
    /**
     * 尝试开始重连
     * 如果当前已有重连在进行，则直接返回false
     * 使用可重入锁确保重连的原子性
     * 
     * @return true表示可以开始重连，false表示被其他线程占用
     */
    public boolean tryStartReconnect() {
        // 尝试获取重连锁
        if (!reconnectLock.tryLock()) {
            // tryLock does not wait, so if another thread is mid-transition this caller gives up
            // at once rather than queue a second reconnect.
            ImLogger.w(TAG, "重连锁被占用，跳过重连，当前重连线程: " + 
                (currentReconnectThread != null ? currentReconnectThread.getName() : "null"));

            return false;
        }
        
        try {
            // 第二层检查：检查是否已经在重连中
            if (isReconnecting.get()) {
                // 检查是否超时
                if (isReconnectTimeout()) {
                    ImLogger.w(TAG, "检测到重连超时，强制重置重连状态");

                    // The stale attempt is discarded, and this thread falls through to claim the
                    // slot itself.
                    forceResetReconnectState();
                } else {
                    ImLogger.w(TAG, "已在重连中，跳过重复重连");

                    return false;
                }
            }


            // 设置重连状态
            isReconnecting.set(true);
            // All four fields are set while the lock is held, so the other transition methods,
            // which also take the lock, never see a half-started attempt.
            reconnectCount.incrementAndGet();
            currentReconnectThread = Thread.currentThread();
            reconnectStartTime = System.currentTimeMillis();

            ImLogger.i(TAG, "开始重连，第" + reconnectCount.get() + "次，线程: " + currentReconnectThread.getName());

            return true;
        } finally {
            reconnectLock.unlock();
        }
    }
    

}
