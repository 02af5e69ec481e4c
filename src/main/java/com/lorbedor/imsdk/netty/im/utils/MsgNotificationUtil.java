/*
 * Updates the local conversation for a delivered message and decides whether to alert the user.
 * createOrUpdateConversation starts a task for an unknown target, or upserts the existing
 * conversation, raising unread only for others' messages whose send status is not 4.
 * playSoundOrNotify alerts for others' messages when notifications are enabled and the
 * conversation is not do-not-disturb, saving the message conversation from the notification
 * callback only in the background. playSoundOrNotifyWithCallRequest updates the conversation only
 * for requests.
 */
package com.lorbedor.imsdk.netty.im.utils;

import com.lorbedor.imsdk.db.greendao.ConversationEntity;
import com.lorbedor.imsdk.netty.model.MsgBean;

import unnamed.ConversationDao;
import unnamed.ConversationManager;
import unnamed.PushManager2;
import unnamed.SdkManager;

public class MsgNotificationUtil {
    private static ConversationEntity createOrUpdateConversation(MsgBean model, String targetId, String nickName, String avatar, boolean messageMode, boolean isMe) {
        ConversationEntity conversation = ConversationManager.getInstance().getConversation(targetId);
        if (conversation == null) {
            SdkManager.getInstance().startTask(targetId, messageMode);
        } else {
            // For example, someone else's message with send status 4 updates the conversation
            // without raising unread; my own messages never raise it.
            boolean increaseUnread = !isMe && model.getSendStatus() != 4;

            if (messageMode) {
                conversation = ConversationManager.getInstance().updateConversationOnReceive(model, targetId, nickName, avatar, increaseUnread);
            } else {
                if (isMe) {
                    conversation = ConversationManager.getInstance().upsertConversation(model, targetId, "", "", false);
                } else {
                    conversation = ConversationManager.getInstance().upsertConversation(model, targetId, nickName, avatar, increaseUnread);
                }
            }

            conversation.setLastMsgId(model.getsMsgId());
            conversation.setLastMessage(model);
            conversation.setDialogTime(model.getLocalSendTime());
            ConversationDao.saveConversation(conversation);
        }
        // Returns null when no conversation existed, which suppresses any alert in
        // playSoundOrNotify.
        return conversation;
    }


    /**
     * messageMode = false 表示单聊
     */
    public static void playSoundOrNotify(MsgBean model, String targetId, String nickName, String avatar, boolean messageMode, boolean isMe) {
        ConversationEntity entity = createOrUpdateConversation(model, targetId, nickName, avatar, messageMode, isMe);
        if (!isMe && SdkManager.getInstance().getConfig().isNotifyEnabled() && entity != null && !entity.isDnd()) {
            if (!PushManager2.isAppInForeground(SdkManager.getInstance().getContext())) {
                PushManager2.getInstance().playNotification(SdkManager.getInstance().getContext(), SdkManager.getInstance().getConfig().getSoundRes(), SdkManager.getInstance().getConfig().getVibrateRes(), () -> ConversationDao.saveMessageConversation(model));
            } else {
                // In the foreground the sound plays only when targetId has no cached user, and no
                // save callback is passed.
                if (!SdkManager.getInstance().hasCachedUser(targetId)) {
                    PushManager2.getInstance().playNotification(SdkManager.getInstance().getContext(), SdkManager.getInstance().getConfig().getSoundRes(), SdkManager.getInstance().getConfig().getVibrateRes(), null);
                }
            }
        }
    }

    public static void playSoundOrNotifyWithCallRequest(MsgBean model, String targetId, boolean messageMode, boolean isMe, boolean isRequest) {
        if (isRequest) {
            createOrUpdateConversation(model, targetId, "", "", messageMode, isMe);
        } else {
            // Non-request calls only start a task for an unknown target and never upsert an
            // existing conversation.
            if (ConversationManager.getInstance().getConversation(targetId) == null) {
                SdkManager.getInstance().startTask(targetId, messageMode);
            }
        }

        if (!isMe && !PushManager2.isAppInForeground(SdkManager.getInstance().getContext())) {
            ConversationDao.saveMessageConversation(model);
        }
    }
}
