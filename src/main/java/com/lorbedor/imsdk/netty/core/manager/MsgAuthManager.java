/*
 * Keeps authentication messages in a concurrent map keyed by their msgId, so they can later be
 * fetched, checked or removed by that id.
 */
package com.lorbedor.imsdk.netty.core.manager;

import com.lorbedor.imsdk.proto.message.IMAuthMessage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/***
 * 鉴权消息管理
 */
public class MsgAuthManager {

    //保存鉴权消息
    private Map<String, IMAuthMessage> mAuthMessageMap = new ConcurrentHashMap<String, IMAuthMessage>();

    /***
     * 添加鉴权消息进入池子
     */
    public void add(IMAuthMessage msg) {
        // Null messages are ignored rather than stored.
        if (msg == null) {
            return;
        }
        String msgId = msg.getMsgId();
        // Another message with the same msgId replaces the earlier one.
        mAuthMessageMap.put(msgId, msg);
    }

    /**
     * 根据msgId获取鉴权消息
     */
    public IMAuthMessage get(String msgId) {
        return mAuthMessageMap.get(msgId);
    }

    /***
     * 清空池子
     */
    public void clear() {
        mAuthMessageMap.clear();
    }

    /***
     * 判断池子是否包含鉴权消息
     */
    public boolean haveMessage(String msgId) {
        return mAuthMessageMap.containsKey(msgId);
    }

    /***
     * 从池子中移除鉴权消息
     */
    public IMAuthMessage remove(String msgId) {
        // Returns null when no message is stored under the id.
        IMAuthMessage message = mAuthMessageMap.remove(msgId);
        return message;
    }
}
