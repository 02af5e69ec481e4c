/*
 * Tracks outgoing chat messages that await server confirmation, with one MsgTimeoutTimer per msgId
 * in a concurrent map. add registers a message, remove cancels its timer and hands back the
 * message, and onResetConnected sends every pending message again after a reconnect. clear cancels
 * all timers and also clears the owned ActiveTriggerPingManager.
 */
package com.lorbedor.imsdk.netty.core.manager;

import com.lorbedor.imsdk.netty.core.client.ImClient;
import com.lorbedor.imsdk.netty.core.manager.schedule.MsgTimeoutTimer;
import com.lorbedor.imsdk.netty.core.util.Logger;
import com.lorbedor.imsdk.proto.message.IMMessage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/***
 * 消息发送超时管理器：发出的聊天消息按 msgId 登记一个 MsgTimeoutTimer，
 * 收到服务端 IMChatMessageACK（ackMsgId）时移除；未确认的消息按重发间隔重发，超过次数后回调发送失败。
 */
public class MsgTimeoutTimerManager {

    private final ImClient mImClient;
    private final Map<String, MsgTimeoutTimer> mMsgTimeoutMap = new ConcurrentHashMap<String, MsgTimeoutTimer>();
    /**
     * Created with the same client and cleared together with the timers in clear.
     */
    private final ActiveTriggerPingManager mMsgSendFailPingManager;

    public MsgTimeoutTimerManager(ImClient imClient) {
        this.mImClient = imClient;
        this.mMsgSendFailPingManager = new ActiveTriggerPingManager(imClient);
    }

    /***
     * 登记需要确认的聊天消息；同一 msgId 只登记一次
     */
    public void add(IMMessage msg) {
        // Only IMChatMessage payloads are tracked; null messages and other types are ignored.
        if (msg == null || msg.getDataType() != IMMessage.DataType.IMChatMessage) {
            return;
        }
        String msgId = msg.getChatMessage().getMsgId();
        // A msgId that is already present keeps its existing timer and message, and a null or
        // empty id is never stored.
        if (msgId == null || msgId.isEmpty() || mMsgTimeoutMap.containsKey(msgId)) {
            return;
        }
        mMsgTimeoutMap.put(msgId, new MsgTimeoutTimer(mImClient, msg));
        Logger.d("添加消息到发送超时管理器，当前管理器消息数：" + mMsgTimeoutMap.size());
    }

    /***
     * 移除并返回等待确认的消息，停止其重发定时器；不存在时返回 null
     */
    public IMMessage remove(String msgId) {
        if (msgId == null || msgId.isEmpty()) {
            return null;
        }
        MsgTimeoutTimer timer = mMsgTimeoutMap.remove(msgId);
        if (timer == null) {
            return null;
        }
        // The timer is cancelled before the message is returned, so no further resend happens for
        // it.
        timer.cancel();
        return timer.getMsg();
    }

    public boolean contains(String msgId) {
        return msgId != null && mMsgTimeoutMap.containsKey(msgId);
    }

    public int size() {
        return mMsgTimeoutMap.size();
    }

    /***
     * 重连认证成功后：把尚未确认的消息立即重发一次
     */
    public synchronized void onResetConnected() {
        // Each pending message is sent once more, and its entry stays in the map until it is
        // acknowledged.
        for (MsgTimeoutTimer timer : mMsgTimeoutMap.values()) {
            timer.sendMsg();
        }
    }

    public ActiveTriggerPingManager getMsgSendFailPingManager() {
        return mMsgSendFailPingManager;
    }

    public void clear() {
        // Timers are cancelled before the map is cleared, so none keeps running after losing its
        // entry.
        for (MsgTimeoutTimer timer : mMsgTimeoutMap.values()) {
            timer.cancel();
        }
        mMsgTimeoutMap.clear();
        mMsgSendFailPingManager.clear();
    }
}
