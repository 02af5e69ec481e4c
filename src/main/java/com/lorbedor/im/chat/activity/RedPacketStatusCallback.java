/*
 * Handles the server's answer about one red packet's status. The status, the packet type and
 * whether the current user sent it decide the result. Either the packet id is dropped from the red
 * packet cache, or RedEnvelopePop is shown. A null result or null data does nothing. The callback
 * keeps the activity, message and content so that RedEnvelopeListener can mark the message read
 * once the popup is opened.
 */
package com.lorbedor.im.chat.activity;

import com.lorbedor.base.http.HttpData;
import com.lorbedor.im.chat.api.RedPacketStatusApi;
import com.lorbedor.im.chat.pop.red.RedEnvelopePop;
import com.lorbedor.imsdk.netty.model.MsgBean;
import com.lorbedor.imsdk.netty.model.RedPackMsgContent;

import unnamed.ChatMessageManager;
import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.RedPacketCacheManager;
import unnamed.XPopupBuilder;

/**
 * 红包状态查询回调
 */
public class RedPacketStatusCallback extends HttpCallback<HttpData<RedPacketStatusApi.Result>> {
    public final ChatActivity chatActivity;
    public final String packetId;
    public final MsgBean msg;
    public final RedPackMsgContent content;

    public RedPacketStatusCallback(ChatActivity chatActivity, GenericTypeHolder lifecycle, String packetId, MsgBean msg, RedPackMsgContent content) {
        super(lifecycle);
        this.chatActivity = chatActivity;
        this.packetId = packetId;
        this.msg = msg;
        this.content = content;
    }

    @Override
    public void onSucceed(HttpData<RedPacketStatusApi.Result> result) {
        if (result != null && result.getData() != null) {
            int redPacketStatus = result.getData().getRedPacketStatus();
            // Status 2 is the only branch that also marks the message read, saves it and refreshes
            // its row; the other removal branches only drop the cache entry.
            if (redPacketStatus == 2) {
                RedPacketCacheManager.getInstance().getStore().remove(packetId);
                msg.setIsRead(1);
                ChatMessageManager.getInstance().saveMessage(msg, chatActivity.chatId);
                ChatActivity.notifyMsgChanged(chatActivity, msg);
            } else if (redPacketStatus == 1 && content.getType() == 1 && content.getSendUserId().equals(chatActivity.userUid)) {
                RedPacketCacheManager.getInstance().getStore().remove(packetId);
            } else if ((content.getSendUserId().equals(chatActivity.userUid) && (redPacketStatus != 1))) {
                RedPacketCacheManager.getInstance().getStore().remove(packetId);//缓存移除
            } else if (redPacketStatus == 3 && content.getType() == 1) {
                RedPacketCacheManager.getInstance().getStore().remove(packetId);
            } else {
                //不是群聊，刷新一下单聊的头像昵称
                if (!chatActivity.isGroup && msg.getFromRealUid().equals(chatActivity.chatId)) {
                    msg.setFromAvatar(chatActivity.chatAvatar);
                    msg.setFromRealName(chatActivity.chatName);
                }
                // Touching outside does not dismiss the popup, and the listener gets this callback
                // to reach the message and the activity.
                new XPopupBuilder.Builder(chatActivity).setDismissOnTouchOutside(false).setHasShadowBg(false).asCustom(new RedEnvelopePop(chatActivity, redPacketStatus, msg, chatActivity.isGroup, new RedEnvelopeListener(this))).show();
            }
        }
    }
}
