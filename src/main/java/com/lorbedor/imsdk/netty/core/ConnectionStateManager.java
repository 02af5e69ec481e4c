/*
 * Holds one process-wide set of connection flags (connected, connecting, reconnecting, key
 * exchange in progress, key exchange completed), a reconnect counter with a cap, and the thread
 * that last began an operation. The start methods are guarded entry points: each checks and sets
 * its flag under stateLock and returns false when that operation is already running or not needed.
 * The caller must then report the outcome through the matching on method, which clears the flag.
 * Connect and reconnect success zero the counter, and connection loss also clears both
 * key-exchange flags so the next connection can exchange keys again.
 */
package com.lorbedor.imsdk.netty.core;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.ImLogger;

/**
 * 连接状态管理器 管理连接的各种状态，提供线程安全的状态检查和更新
 *
 * <p>负责管理TCP连接的各种状态，包括连接、重连、密钥交换等
 *
 */
public class ConnectionStateManager {

  private static final String TAG = "ConnectionStateManager";

  // 单例模式，确保全局只有一个状态管理器
  private static volatile ConnectionStateManager instance;
  /**
   * Guards only lazy creation in getInstance and is separate from stateLock, so creating the
   * instance never contends with state changes.
   */
  private static final ReentrantLock instanceLock = new ReentrantLock();

  // 连接状态标志，使用原子操作确保线程安全
  private final AtomicBoolean isConnected = new AtomicBoolean(false);
  private final AtomicBoolean isConnecting = new AtomicBoolean(false);
  private final AtomicBoolean isReconnecting = new AtomicBoolean(false);
  private final AtomicBoolean isKeyExchangeInProgress = new AtomicBoolean(false);
  private final AtomicBoolean isKeyExchangeCompleted = new AtomicBoolean(false);

  // 连接计数
  private final AtomicInteger reconnectCount = new AtomicInteger(0);
  /**
   * Cap checked by startReconnecting; being atomic, it can be changed through
   * setMaxReconnectAttempts without taking stateLock.
   */
  private final AtomicInteger maxReconnectAttempts = new AtomicInteger(5);

  // 状态变更锁，确保状态变更的原子性
  private final ReentrantLock stateLock = new ReentrantLock();

  // 当前正在执行的操作
  private volatile Thread currentOperationThread = null;

  /** 私有构造函数 */
  private ConnectionStateManager() {
    // 私有构造函数
  }

  /**
   * 获取单例实例
   *
   * @return ConnectionStateManager实例
   */
  public static ConnectionStateManager getInstance() {
    // Double-checked locking: the volatile field lets threads that skip the lock see a fully built
    // object, and the second check inside the lock stops two threads that both saw null from
    // creating two instances.
    if (instance == null) {
      instanceLock.lock();
      try {
        if (instance == null) {
          instance = new ConnectionStateManager();
        }
      } finally {
        instanceLock.unlock();
      }
    }
    return instance;
  }

  /**
   * 获取当前操作线程
   *
   * @return 当前操作线程，如果为null则表示没有操作在进行
   */
  public Thread getCurrentOperationThread() {
    // Only the latest starter is kept, so starting a key exchange while a connect is running
    // overwrites the connecting thread; every on method and resetAllStates set it back to null.
    return currentOperationThread;
  }

  /**
   * 获取重连次数
   *
   * @return 重连次数
   */
  public int getReconnectCount() {
    return reconnectCount.get();
  }

  /**
   * 获取状态摘要
   *
   * @return 状态摘要字符串
   */
  public String getStateSummary() {
    // Flags are read one by one without stateLock, so during a concurrent change the summary can
    // mix values from before and after it.
    return String.format(
        "连接状态: 已连接=%s, 连接中=%s, 重连中=%s, 密钥交换中=%s, 密钥交换完成=%s, 重连次数=%d",
        isConnected.get(),
        isConnecting.get(),
        isReconnecting.get(),
        isKeyExchangeInProgress.get(),
        isKeyExchangeCompleted.get(),
        reconnectCount.get());
  }

