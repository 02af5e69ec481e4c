/*
 * Runs when the red envelope popup reports it was opened. It marks the status callback's message
 * as read and saves it under the activity's chat id, then refreshes that message in the chat. The
 * message is marked read before it is saved, so the stored copy carries the read flag.
 */
package com.lorbedor.im.chat.activity;

import com.lorbedor.im.chat.pop.red.RedEnvelopePop;

import unnamed.ChatMessageManager;

/**
 * 红包收款监听器
 */
public class RedEnvelopeListener implements RedEnvelopePop.RedEnvelopeOpenListener {

    public final RedPacketStatusCallback callback;

    public RedEnvelopeListener(RedPacketStatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onOpened() {
        callback.msg.setIsRead(1);
        ChatMessageManager.getInstance().saveMessage(callback.msg, callback.chatActivity.chatId);
        ChatActivity.notifyMsgChanged(callback.chatActivity, callback.msg);
    }
}
