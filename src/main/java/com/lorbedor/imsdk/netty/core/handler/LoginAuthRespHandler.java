/*
 * Handles the server's reply to the client's auth handshake and passes every other message type
 * down the pipeline. A success code resets the timeout manager, sends a first ping, installs the
 * heartbeat handler, turns the reconnect flag off and reports the connection through the status
 * callback. An expired-token code is reported through onTokenExpired, and the not-authenticated
 * code resets the connection. Every other code is sent to ErrorReporter and raised as event 3 on
 * the global event callback; only the IP error code gets formatted text with that event.
 */
package com.lorbedor.imsdk.netty.core.handler;

import com.blankj.utilcode.util.StringUtils;
import com.lorbedor.imsdk.R;
import com.lorbedor.imsdk.netty.core.client.NettyTcpClient;
import com.lorbedor.imsdk.netty.core.util.Logger;
import com.lorbedor.imsdk.proto.message.IMAuthMessageACK;
import com.lorbedor.imsdk.proto.message.IMMessage;
import com.lorbedor.imsdk.proto.message.IMPingMessage;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import unnamed.ErrorReporter;
import unnamed.GsonUtils2;
import unnamed.ImClientManager;

public class LoginAuthRespHandler extends ChannelInboundHandlerAdapter {

    private static final int AUTH_TOKEN_SUCCESS  = 10000; //成功
    private static final int AUTH_TOKEN_ERROR   = 10002; //token验证失败
    private static final int AUTH_ACCOUNT_BANNED  = 40015; //账号被禁用
    private static final int AUTH_PLATFORM_ERROR  = 10003;   //无效的业务平台
    private static final int AUTH_STATUS_ERROR  = 10004;   //账户状态错误
    private static final int AUTH_NO_AUTH  = 10005;   //未认证
    private static final int AUTH_PLATFORM_NONE  = 10006;   //没有业务平台
    private static final int AUTH_TOKEN_NULL  = 10007;   //UserKey or AccessToken为空
    private static final int AUTH_USER_NONE  = 40003;   //账号不存在
    private static final int AUTH_USERID_NULL  = 10008;   //UserId为空
    /**
     * Public, unlike the other codes; it is the only code that gets a localized message text in
     * the failure branch.
     */
    public static final int AUTH_IP_ERROR = 90018; //IP错误

    /**
     * token过期
     */
    private static final int AUTH_TOKEN_EXPIRED  = 40035;

    public static final int AUTH_TOKEN_DESTROY = 40061;

    private NettyTcpClient imsClient;

    public LoginAuthRespHandler(NettyTcpClient imsClient) {
        this.imsClient = imsClient;
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) {
        IMMessage imMessage = (IMMessage) msg;
        if (imMessage == null || imMessage.getDataType() == null) {
            return;
        }

        if(imMessage.getDataType() == IMMessage.DataType.IMAuthMessageAck){

            // An ack that arrives while the client holds no auth message is dropped without being
            // forwarded.
            if (imsClient.getAuthMessage() == null) {
                return;
            }

            IMAuthMessageACK authMessageACK = imMessage.getAuthMessageAck();
            Logger.i("收到服务端握手响应消息 time = " + System.currentTimeMillis() + " authAck = " + GsonUtils2.getGson().toJson(authMessageACK));
            // The code is a long, and the int constants are widened for each comparison.
            long code = authMessageACK.getCode();
            if(code == AUTH_TOKEN_SUCCESS){

                IMPingMessage imMessageNew = imsClient.getHeartbeatMessage();
                // Without a heartbeat message the success path stops here: the timeout manager is
                // not reset, no heartbeat handler is added, and onConnected is not called.
                if (imMessageNew == null) {
                    return;
                }

                //重置消息超时管理器
                imsClient.getMsgTimeoutTimerManager().onResetConnected();

                //auth验证通过后再发送心跳
                IMMessage pingIMMessage = IMMessage.newBuilder()
                        .setDataType(IMMessage.DataType.IMPingMessage)
                        .setPingMessage(imMessageNew).build();
                Logger.i("auth 认证通过，发送心跳消息，当前心跳间隔为：" + imsClient.getHeartbeatInterval() + "ms\n");
                // The first ping goes out right after auth; later pings come from idle events once
                // the next line adds the heartbeat handler.
                imsClient.sendMsg(pingIMMessage);
                imsClient.addHeartbeatHandler();

                // The reconnect flag is turned off through the singleton instance, not through the
                // imsClient field.
                NettyTcpClient.getInstance().setNeedReconnect(false);
                //登录成功回调
                if (imsClient.getImConnectStatusCallback() != null) {
                    imsClient.getImConnectStatusCallback().onConnected(true);
                }
            } else if (code == AUTH_TOKEN_EXPIRED) {
                Logger.e("auth认证失败，token失效，准备刷新token");
                if (imsClient.getImConnectStatusCallback() != null) {
                    imsClient.getImConnectStatusCallback().onTokenExpired();
                }
            } else{
                // The not-authenticated code is the only failure that resets the connection; it
                // does not notify the event callback.
                if(code == AUTH_NO_AUTH) {
                    Logger.e(String.format("收到服务端错误信息，错误码：%s, 失败原因：%s，准备重连", authMessageACK.getCode(), authMessageACK.getMessage()));
                    ErrorReporter.getInstance().report("LoginAuthRespHandler", String.format("收到服务端错误信息，错误码：%s, 失败原因：%s", authMessageACK.getCode(), authMessageACK.getMessage()) + ", 当前连接: " + (imsClient != null ? imsClient.getCurrentServer() : "null"));
                    imsClient.resetConnect(false);
                } else {
                    Logger.e(String.format("LoginAuthRespHandler，channelRead，收到服务端auth回执失败，status：%s，错误码：%s, 失败原因：%s，准备关闭连接", code, authMessageACK.getCode(), authMessageACK.getMessage()));
                    ErrorReporter.getInstance().report("LoginAuthRespHandler", String.format("收到服务端错误信息，错误码：%s, 失败原因：%s", authMessageACK.getCode(), authMessageACK.getMessage()) + ", 当前连接: " + (imsClient != null ? imsClient.getCurrentServer() : "null"));

                    //统一消息回调
                    if (ImClientManager.getInstance().getEventCallback() != null) {
                        // The event text stays empty for every code except the IP error, which has
                        // the server's message inserted into the business_code_90018 string
                        // resource.
                        String msgStr = "";
                        if (code == AUTH_IP_ERROR) {
                            String businessCode5 = authMessageACK.getMessage();
                            msgStr = String.format(StringUtils.getString(R.string.business_code_90018), businessCode5);
                        }
                        // Event type 3 is sent for each failure that is not retried; the event
                        // itself does not carry the error code, which appears only in the log and
                        // the report.
                        ImClientManager.getInstance().getEventCallback().onEvent(3, msgStr);
                    }
                }
            }

        } else {
            //传递到下一个handler
            ctx.fireChannelRead(msg);
        }
    }
}
