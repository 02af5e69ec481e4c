package com.lorbedor.imsdk.netty.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** 网络连接状态 */
public class IMConnectStatus {
  /** TCP连接中 */
  public static final int CONNECT_STATE_CONNECTING = 0;
  /** TCP连接成功 */
  public static final int CONNECT_STATE_SUCCESSFUL = 1;
  /** TCP连接失败 */
  public static final int CONNECT_STATE_FAILURE = -1;

  /** TCP连接状态 */
  @Retention(RetentionPolicy.SOURCE)
  public @interface ConnectStatus {}
}
