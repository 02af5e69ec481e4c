/*
 * Declares the contract for the IM connection client. init wires in the event listener plus the
 * send-status and connection-status callbacks. connect, authenticate, close and resetConnect drive
 * the connection, and sendMsg sends with an optional resend flag. Accessors expose the unread,
 * timeout-timer and auth managers, the dispatcher, the prebuilt ping and auth messages, the
 * current server, and the connect, reconnect and resend settings.
 */
package com.lorbedor.imsdk.netty.core.client;

import com.lorbedor.imsdk.netty.core.MsgDispatcher;
import com.lorbedor.imsdk.netty.core.listener.ImConnectStatusCallback;
import com.lorbedor.imsdk.netty.core.listener.MessageSendStatusCallback;
import com.lorbedor.imsdk.netty.core.listener.OnEventListener;
import com.lorbedor.imsdk.netty.core.manager.MsgAuthManager;
import com.lorbedor.imsdk.netty.core.manager.MsgTimeoutTimerManager;
import com.lorbedor.imsdk.netty.core.manager.MsgUnreadManager;
import com.lorbedor.imsdk.proto.message.IMAuthMessage;
import com.lorbedor.imsdk.proto.message.IMMessage;
import com.lorbedor.imsdk.proto.message.IMPingMessage;
import com.lorbedor.imsdk.proto.message.ResponseMessage;

public interface ImClient {

    void init(OnEventListener listener,
              MessageSendStatusCallback sendStatusCallback,
              ImConnectStatusCallback connectStatusCallback);

    boolean isClosed();

    void authenticate();

    void connect();

    void close();

    void resetConnect();

    void resetConnect(boolean force);

    void sendMsg(IMMessage msg);

    void sendMsg(IMMessage msg, boolean isResend);

    MsgUnreadManager getMsgUnreadManager();

    MsgTimeoutTimerManager getMsgTimeoutTimerManager();

    MsgAuthManager getMsgAuthManager();

    MsgDispatcher getMsgDispatcher();

    IMPingMessage getHeartbeatMessage();

    IMAuthMessage getAuthMessage();

    int getConnectTimeout();

    String getCurrentServer();

    int getReconnectInterval();

    int getResendCount();

    int getResendInterval();

    void handleHttpResponse(ResponseMessage http);

    void setAppStatus(int appFront);

    void decertification();

    void updateUrlList();
}
