/*
 * Filters a chat's stored messages by time window, type and sender or keyword, then posts them to
 * the listener through the SDK main handler. run calls query on the calling thread. query turns
 * targetTime into a time range, fetches the whole range from ChatMessageManager with no count
 * limit, keeps the messages that matches accepts and finally trims them to the page size. The
 * setters must be called before run, since query reads the fields only then.
 */
package unnamed;

import android.text.TextUtils;

import com.lorbedor.imsdk.netty.model.MsgBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Looks up stored messages of one chat and hands them, oldest first, to the listener on the main
 * thread.
 * <ul>
 * <li>query type 2: the chat's images and videos (message types 1 and 2); keywords are the
 * senders to keep (the media history's sender filter), empty for all.</li>
 * <li>query type 3: text messages holding any of the keywords (all text messages when there are
 * none), from targetTime on when one is set.</li>
 * <li>other types: messages around targetTime, older than it for direction 0 and newer for any
 * other direction (all when no time is set); keywords are the senders to keep.</li>
 * </ul>
 * A page size above 0 keeps only that many, the ones nearest to targetTime (the newest when no
 * time is set).
 */
public class MessageQueryTask implements Runnable {
    public String dialogId;
    public int direction;
    public MessageQueryListener listener;
    public int pageSize;
    public Set<String> keywords;
    public int queryType;
    public String targetTime;

    public MessageQueryTask(String dialogId, int direction, MessageQueryListener listener) {
        this.dialogId = dialogId;
        this.direction = direction;
        this.listener = listener;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setKeywords(Set<String> keywords) {
        this.keywords = keywords;
    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }

    public void setTargetTime(String targetTime) {
        this.targetTime = targetTime;
    }

    @Override
    public void run() {
        List<MsgBean> found = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(dialogId)) {
                found = query();
            }
        } catch (Exception e) {
            ImLogger.error("message query of " + dialogId + " failed: " + e);
        }
        List<MsgBean> result = found;
        SdkManager.getInstance().getMainHandler().post(() -> {
            if (listener != null) {
                listener.onResult(result);
            }
        });
    }

    private List<MsgBean> query() {
        // An unset or unparsable targetTime gives 0, meaning no anchor, and the range then spans
        // all stored messages.
        long time = parseTime(targetTime);
        long from = 0L;
        long to = Long.MAX_VALUE;
        // Type 3 reads from the anchor on and includes it; other types except 2 leave the anchor
        // out. Example: time 5000 with direction 0 asks for 0 to 4999, while any other direction
        // asks for 5001 and up.
        if (queryType == 3) {
            from = Math.max(0L, time);
        } else if (queryType != 2 && time > 0) {
            if (direction == 0) {
                to = time - 1;
            } else {
                from = time + 1;
            }
        }
        // Whether the chat is a group is derived from the dialog id, not passed in.
        boolean isGroup = SdkRequestTask.isGroupChat(dialogId);
        List<MsgBean> all = isGroup
                ? ChatMessageManager.getInstance().queryGroupMessages(from, to, dialogId, Integer.MAX_VALUE)
                : ChatMessageManager.getInstance().querySingleMessages(from, to, dialogId, Integer.MAX_VALUE);
        // The store hands them over oldest first.
        List<MsgBean> kept = new ArrayList<>();
        for (MsgBean msg : all) {
            if (matches(msg)) {
                kept.add(msg);
            }
        }
        // Example: 50 matches with pageSize 20 keep items 0 to 19 for a forward query, and items
        // 30 to 49 otherwise.
        if (pageSize > 0 && kept.size() > pageSize) {
            // Keep the page nearest the anchor: after it for a forward query, else the newest.
            boolean forward = time > 0 && (queryType == 3 || (queryType != 2 && direction != 0));
            kept = forward ? new ArrayList<>(kept.subList(0, pageSize))
                    : new ArrayList<>(kept.subList(kept.size() - pageSize, kept.size()));
        }
        return kept;
    }

    private boolean matches(MsgBean msg) {
        boolean noKeywords = keywords == null || keywords.isEmpty();
        // Type 2 keeps images and videos, filtered by sender uid when keywords are given.
        if (queryType == 2) {
            return (msg.getMessageType() == 1 || msg.getMessageType() == 2)
                    && (noKeywords || keywords.contains(msg.getFromRealUid()));
        }
        if (queryType == 3) {
            // Only message type 0 with parsed text content is searched.
            if (msg.getMessageType() != 0 || msg.getTextMsgContent() == null) {
                return false;
            }
            String text = msg.getTextMsgContent().getContent();
            if (noKeywords) {
                return true;
            }
            if (text == null) {
                return false;
            }
            // Matching is a case-sensitive substring search, an empty keyword never matches, and
            // one hit is enough.
            for (String keyword : keywords) {
                if (!TextUtils.isEmpty(keyword) && text.contains(keyword)) {
                    return true;
                }
            }
            return false;
        }
        // Other types filter only by sender uid, since the time window was applied in the query.
        return noKeywords || keywords.contains(msg.getFromRealUid());
    }

    /** targetTime as epoch milliseconds; 0 when it is unset or not a number. */
    private static long parseTime(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0L;
        }
        try {
            // Surrounding spaces are ignored, and a value such as "12a" falls back to 0.
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
