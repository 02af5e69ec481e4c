/*
 * A dedicated java.util.Timer that watches one ping sent by ActiveTriggerPingManager. On each run
 * it asks the manager whether the ping's msgId is still registered. If it is, the ping is treated
 * as unanswered: the task resets the client connection and removes the ping, which also cancels
 * this timer. If it is not, the task only logs.
 */
package com.lorbedor.imsdk.netty.core.manager.schedule;

import com.lorbedor.imsdk.netty.core.client.ImClient;
import com.lorbedor.imsdk.netty.core.manager.ActiveTriggerPingManager;
import com.lorbedor.imsdk.netty.core.util.Logger;
import com.lorbedor.imsdk.proto.message.IMPingMessage;

import java.util.Timer;
import java.util.TimerTask;

/***
 * 主动发送ping消息超时定时器
 */
public class ActiveTriggerTimer extends Timer {

    private ImClient mClient;
    private ActiveTriggerPingManager mManager;
    /**
     * Set to null once cancelled, so repeated cancel calls skip the task.
     */
    private ActiveTriggerTask mTask;
    private IMPingMessage mPingMessage;

    public ActiveTriggerTimer(ImClient client, ActiveTriggerPingManager manager, IMPingMessage ping) {
        mClient = client;
        mManager = manager;
        this.mPingMessage = ping;
        mTask = new ActiveTriggerTask();
        // The first check runs one resend interval after creation and then repeats at that period;
        // with an interval of 5000 ms, checks run at 5 s, 10 s, and so on.
        schedule(mTask, client.getResendInterval(), client.getResendInterval());
    }

    /***
     * 停止定时器
     */
    @Override
    public void cancel() {
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
        // Stops the timer's background thread; cancelling only the task would leave that thread
        // alive.
        super.cancel();
    }

    public IMPingMessage getPingMessage() {
        return mPingMessage;
    }

    /***
     * 主动发送ping消息检测
     */
    public class ActiveTriggerTask extends TimerTask {

        private ActiveTriggerTask() {
        }

        @Override
        public void run() {
            Logger.d("主动发送的ping消息超时管理器,开始检测");
            String msgId = mPingMessage.getMsgId();
            boolean hasMsg = mManager.hasPingMessage(msgId);
            // Still being registered at check time is the only signal that the ping went
            // unanswered.
            if (hasMsg) {//未收到ping消息回应，进行超时重连
                Logger.i("主动发送的ping消息超时管理器,检测结束，未收到ping消息回应，开始重连。。。pingId::::" + msgId);
                mClient.resetConnect();
                Logger.i("主动发送的ping消息超时管理器,检测结束，未收到ping消息回应，开始重连，从主动检测ping消息管理器中移除消息");
                // remove cancels this same timer from inside its own task; the current run
                // finishes and no later runs occur.
                mManager.remove(msgId);
            } else { //收到ping消息回应
                Logger.d("主动发送的ping消息超时管理器,检测结束，收到ping消息回应，无需重连。。。" + msgId);
            }
        }
    }
}
