/*
 * Reads one page of a chat's history from ChatMessageManager on the calling thread, then posts it
 * with the isLast and success flags to the SDK main handler.
 */
package unnamed;

import android.text.TextUtils;

import com.lorbedor.imsdk.netty.model.MsgBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a chat's stored history, oldest first, for the chat screen to show in place of its list:
 * the newest page when oldestTime is 0, otherwise every message from oldestTime (the send time of
 * the oldest message shown) on. Group messages get their senders' group cards. isLast tells that
 * nothing older is stored.
 */
public class MessageListTask implements Runnable {
    public String chatId;
    public boolean isGroup;
    public long oldestTime;
    public MessageListCallback callback;

    public MessageListTask(String chatId, boolean isGroup, long oldestTime, MessageListCallback callback) {
        this.chatId = chatId;
        this.isGroup = isGroup;
        this.oldestTime = oldestTime;
        this.callback = callback;
    }

    @Override
    public void run() {
        List<MsgBean> page = new ArrayList<>();
        // isLast starts true, so an empty result or a failed load reports that no older history
        // exists.
        boolean isLast = true;
        boolean success = false;
        try {
            if (!TextUtils.isEmpty(chatId)) {
                // A non-positive oldestTime loads the first page through the load methods. A
                // positive one asks for everything from that time up to Long.MAX_VALUE, with no
                // count limit.
                if (oldestTime <= 0) {
                    page = isGroup
                            ? ChatMessageManager.getInstance().loadGroupMessages(true, 0L, chatId)
                            : ChatMessageManager.getInstance().loadSingleMessages(true, 0L, chatId);
                } else {
                    page = isGroup
                            ? ChatMessageManager.getInstance().queryGroupMessages(oldestTime, Long.MAX_VALUE, chatId, Integer.MAX_VALUE)
                            : ChatMessageManager.getInstance().querySingleMessages(oldestTime, Long.MAX_VALUE, chatId, Integer.MAX_VALUE);
                }
                if (!page.isEmpty()) {
                    // The oldest loaded message's time decides isLast: a missing time counts as
                    // last, and otherwise one stored message before it means more remains.
                    // Example: a first time of 1000 searches 0 to 999.
                    Long first = page.get(0).getLocalSendTime();
                    isLast = first == null || ChatMessageManager.getInstance()
                            .querySingleMessages(0L, first - 1, chatId, 1).isEmpty();
                }
                // success stays false for an empty chat id, so the callback gets an empty list
                // with ok false.
                success = true;
            }
        } catch (Exception e) {
            ImLogger.error("history of " + chatId + " not loaded: " + e);
        }
        // Effectively final copies for the posted lambda.
        List<MsgBean> messages = page;
        boolean last = isLast;
        boolean ok = success;
        SdkManager.getInstance().getMainHandler().post(() -> {
            if (callback != null) {
                callback.onMessagesReceived(messages, last, ok);
            }
        });
    }
}
