/*
 * Keeps the recent-chat list as one comma-joined string in its own SharedPreferences file, and
 * rewrites the whole string on each entry.
 */
package unnamed;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Ids of the chats the user opened most recently, newest first, kept across launches. Entering a
 * chat moves it to the front; the list keeps at most MAX_RECORDS chats.
 */
public final class ChatRecordManager {

    public static final int MAX_RECORDS = 20;
    private static final String SP_NAME = "chat_record";
    private static final String KEY_RECENT = "recent_chat_ids";
    private static final ChatRecordManager INSTANCE = new ChatRecordManager();

    private ChatRecordManager() {
    }

    public static ChatRecordManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so two concurrent calls cannot interleave their read-modify-write of the stored
     * string.
     */
    public synchronized void enterChat(String chatId) {
        if (TextUtils.isEmpty(chatId)) {
            return;
        }
        SPUtils sp = SPUtils.getInstance(SP_NAME);
        String stored = sp.getString(KEY_RECENT, "");
        List<String> ids = new ArrayList<>();
        if (!TextUtils.isEmpty(stored)) {
            ids.addAll(Arrays.asList(stored.split(",")));
        }
        // Removing first keeps ids unique: entering c with stored "a,c,b" gives "c,a,b", not a
        // duplicate.
        ids.remove(chatId);
        ids.add(0, chatId);
        // Trims from the tail, dropping the oldest chats once more than MAX_RECORDS remain.
        while (ids.size() > MAX_RECORDS) {
            ids.remove(ids.size() - 1);
        }
        sp.put(KEY_RECENT, TextUtils.join(",", ids));
    }
}
