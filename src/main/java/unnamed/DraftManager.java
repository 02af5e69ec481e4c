/*
 * Keeps each chat's unsent input in two places: the text goes on the conversation through
 * ConversationManager, and the full draft (text plus @ mention info) goes into a preferences file
 * as JSON, keyed by chat id. saveDraft writes both places and getDraft reads the JSON back.
 */
package unnamed;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.lorbedor.imsdk.netty.model.TextMsgContent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Unsent input of each chat, kept when the chat closes and put back when it opens again. The text
 * is the conversation's draft, which its row shows. A draft is stored here as the JSON of a
 * TextMsgContent as well, so its @ mentions come back with it (TextMsgContent.from reads it).
 */
public final class DraftManager {

    private static final String SP_NAME = "chat_draft";
    private static final DraftManager INSTANCE = new DraftManager();

    private DraftManager() {
    }

    public static DraftManager getInstance() {
        return INSTANCE;
    }

    /**
     * Saves the input of a chat; blank input removes the chat's draft.
     */
    public void saveDraft(String chatId, String text, ArrayList<HashMap<String, Object>> atInfo) {
        // An empty chat id would become an empty preferences key, so nothing is saved for it.
        if (TextUtils.isEmpty(chatId)) {
            return;
        }
        SPUtils sp = SPUtils.getInstance(SP_NAME);
        // Whitespace-only input counts as blank, so typing only spaces clears the draft instead of
        // saving it.
        boolean blank = text == null || text.trim().isEmpty();
        // The conversation keeps the text (its row shows it), the at-info stays here beside it.
        if (ConversationManager.getInstance().setDraft(chatId, blank ? "" : text) != null) {
            // The updated conversation is reloaded and announced only when setDraft answers
            // non-null.
            ConversationDao.notifyConversationUpdated(ConversationManager.getInstance().loadConversation(chatId, 0));
        }
        // The conversation's draft has already been set to "" at this point, so removing the JSON
        // keeps both places empty together.
        if (blank) {
            sp.remove(chatId);
            return;
        }
        TextMsgContent content = TextMsgContent.obtain(text, atInfo);
        sp.put(chatId, new Gson().toJson(content));
    }

    /**
     * The stored draft JSON of a chat, or "" when it has none.
     */
    public String getDraft(String chatId) {
        if (TextUtils.isEmpty(chatId)) {
            return "";
        }
        // This is the raw JSON of a TextMsgContent, not the plain text, so callers must parse it.
        return SPUtils.getInstance(SP_NAME).getString(chatId, "");
    }
}