  /**
   * 检查是否已连接
   *
   * @return 如果已连接返回true
   */
  public boolean isConnected() {
    return isConnected.get();
  }

  /**
   * 检查是否正在连接
   *
   * @return 如果正在连接返回true
   */
  public boolean isConnecting() {
    return isConnecting.get();
  }

  /**
   * 检查密钥交换是否完成
   *
   * @return 如果密钥交换完成返回true
   */
  public boolean isKeyExchangeCompleted() {
    return isKeyExchangeCompleted.get();
  }

  /**
   * 检查密钥交换是否正在进行
   *
   * @return 如果密钥交换正在进行返回true
   */
  public boolean isKeyExchangeInProgress() {
    return isKeyExchangeInProgress.get();
  }

  /**
   * 检查是否正在重连
   *
   * @return 如果正在重连返回true
   */
  public boolean isReconnecting() {
    return isReconnecting.get();
  }

  /** 设置连接失败状态 */
  public void onConnectFailed() {
    stateLock.lock();
    try {
      ImLogger.warn(TAG, "连接失败");
      // Leaves isReconnecting and reconnectCount untouched, so a failed connect inside a reconnect
      // attempt still counts against the cap.
      isConnected.set(false);
      isConnecting.set(false);
      currentOperationThread = null;
    } finally {
      stateLock.unlock();
    }
  }

  /** 设置连接成功状态 */
  public void onConnectSuccess() {
    stateLock.lock();
    try {
      ImLogger.info(TAG, "连接成功");
      isConnected.set(true);
      isConnecting.set(false);
      isReconnecting.set(false);
      // Zeroing the counter gives the next disconnection a full budget of reconnect attempts.
      reconnectCount.set(0);
      currentOperationThread = null;
    } finally {
      stateLock.unlock();
    }
  }

  /** 设置连接断开状态 */
  public void onConnectionLost() {
    stateLock.lock();
    try {
      ImLogger.warn(TAG, "连接断开");
      isConnected.set(false);
      isConnecting.set(false);
      // Without clearing the completed flag, startKeyExchange would keep returning false on the
      // new connection; isReconnecting and the counter are left as they are.
      isKeyExchangeInProgress.set(false);
      isKeyExchangeCompleted.set(false);
      currentOperationThread = null;
    } finally {
      stateLock.unlock();
    }
  }

  /** 设置密钥交换完成状态 */
  public void onKeyExchangeCompleted() {
    stateLock.lock();
    try {
      ImLogger.info(TAG, "密钥交换完成");
      isKeyExchangeInProgress.set(false);
      isKeyExchangeCompleted.set(true);
      currentOperationThread = null;
    } finally {
      stateLock.unlock();
    }
  }

  /** 设置密钥交换失败状态 */
  public void onKeyExchangeFailed() {
    stateLock.lock();
    try {
      ImLogger.warn(TAG, "密钥交换失败");
      isKeyExchangeInProgress.set(false);
      // Completed is forced false so a later startKeyExchange is allowed to retry.
      isKeyExchangeCompleted.set(false);
      currentOperationThread = null;
    } finally {
      stateLock.unlock();
    }
  }

  /** 设置重连失败状态 */
  public void onReconnectFailed() {
    stateLock.lock();
    try {
      ImLogger.warn(TAG, "重连失败");
      isConnected.set(false);
      // Counter is kept, so repeated failures move toward the cap checked in startReconnecting.
      isReconnecting.set(false);
      currentOperationThread = null;
    } finally {
      stateLock.unlock();
    }
  }

  /** 设置重连成功状态 */
  public void onReconnectSuccess() {
    stateLock.lock();
    try {
      ImLogger.info(TAG, "重连成功");
      isConnected.set(true);
      isConnecting.set(false);
      isReconnecting.set(false);
      reconnectCount.set(0);
      currentOperationThread = null;
    } finally {
      stateLock.unlock();
    }
  }

