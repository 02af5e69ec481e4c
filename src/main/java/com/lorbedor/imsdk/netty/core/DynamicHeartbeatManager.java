/*
 * Picks the next heartbeat delay in milliseconds from the SDK configuration, which is read through
 * SdkManager on every call. When dynamic heartbeat is off it returns the fixed configured
 * interval. Otherwise it draws uniformly from the inclusive range [min, max], after replacing
 * invalid bounds with NettyConfig defaults. validateDynamicHeartbeatConfig reports the same
 * invalid cases without correcting them.
 */
package com.lorbedor.imsdk.netty.core;

import java.util.Random;

import unnamed.ImLogger;
import unnamed.SdkManager;

/**
 * 动态心跳管理器 负责生成随机的心跳时间间隔，用于动态心跳策略
 *
 * <p>根据配置的时间范围生成随机间隔。
 *
 */
public class DynamicHeartbeatManager {

  private static final String TAG = "DynamicHeartbeatManager";

  // 单例模式
  private static volatile DynamicHeartbeatManager instance;
  /**
   * One generator shared by all callers; java.util.Random is safe to use from several threads.
   */
  private final Random random = new Random();

  /** 私有构造函数 */
  private DynamicHeartbeatManager() {
    // 私有构造函数
  }

  /**
   * 获取单例实例
   *
   * @return DynamicHeartbeatManager实例
   */
  public static DynamicHeartbeatManager getInstance() {
    // Double-checked locking on the class object; the volatile field makes the constructed
    // instance visible to threads that skip the lock.
    if (instance == null) {
      synchronized (DynamicHeartbeatManager.class) {
        if (instance == null) {
          instance = new DynamicHeartbeatManager();
        }
      }
    }
    return instance;
  }

  /**
   * 生成下一个心跳时间间隔
   *
   * @return 随机心跳时间间隔（毫秒）
   */
  public int generateNextHeartbeatInterval() {
    // Configuration is read on each call, so a change applies from the next interval generated.
    if (!SdkManager.getInstance().getConfig().isDynamicHeartbeatEnabled()) {
      return SdkManager.getInstance().getConfig().getHeartbeatInterval();
    }

    int minInterval = SdkManager.getInstance().getConfig().getMinHeartbeatInterval();
    int maxInterval = SdkManager.getInstance().getConfig().getMaxHeartbeatInterval();

    // 确保配置的值有效
    if (minInterval <= 0) {
      // A non-positive min falls back to 20000 ms.
      minInterval = NettyConfig.DEFAULT_DYNAMIC_HEARTBEAT_MIN_INTERVAL; // 默认20秒
    }
    // A max below min is replaced by the default max, or by min itself when min is above that
    // default.
    if (maxInterval <= 0 || maxInterval < minInterval) {
      maxInterval = Math.max(NettyConfig.DEFAULT_DYNAMIC_HEARTBEAT_MAX_INTERVAL, minInterval); // 默认45秒
    }

    // 生成随机间隔
    int randomInterval = random.nextInt(maxInterval - minInterval + 1) + minInterval;

    ImLogger.debug(
        TAG,
        String.format(
            "生成动态心跳间隔: %dms (范围: %dms - %dms)", randomInterval, minInterval, maxInterval));

    return randomInterval;
  }

  /**
   * 获取最大心跳间隔
   *
   * @return 最大心跳间隔（毫秒）
   */
  public int getMaxInterval() {
    return SdkManager.getInstance().getConfig().getMaxHeartbeatInterval();
  }

  /**
   * 获取最小心跳间隔
   *
   * @return 最小心跳间隔（毫秒）
   */
  public int getMinInterval() {
    return SdkManager.getInstance().getConfig().getMinHeartbeatInterval();
  }

  /**
   * 检查动态心跳是否启用
   *
   * @return 是否启用动态心跳
   */
  public boolean isDynamicHeartbeatEnabled() {
    return SdkManager.getInstance().getConfig().isDynamicHeartbeatEnabled();
  }

  /**
   * 验证动态心跳配置是否有效
   *
   * @return 配置是否有效
   */
  public boolean validateDynamicHeartbeatConfig() {
    // Checks the raw configured values without applying defaults, so a false result here does not
    // stop generateNextHeartbeatInterval, which still falls back to defaults.
    int minInterval = getMinInterval();
    int maxInterval = getMaxInterval();

    if (minInterval <= 0) {
      ImLogger.warn(TAG, "动态心跳最小间隔配置无效: " + minInterval);
      return false;
    }

    if (maxInterval <= 0) {
      ImLogger.warn(TAG, "动态心跳最大间隔配置无效: " + maxInterval);
      return false;
    }

    if (maxInterval < minInterval) {
      ImLogger.warn(
          TAG, String.format("动态心跳最大间隔(%d)小于最小间隔(%d)", maxInterval, minInterval));
      return false;
    }

    ImLogger.debug(TAG, String.format("动态心跳间隔配置有效: %dms - %dms", minInterval, maxInterval));

    return true;
  }
}
