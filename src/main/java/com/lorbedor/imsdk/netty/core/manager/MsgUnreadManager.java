/*
 * Holds messages that are still awaiting confirmation, in a concurrent map keyed by the msgId of
 * each message's chat payload.
 */
package com.lorbedor.imsdk.netty.core.manager;

import com.lorbedor.imsdk.proto.message.IMMessage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/***
 * 未确认消息管理
 */
public class MsgUnreadManager {
    private Map<String, IMMessage> mMsgUnreadMap = new ConcurrentHashMap<String, IMMessage>();

    public void add(IMMessage msg) {
        if (msg == null) {
            return;
        }
        // The key comes from the inner chat message, not the outer wrapper; a later message with
        // the same chat msgId replaces the earlier one.
        String mMsgId = msg.getChatMessage().getMsgId();
        mMsgUnreadMap.put(mMsgId, msg);
    }

    public IMMessage get(String msgId) {
        return mMsgUnreadMap.get(msgId);
    }

    public boolean haveMessage(String msgId) {
        return mMsgUnreadMap.containsKey(msgId);
    }

    public IMMessage remove(String msgId) {
        return mMsgUnreadMap.remove(msgId);
    }
}
