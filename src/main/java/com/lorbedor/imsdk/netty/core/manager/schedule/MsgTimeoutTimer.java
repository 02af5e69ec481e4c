/*
 * Drives the resending of one outgoing chat message. A Timer fires once per client resend
 * interval, and each run resends the message until the run count passes the client's resend limit.
 * After that it reports a timeout through the dispatcher and registers a heartbeat ping, paired
 * with this message, in the ping manager so an ActiveTriggerTimer can detect a dead connection. It
 * then sends the ping and removes this message from the timeout manager. A closed client just
 * removes the message, and any exception on the failure path removes it and resets the connection.
 */
package com.lorbedor.imsdk.netty.core.manager.schedule;

import com.lorbedor.imsdk.netty.core.client.ImClient;
import com.lorbedor.imsdk.netty.core.util.Logger;
import com.lorbedor.imsdk.proto.message.IMMessage;
import com.lorbedor.imsdk.proto.message.IMPingMessage;

import java.util.Timer;
import java.util.TimerTask;

/***
 * 消息发送超时管理器
 */
public class MsgTimeoutTimer extends Timer {

    /**
     * Incremented before being compared with the limit. With a resend count of 3, runs 1 to 3
     * resend and run 4 gives up.
     */
    private int mCurrentResendCount;
    private ImClient mImClient;
    private MsgTimeoutTask mTask;
    private IMMessage msg;

    public MsgTimeoutTimer(ImClient mImClient, IMMessage msg) {
        this.mImClient = mImClient;
        this.msg = msg;
        mTask = new MsgTimeoutTask();
        // The first resend waits one full interval, so the initial send is not repeated
        // immediately.
        schedule(mTask, this.mImClient.getResendInterval(), this.mImClient.getResendInterval());
    }

    @Override
    public void cancel() {
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
        super.cancel();
    }

    public IMMessage getMsg() {
        return msg;
    }

    /***
     * 重发
     */
    public void sendMsg() {
        Logger.d(
                String.format("正在进行第 『%s』 次重发，发送内容：%s", mCurrentResendCount, msg));
        mImClient.sendMsg(msg, false);
    }

    /**
     * 消息超时管理器
     */
    public class MsgTimeoutTask extends TimerTask {

        private MsgTimeoutTask() {
        }

        @Override
        public void run() {
            // When the client is closed, the message is dropped from the timeout manager and
            // nothing is resent.
            if (mImClient.isClosed()) {
                if (mImClient.getMsgTimeoutTimerManager() != null) {
                    mImClient.getMsgTimeoutTimerManager().remove(msg.getChatMessage().getMsgId());
                }
                return;
            }
            //重发
            mCurrentResendCount++;
            // Strictly greater, so the configured count is the number of resends allowed.
            if (mCurrentResendCount > mImClient.getResendCount()) {
                try {
                    //消息发送失败回调消息
                    mImClient.getMsgDispatcher()
                            .sendFailed(msg, true,
                                    new Exception("Failed to send messages because sending times out."));//超时

                    //发送主动发送ping消息请求
                    IMPingMessage ping = mImClient.getHeartbeatMessage();
                    // The ping is wrapped in an IMMessage with the ping data type so it can go
                    // through the normal send path.
                    IMMessage pingMsg = IMMessage.newBuilder()
                            .setDataType(IMMessage.DataType.IMPingMessage).setPingMessage(ping).build();
                    // The ping is registered before it is sent, so its timeout timer is already
                    // running when the send happens.
                    mImClient.getMsgTimeoutTimerManager().getMsgSendFailPingManager().add(ping, msg);
                    mImClient.sendMsg(pingMsg);
                    // Removal happens only after the ping is sent; if any earlier step throws, the
                    // catch block still removes the message.
                    mImClient.getMsgTimeoutTimerManager().remove(msg.getChatMessage().getMsgId());
                } catch (Exception e) {
                    mImClient.getMsgTimeoutTimerManager().remove(msg.getChatMessage().getMsgId());
                    Logger.d("发送超时管理器中超过发送次数，发送心跳并从消息管理器中移除消息异常,异常原因：" + e.toString());
                    Logger.d("发送超时管理器中超过发送次数，发送心跳并从消息管理器中移除消息异常，准备重连。。。。。。");
                    mImClient.resetConnect(); //重连
                    // The counter is reset only on this error path, so if this timer keeps
                    // running, later runs count resends from 1 again.
                    mCurrentResendCount = 0;
                }
            } else {
                sendMsg();
            }
        }
    }
}
