/*
 * Runs once per chat that has a message but no conversation row. It asks the server for the group
 * or friend profile, then builds a ConversationEntity. Under a class-wide lock, it reads the
 * chat's newest stored message, counts unread peer messages and saves the row. Any exception is
 * logged instead of thrown, and onDone always runs last, so the caller's pending entry is released
 * even on failure.
 */
package unnamed;

import android.text.TextUtils;

import com.hjq.http.model.ResponseClass;
import com.lorbedor.imsdk.db.greendao.ConversationEntity;
import com.lorbedor.imsdk.db.greendao.GroupEntity;
import com.lorbedor.imsdk.http.HttpData;
import com.lorbedor.imsdk.http.SDKHttpEngine;
import com.lorbedor.imsdk.http.api.FriendInfoApi;
import com.lorbedor.imsdk.http.api.GroupGetInfoApi;
import com.lorbedor.imsdk.netty.model.MsgBean;

/**
 * Creates the conversation for a chat that got a message but has no conversation yet: the
 * group's name and avatar (GroupGetInfoApi) or the friend's remark or nickname and avatar
 * (FriendInfoApi) are fetched, the conversation is stored with the chat's newest stored message
 * and the conversation watchers are told. onDone runs at the end in every case, so SdkManager can
 * take the chat off its pending list.
 */
public class PendingTask implements Runnable {
    public String targetId;
    public boolean isGroup;
    public Runnable onDone;

    public PendingTask(String targetId, boolean isGroup, Runnable onDone) {
        this.targetId = targetId;
        this.isGroup = isGroup;
        this.onDone = onDone;
    }

    @Override
    public void run() {
        try {
            // Skips an empty target and a chat whose conversation already exists. This keeps a
            // task that arrives after the row was made from creating a second one.
            if (!TextUtils.isEmpty(targetId) && ConversationManager.getInstance().getConversation(targetId) == null) {
                createConversation();
            }
        } catch (Exception e) {
            ImLogger.error("conversation for " + targetId + " not created: " + e);
        } finally {
            // In finally, so onDone runs after success, after the skip above and after any
            // exception.
            if (onDone != null) {
                onDone.run();
            }
        }
    }

    private void createConversation() throws Exception {
        // SDKHttpEngine.post returns the reply directly, so this task waits on the network on its
        // own thread.
        String uid = SdkManager.getInstance().getConfig().getUserUid();
        String name = null;
        String avatar = null;
        if (isGroup) {
            HttpData<GroupEntity> reply = SDKHttpEngine.post(
                    new GroupGetInfoApi().setUserUid(uid).setGroupId(targetId),
                    new ResponseClass<HttpData<GroupEntity>>() {
                    });
            // A failed or empty reply leaves name and avatar null; the conversation is still
            // saved, just without them.
            if (reply != null && reply.isSucceed() && reply.getData() != null) {
                name = reply.getData().getGroupName();
                avatar = reply.getData().getGroupAvatar();
            }
        } else {
            HttpData<FriendInfoApi.Response> reply = SDKHttpEngine.post(
                    new FriendInfoApi().setUserUid(uid).setFriendUserUid(targetId),
                    new ResponseClass<HttpData<FriendInfoApi.Response>>() {
                    });
            if (reply != null && reply.isSucceed() && reply.getData() != null) {
                FriendInfoApi.Response friend = reply.getData();
                // A non-empty remark wins over the nickname, e.g. remark "Mum" with nickname
                // "lily" gives "Mum", and an empty remark gives "lily".
                name = TextUtils.isEmpty(friend.getRemarks()) ? friend.getNickname() : friend.getRemarks();
                avatar = friend.getAvatar();
            }
        }
        ConversationEntity conversation = new ConversationEntity();
        conversation.setMyId(uid);
        // The server's own senders have their helper conversations: join applications (5), payment notices (6).
        conversation.setDialogType(isGroup ? 1 : "100008".equals(targetId) ? 5 : "100009".equals(targetId) ? 6 : 0);
        conversation.setPeerUid(targetId);
        conversation.setUserName(name);
        conversation.setAvatar(avatar);
        conversation.setPinnedTime(0L);
        conversation.setDnd(false);
        // Read, counted and saved in one step, which a message being stored and filed into its row
        // (ChatMessageDispatcher) can't split: it would be counted here and again there.
        synchronized (PendingTask.class) {
            MsgBean last = ChatMessageManager.getInstance().getLastMessage(targetId);
            if (last != null) {
                conversation.setLastMsgId(last.getsMsgId());
                conversation.setLastMessage(last);
                // Uses the newest message's local send time, or now when that time is null.
                conversation.setDialogTime(last.getLocalSendTime() == null ? System.currentTimeMillis() : last.getLocalSendTime());
                // Every message of the chat from the peer counts, those that came while this ran too.
                int unread = 0;
                for (MsgBean msg : ChatMessageManager.getInstance().getMessagesSince(targetId, targetId, 0)) {
                    // Own messages and messages with send status 4 are left out. For example,
                    // three peer messages and one own message give an unread count of 3.
                    if (!msg.isMeSend() && msg.getSendStatus() != 4) {
                        unread++;
                    }
                }
                conversation.setUnReadCount(unread);
            } else {
                // With no stored message, the row gets no last message and an unread count left at
                // the entity's default, and is dated now.
                conversation.setDialogTime(System.currentTimeMillis());
            }
            ConversationDao.save(conversation);
        }
    }
}
