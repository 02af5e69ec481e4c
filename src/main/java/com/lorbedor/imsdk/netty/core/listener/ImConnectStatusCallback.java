/*
 * Callbacks that report connection progress: connecting, connected (flagging a successful
 * reconnect), failed, or token expired.
 */
package com.lorbedor.imsdk.netty.core.listener;

public interface ImConnectStatusCallback {
    /**
     * 已连接服务器.
     */
    void onConnected(boolean isReconnectSucc);

    /**
     * 连接中
     */
    void onConnecting();

    /**
     * 连接服务器失败.
     */
    void onConnectFailed();

    /**
     * token 有误或者过期 需要重新获取
     */
    void onTokenExpired();
}
