package unnamed;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.lorbedor.imsdk.netty.model.MsgBean;
import com.lorbedor.imsdk.netty.model.TextMsgContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Helpers for the @ mentions of text messages. In the stored text a mention is the user's uid
 * between two MENTION_MARK characters (U+000B); the names go in the message's
 * at-info ({"uid": "name"}), and "-1" stands for everyone.
 */
public final class MsgTypeChecker {

    public static final char MENTION_MARK = '\u000b';
    public static final String AT_ALL_UID = "-1";
    /** Keys of one entry of the @ list the input bar hands over. */
    public static final String KEY_UID = "uid";
    public static final String KEY_NAME = "name";

    private MsgTypeChecker() {
    }

    private static String marker(String uid) {
        return MENTION_MARK + uid + MENTION_MARK;
    }

    /**
     * Fills msg from the typed text and the @ list: each "@name" typed for an entry becomes that
     * user's mention marker, and the entries become the at-info and the at users.
     */
    public static void parseAtContent(TextMsgContent msg, String text,
                                      List<HashMap<String, Object>> atList) {
        String content = text == null ? "" : text;
        JsonObject atInfo = new JsonObject();
        List<TextMsgContent.AtUser> atUsers = new ArrayList<>();
        for (HashMap<String, Object> entry : atList) {
            Object uidValue = entry.get(KEY_UID);
            if (uidValue == null) {
                continue;
            }
            String uid = String.valueOf(uidValue);
            Object nameValue = entry.get(KEY_NAME);
            String name = nameValue == null ? "" : String.valueOf(nameValue);
            int at = content.indexOf("@" + name);
            if (at >= 0 && !name.isEmpty()) {
                content = content.substring(0, at) + marker(uid) + content.substring(at + name.length() + 1);
            }
            if (!atInfo.has(uid)) {
                atInfo.addProperty(uid, name);
                atUsers.add(new TextMsgContent.AtUser(uid, name));
            }
        }
        msg.setContent(content);
        msg.setAtInfo(atInfo.toString());
        msg.setAtUsers(atUsers);
    }

    /**
     * The text of a text message as a preview shows it, each mention written "@name".
     *
     * @param translated true for the translation when there is one
     * @param emptyText  what to show for a message without text content
     */
    public static String describeMessage(MsgBean msg, boolean translated, String emptyText) {
        TextMsgContent content = msg == null ? null : msg.getTextMsgContent();
        if (content == null) {
            return emptyText == null ? "" : emptyText;
        }
        String text = translated ? content.getRealShowContent() : content.getContent();
        if (text == null) {
            text = "";
        }
        if (text.indexOf(MENTION_MARK) < 0) {
            return text;
        }
        List<TextMsgContent.AtUser> atUsers = content.getAtUsers();
        if (atUsers != null) {
            for (TextMsgContent.AtUser user : atUsers) {
                text = text.replace(marker(user.getUid()), "@" + (user.getName() == null ? "" : user.getName()));
            }
        }
        // A mention whose user is not in the at-info keeps no marker characters.
        return text.replace(String.valueOf(MENTION_MARK), "");
    }

    /**
     * True for a message that mentions the signed-in user or everyone: the targets that "jump to
     * the @ message" stops at.
     */
    public static boolean isLocateTarget(MsgBean msg) {
        TextMsgContent content = msg == null ? null : msg.getTextMsgContent();
        if (content == null || content.getAtUsers() == null) {
            return false;
        }
        String selfUid = AppConfig.getInstance().getLoginInfo() == null ? null
                : AppConfig.getInstance().getLoginInfo().getUserUID();
        for (TextMsgContent.AtUser user : content.getAtUsers()) {
            if (AT_ALL_UID.equals(user.getUid())
                    || (!TextUtils.isEmpty(selfUid) && selfUid.equals(user.getUid()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces every mention of uid in builder with replacement.
     *
     * @return how many mentions were replaced
     */
    public static int replaceMentions(SpannableStringBuilder builder, String replacement, String uid) {
        String marker = marker(uid);
        int count = 0;
        int from = 0;
        while (true) {
            int at = builder.toString().indexOf(marker, from);
            if (at < 0) {
                break;
            }
            builder.replace(at, at + marker.length(), replacement);
            from = at + replacement.length();
            count++;
        }
        return count;
    }
}
