/*
 * Delivers IM client events to listeners on the main thread. Connection state changes go to every
 * registered connect-status callback. Message send outcomes (attached, success, failure, cancel,
 * progress) go to one callback for the message's target, chat or group, chosen by message type.
 * Success and the two-argument failure first refresh the stored conversation, and success also
 * records the server message id through SdkManager. A temp-message row is inserted on attach for
 * chat types, and for types 0 and 10 when translateStatus is 1, and is removed on success.
 * Incoming messages go to every receiver in SdkManager's user map.
 */
package com.lorbedor.imsdk.netty.im.utils;

import android.util.ArrayMap;

import com.lorbedor.imsdk.db.greendao.ConversationEntity;
import com.lorbedor.imsdk.db.greendao.GroupEntity;
import com.lorbedor.imsdk.db.greendao.MessageTempEntity;
import com.lorbedor.imsdk.netty.im.callback.ImClientConnectStatusCallback;
import com.lorbedor.imsdk.netty.model.MsgBean;

import unnamed.ChatMessageReceiver;
import unnamed.ConversationDao;
import unnamed.ConversationManager;
import unnamed.DatabaseHelper;
import unnamed.GroupDbManager;
import unnamed.ImClientManager;
import unnamed.OnlineStatusListener;
import unnamed.SdkManager;

/**
 * 回调工具类，维护回调回执
 */
public class CallbackUtils {