  /** 重置所有状态 */
  public void resetAllStates() {
    stateLock.lock();
    try {
      ImLogger.info(TAG, "重置所有连接状态");
      isConnected.set(false);
      isConnecting.set(false);
      isReconnecting.set(false);
      isKeyExchangeInProgress.set(false);
      isKeyExchangeCompleted.set(false);
      reconnectCount.set(0);
      currentOperationThread = null;
      ImLogger.info(TAG, "所有连接状态已重置");
    } finally {
      stateLock.unlock();
    }
  }

  /**
   * 设置最大重连次数
   *
   * @param maxAttempts 最大重连次数
   */
  public void setMaxReconnectAttempts(int maxAttempts) {
    // No range check: zero or a negative value makes every startReconnecting call return false,
    // because a count of 0 is already at or above the cap.
    maxReconnectAttempts.set(maxAttempts);
  }

  /**
   * 开始连接操作
   *
   * @return 是否可以开始连接
   */
  public boolean startConnecting() {
    stateLock.lock();
    try {
      // Check and set happen under one lock, so when two threads call at once only one gets true.
      if (!isConnecting.get()) {
        // Refuses a new connect while connected; this check is reached only when no connect is
        // already in progress.
        if (isConnected.get()) {
          ImLogger.warn(TAG, "已连接，无需重新连接");
          return false;
        }
        isConnecting.set(true);
        currentOperationThread = Thread.currentThread();
        ImLogger.info(TAG, "开始连接，线程: " + currentOperationThread.getName());
        return true;
      } else {
        ImLogger.warn(TAG, "已在连接中，跳过重复连接");
        return false;
      }
    } finally {
      stateLock.unlock();
    }
  }

  /**
   * 开始密钥交换操作
   *
   * @return 是否可以开始密钥交换
   */
  public boolean startKeyExchange() {
    stateLock.lock();
    try {
      if (!isKeyExchangeInProgress.get()) {
        // A completed exchange blocks a new one until onConnectionLost, onKeyExchangeFailed or
        // resetAllStates clears the flag.
        if (isKeyExchangeCompleted.get()) {
          ImLogger.warn(TAG, "密钥交换已完成，无需重新开始");
          return false;
        }
        isKeyExchangeInProgress.set(true);
        currentOperationThread = Thread.currentThread();
        ImLogger.info(TAG, "开始密钥交换，线程: " + currentOperationThread.getName());
        return true;
      } else {
        ImLogger.warn(TAG, "密钥交换已在进行中，跳过重复开始");
        return false;
      }
    } finally {
      stateLock.unlock();
    }
  }

  /**
   * 开始重连操作
   *
   * @return 是否可以开始重连
   */
  public boolean startReconnecting() {
    stateLock.lock();
    try {
      if (!isReconnecting.get()) {
        // Example with a cap of 5: five successful calls, each followed by onReconnectFailed,
        // raise the count to 5, so the sixth call returns false until a connect or reconnect
        // success or resetAllStates zeroes it.
        if (reconnectCount.get() >= maxReconnectAttempts.get()) {
          ImLogger.warn(TAG, "重连次数已达上限: " + maxReconnectAttempts.get());
          return false;
        }
        isReconnecting.set(true);
        // Incremented before logging, so the log shows a 1-based attempt number.
        reconnectCount.incrementAndGet();
        currentOperationThread = Thread.currentThread();
        ImLogger.info(
            TAG,
            "开始重连，第"
                + reconnectCount.get()
                + "次，线程: "
                + currentOperationThread.getName());
        return true;
      } else {
        ImLogger.warn(TAG, "已在重连中，跳过重复重连");
        return false;
      }
    } finally {
      stateLock.unlock();
    }
  }
}
