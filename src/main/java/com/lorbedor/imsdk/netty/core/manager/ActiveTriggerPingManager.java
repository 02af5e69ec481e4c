/*
 * Tracks the heartbeat pings sent after a chat message runs out of resends. Each ping's msgId keys
 * two concurrent maps: one holds the ActiveTriggerTimer watching that ping, the other holds the
 * failed message that caused it. The timer checks hasPingMessage on each run; while the id is
 * still registered it resets the connection and calls remove. remove takes a ping out of both
 * maps, cancels its timer and returns the ping, and clear does the same for every entry.
 */
package com.lorbedor.imsdk.netty.core.manager;

import com.lorbedor.imsdk.netty.core.client.ImClient;
import com.lorbedor.imsdk.netty.core.manager.schedule.ActiveTriggerTimer;
import com.lorbedor.imsdk.netty.core.util.Logger;
import com.lorbedor.imsdk.proto.message.IMMessage;
import com.lorbedor.imsdk.proto.message.IMPingMessage;

import io.netty.util.internal.StringUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/***
 * 主动发送ping消息管理器
 */
public class ActiveTriggerPingManager {
    private ImClient mImClient;
    /**
     * Ping msgId to the one timer that watches that ping.
     */
    private Map<String, ActiveTriggerTimer> mMsgSendFailPingMap = new ConcurrentHashMap<String, ActiveTriggerTimer>();  //发送失败主动发起ping消息
    /**
     * Ping msgId to the chat message whose resend failure triggered that ping; kept in step with
     * the timer map.
     */
    private Map<String, IMMessage> mSendFailMessageMap = new ConcurrentHashMap<String, IMMessage>();  //发送失败消息map

    public ActiveTriggerPingManager(ImClient mImClient) {
        this.mImClient = mImClient;
    }

    /***
     * 添加ping消息到超时管理器
     */
    public void add(IMPingMessage ping, IMMessage message) {
        // A null ping is ignored, so neither map changes and no timer starts.
        if (ping == null) {
            return;
        }
        String mMsgId = ping.getMsgId();
        mSendFailMessageMap.put(mMsgId, message);
        // Adding the same msgId again replaces the stored failed message but keeps the existing
        // timer, so each ping has only one timer running.
        if (!mMsgSendFailPingMap.containsKey(mMsgId)) {
            Logger.i("添加ping消息到超时管理器,当前msgId:::::" + mMsgId);
            mMsgSendFailPingMap.put(mMsgId, new ActiveTriggerTimer(mImClient, this, ping));
        }
        Logger.d("添加ping消息到超时管理器，当前管理器消息数：" + mMsgSendFailPingMap.size());
        Logger.d("主动发送消息管理器中的消息" + mMsgSendFailPingMap.toString());
    }

    /***
     * 清空存储的ping消息
     */
    public void clear() {
        // Each timer is cancelled before the map is emptied, because dropping the reference alone
        // would leave its Timer thread scheduled.
        for (ActiveTriggerTimer t : mMsgSendFailPingMap.values()) {
            t.cancel();
        }
        mMsgSendFailPingMap.clear();
        mSendFailMessageMap.clear();
    }

    /***
     * 判断池子是否包含ping消息
     */
    public boolean hasPingMessage(String mMsgId) {
        return mMsgSendFailPingMap.containsKey(mMsgId);
    }

    /***
     * 移除ping消息
     */
    public IMPingMessage remove(String mMsgId) {
        // Null or empty ids return null without touching either map.
        if (StringUtil.isNullOrEmpty(mMsgId)) {
            return null;
        }
        Logger.d("移除消息前的主动检测ping消息管理器中的消息数量：" + mMsgSendFailPingMap.size());
        ActiveTriggerTimer t = mMsgSendFailPingMap.remove(mMsgId);
        Logger.d("移除消息后的主动检测ping消息管理器中的消息数量===：" + mMsgSendFailPingMap.size());
        IMPingMessage pm = null;
        // The failed-message entry is only removed when a timer existed, which holds whenever add
        // stored both under this id.
        if (t != null) {
            Logger.d(String.format("id为：%s,的消息存在,停止定时器", mMsgId));
            mSendFailMessageMap.remove(mMsgId);
            pm = t.getPingMessage();
            t.cancel();
        }
        return pm;
    }
}