    /**
     * 连接成功的回调
     */
    public static void onConnectedCallback(final boolean hasAuth) {
        // The callback list is read from ImClientManager when the runnable runs, not when this
        // method is called, so a listener registered in between is still told.
        CThreadPoolExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (ImClientManager.getInstance().getConnectStatusCallbacks() == null)
                    return;
                // Null entries are skipped so one empty slot does not stop the rest; each
                // remaining callback receives hasAuth unchanged.
                for (ImClientConnectStatusCallback callback : ImClientManager.getInstance().getConnectStatusCallbacks()) {
                    if (callback == null) continue;
                    callback.onConnected(hasAuth);
                }
            }
        });
    }

    /**
     * 连接中的回调
     */
    public static void onConnectingCallback() {
        CThreadPoolExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (ImClientManager.getInstance().getConnectStatusCallbacks() == null)
                    return;
                for (ImClientConnectStatusCallback callback : ImClientManager.getInstance().getConnectStatusCallbacks()) {
                    if (callback == null) continue;
                    callback.onConnecting();
                }
            }
        });
    }

    /**
     * 连接失败的回调
     */
    public static void onConnectFailedCallback() {
        CThreadPoolExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (ImClientManager.getInstance().getConnectStatusCallbacks() == null)
                    return;
                for (ImClientConnectStatusCallback callback : ImClientManager.getInstance().getConnectStatusCallbacks()) {
                    if (callback == null) continue;
                    callback.onConnectFailed();
                }
            }
        });
    }

    /**
     * token过期回调
     */
    public static void onTokenExpiredCallback() {
        // Listeners are told on the same path as the other connection events; this method itself
        // clears no state and does not touch the connection.
        CThreadPoolExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (ImClientManager.getInstance().getConnectStatusCallbacks() == null)
                    return;
                for (ImClientConnectStatusCallback callback : ImClientManager.getInstance().getConnectStatusCallbacks()) {
                    if (callback == null) continue;
                    callback.onTokenExpired();
                }
            }
        });

    }

    /**
     * 更新消息状态
     */
    public static void attachCallback(final MsgBean model, boolean isUpdate) {
        //添加到主线程队列
        CThreadPoolExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Types 0 and 10 with translateStatus 1 take an early path that records a temp
                // message and tells the group callback; with any other translateStatus they fall
                // to the group branch below, which records nothing.
                if (model.getMessageType() == 0 || model.getMessageType() == 10){
                    if (model.getTranslateStatus() == 1) {
                        DatabaseHelper.getInstance().insertTempMessage(new MessageTempEntity(model.getTargetId(), model.getFp()));
                        // With no callback for this target, the temp row is still written but
                        // nobody is notified.
                        if (ImClientManager.getInstance().getGroupCallback(model.getTargetId()) == null)
                            return;
                        ImClientManager.getInstance().getGroupCallback(model.getTargetId()).onAttached(model);
                        return;
                    }
                }

                // Any type outside 0, 10, 12, 18 and 21 counts as a chat message; for example type
                // 5 records a temp row and goes to the chat callback with isUpdate, while type 12
                // goes to the group callback, which never receives isUpdate.
                if (model.getMessageType() != 0 &&
                        model.getMessageType() != 10 &&
                        model.getMessageType() != 18 &&
                        model.getMessageType() != 12 &&
                        model.getMessageType() != 21) {
                    DatabaseHelper.getInstance().insertTempMessage(new MessageTempEntity(model.getTargetId(), model.getFp()));
                    if (ImClientManager.getInstance().getChatCallback(model.getTargetId()) == null)
                        return;
                    ImClientManager.getInstance().getChatCallback(model.getTargetId()).onAttached(model, isUpdate);
                } else {
                    if (ImClientManager.getInstance().getGroupCallback(model.getTargetId()) == null)
                        return;
                    ImClientManager.getInstance().getGroupCallback(model.getTargetId()).onAttached(model);
                }
            }
        });
    }

    /**
     * 更新消息状态
     */
    public static void successCallback(final MsgBean model) {
        CThreadPoolExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The null check runs inside the runnable, so a null model is dropped before any
                // database or callback work.
                if (model == null)
                    return;
                // The conversation, temp table and user attribute are all updated before the
                // callback lookup, so they change even when no callback is registered for the
                // target.
                updateConversation(model);
                // The entity is built from the same targetId and fp pair that attachCallback
                // inserted.
                DatabaseHelper.getInstance().removeTempMessage(new MessageTempEntity(model.getTargetId(), model.getFp()));
                // Stores the server message id (sMsgId) against the target; receiveMessageCallback
                // does the same for incoming messages.
                SdkManager.getInstance().setUserAttr(model.getTargetId(), model.getsMsgId());
                if (model.getMessageType() != 0 &&
                        model.getMessageType() != 10 &&
                        model.getMessageType() != 18 &&
                        model.getMessageType() != 12 &&
                        model.getMessageType() != 21) {

                    if (ImClientManager.getInstance().getChatCallback(model.getTargetId()) == null)
                        return;
                    ImClientManager.getInstance().getChatCallback(model.getTargetId()).onSuccess(model);
                } else {
                    if (ImClientManager.getInstance().getGroupCallback(model.getTargetId()) == null)
                        return;
                    ImClientManager.getInstance().getGroupCallback(model.getTargetId()).onSuccess(model);
                }
            }
        });
    }

    /**
     * 更新消息取消状态
     */
    public static void cancelCallback(final MsgBean model) {
        // Cancellation always goes to the chat callback, whatever the message type, and touches
        // neither the conversation nor the temp table.
        CThreadPoolExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (ImClientManager.getInstance().getChatCallback(model.getTargetId()) == null)
                    return;
                ImClientManager.getInstance().getChatCallback(model.getTargetId()).onCanceled(model);
            }
        });
    }

    /**
     * 推送消息给相关的usermap
     */
    public static void receiveMessageCallback(final MsgBean model, final String title) {
        // Posted through SdkManager's main handler rather than CThreadPoolExecutor; the user
        // attribute is set before any receiver is told.
        SdkManager.getInstance().getMainHandler().post(() -> {
            SdkManager.getInstance().setUserAttr(model.getTargetId(), model.getsMsgId());
            ArrayMap<String, ChatMessageReceiver> userMap = SdkManager.getInstance().getUserMap();
            // Every receiver in the user map gets the message and title, whatever its targetId;
            // null values are skipped.
            for (String key : userMap.keySet()) {
                ChatMessageReceiver receiver = userMap.get(key);
                if (receiver == null)
                    continue;
                receiver.onMessageReceived(model, title);
            }

        });

    }

    /**
     * 更新消息失败状态
     */
    public static void failCallback(final MsgBean model) {
        // This overload goes to the group callback regardless of message type, passes null as the
        // throwable and leaves the conversation untouched.
        CThreadPoolExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (ImClientManager.getInstance().getGroupCallback(model.getTargetId()) == null)
                    return;
                ImClientManager.getInstance().getGroupCallback(model.getTargetId()).onError(model, null);
            }
        });
    }

    /**
     * 更新消息失败状态
     */
    public static void failCallback(final MsgBean model, final Throwable throwable) {
        // Same type-based routing as successCallback, but the temp row stays in place and no user
        // attribute is set.
        CThreadPoolExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (model == null)
                    return;
                updateConversation(model);
                if (model.getMessageType() != 0 &&
                        model.getMessageType() != 10 &&
                        model.getMessageType() != 18 &&
                        model.getMessageType() != 12 &&
                        model.getMessageType() != 21) {
                    if (ImClientManager.getInstance().getChatCallback(model.getTargetId()) == null)
                        return;
                    ImClientManager.getInstance().getChatCallback(model.getTargetId()).onError(model, throwable);
                } else {
                    if (ImClientManager.getInstance().getGroupCallback(model.getTargetId()) == null)
                        return;
                    ImClientManager.getInstance().getGroupCallback(model.getTargetId()).onError(model, throwable);
                }
            }
        });
    }

    /**
     * 更新会话状态
     */
    private static void updateConversation(MsgBean model) {
        // With no stored conversation, only startTask is called and nothing is written here;
        // otherwise the conversation is refreshed through ConversationManager, stamped with this
        // message and saved.
        ConversationEntity conversation = ConversationManager.getInstance().getConversation(model.getTargetId());
        // message_mode 为 1 时按群聊处理
        boolean messageMode = model.getMessage_mode() == 1;
        if (conversation == null) {
            SdkManager.getInstance().startTask(model.getTargetId(), messageMode);
        } else {
            GroupEntity groupEntity = GroupDbManager.getInstance().queryGroup(model.getTargetId());
            // Name and avatar default to empty strings when no group row exists, and they are used
            // only in the group branch below.
            String groupName = "";
            String groupAvatar = "";
            if (groupEntity != null) {
                groupName = groupEntity.getGroupName();
                groupAvatar = groupEntity.getGroupAvatar();
            }
            if (messageMode) {
                // Every branch here passes false as the last argument, whereas MsgNotificationUtil
                // computes that flag from the sender and send status.
                conversation = ConversationManager.getInstance().updateConversationOnReceive(model, model.getTargetId(), groupName, groupAvatar, false);
            } else {
                if (model.isMeSend()) {
                    conversation = ConversationManager.getInstance().upsertConversation(model, model.getTargetId(), "", "", false);
                } else {
                    conversation = ConversationManager.getInstance().upsertConversation(model, model.getTargetId(), model.getFromNickName(), model.getFromAvatar(), false);
                }
            }

            // The entity returned by the manager must be non-null here, since it is dereferenced
            // directly before being stamped with this message's id, body and local send time.
            conversation.setLastMsgId(model.getsMsgId());
            conversation.setLastMessage(model);
            conversation.setDialogTime(model.getLocalSendTime());
            ConversationDao.saveConversation(conversation);
        }
    }

    /**
     * 更新在线状态
     *
     * @param isOnline true表示上线 ,false 表示下线
     */
    public static void updateOnlineStatus(boolean isOnline, String uuiid, String sessionId) {
        SdkManager.getInstance().getMainHandler().post(() -> {
            // Each non-null listener receives isOnline, uuiid and sessionId exactly as passed.
            for (OnlineStatusListener listener : ImClientManager.getInstance().getOnlineStatusListeners()) {
                if (listener == null) continue;
                listener.onOnlineStatusChanged(isOnline, uuiid, sessionId);
            }
        });

    }

    /**
     * 更新消息进度
     */
    public static void progressCallback(MsgBean model, long total, long completedSize) {
        CThreadPoolExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Progress goes only to the chat callback; total and completedSize pass through
                // unchanged, with no percentage computed here.
                if (ImClientManager.getInstance().getChatCallback(model.getTargetId()) == null)
                    return;
                ImClientManager.getInstance().getChatCallback(model.getTargetId()).onProgress(model, total, completedSize);
            }
        });
    }
}
