/*
 * Holds compile-time defaults for connection, reconnect, resend and heartbeat behaviour, all times
 * in milliseconds. DynamicHeartbeatManager uses the two dynamic heartbeat bounds as fallbacks when
 * the configured values are invalid.
 */
package com.lorbedor.imsdk.netty.core;

/**
 * 默认配置项
 *
 * <p>包含Netty客户端的默认配置参数，包括连接管理、心跳管理、重连机制等的默认值。
 *
 */
public class NettyConfig {

  public static final boolean OPEN_PERIOD_RECONNECT = false;// 是否开启定期重连TCP
  public static final int DEFAULT_RECONNECT_INTERVAL = 1000; // 重连时间间隔(ms)
  public static final int DEFAULT_CONNECT_TIMEOUT = 10000; // 连接超时(ms)
  public static final int DEFAULT_HEARTBEAT_INTERVAL_FOREGROUND = 30000; // 心跳频率(ms),前台
  public static final int DEFAULT_HEARTBEAT_INTERVAL_BACKGROUND = 30000; // 心跳频率(ms),后台
  public static final int DEFAULT_HEARTBEAT_STEP_INTERVAL = 10000; // 间隔递进10秒
  /**
   * Four minutes, that is 240000 ms.
   */
  public static final int DEFAULT_HEARTBEAT_MAX_INTERVAL = 4 * 60 * 1000; // 网络链接不稳定时心跳最长时间间隔
  public static final int DEFAULT_CONNECTION_UNAVAILABLE_LOST_HEARTBEAT_COUNT = 3; // 允许连接不可用后丢掉的心跳数
  public static final int DEFAULT_RECONNECT_COUNT = 5; // 重连次数
  public static final int DEFAULT_RECONNECT_BASE_DELAY_TIME = 2000; // 重连单位
  public static final int DEFAULT_RESEND_INTERVAL = 3000; // 发包重连时间间隔(ms)
  public static final int DEFAULT_RESEND_COUNT = 3; // 发包重连次数
  public static final int DEFAULT_BATCH_PROCESS_SIZE = 100; // 批量处理数据量
  
  // 动态心跳默认配置
  public static final boolean DEFAULT_ENABLE_DYNAMIC_HEARTBEAT = false; // 默认关闭动态心跳
  /**
   * Fallback for a non-positive configured minimum in generateNextHeartbeatInterval.
   */
  public static final int DEFAULT_DYNAMIC_HEARTBEAT_MIN_INTERVAL = 20000; // 动态心跳最小间隔20秒
  /**
   * Fallback for an invalid maximum, raised to the minimum when the minimum exceeds it.
   */
  public static final int DEFAULT_DYNAMIC_HEARTBEAT_MAX_INTERVAL = 45000; // 动态心跳最大间隔45秒
  
}
