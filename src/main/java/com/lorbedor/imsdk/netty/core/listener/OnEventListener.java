/*
 * Settings and hooks supplied to the connection core: reconnect count, interval and periodic mode,
 * resend count and interval, connect timeout, heartbeat interval and payload, how many lost
 * heartbeats make a connection unusable, network availability, and the auth message to send.
 * dispatchMsg is the single outlet for received messages.
 */
package com.lorbedor.imsdk.netty.core.listener;

import com.lorbedor.imsdk.proto.message.IMAuthMessage;
import com.lorbedor.imsdk.proto.message.IMMessage;
import com.lorbedor.imsdk.proto.message.IMPingMessage;

public interface OnEventListener {

    /***
     * 重连次数
     */
    int getReconnectCount();

    /***
     * 是否周期性重连
     */
    boolean isPeriodReconnect();

    /***
     * 重连间隔时间设置
     */
    int getReconnectInterval();

    /***
     * 重发间隔时间设置
     */
    int getResendInterval();

    /***
     * 连接超时时间
     */
    int getConnectTimeout();

    /***
     * 发送心跳包时间
     */
    int getHeartbeatInterval();

    /***
     * 心跳包数据设置
     */
    IMPingMessage getHeartbeatMessage();

    /***
     * 网络是否可用
     */
    boolean isNetworkAvailable();

    /***
     * 重发次数
     */
    int getResendCount();

    /***
     * 连接不可用丢失心跳包次数
     */
    int connectionUnavailableLostHeartbeatCount();

    /***
     * 获取auth鉴权数据
     */
    IMAuthMessage getAuthMessage();

    void dispatchMsg(IMMessage msg);
}
