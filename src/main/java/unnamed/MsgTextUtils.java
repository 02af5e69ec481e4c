/*
 * Static helpers turn a MsgBean into display strings and file paths, and fit text into a TextView.
 * Summaries switch on the message type and return localized labels plus a detail from the content.
 * Text messages are handed to MsgTypeChecker, and group system notices are built from a
 * display-type sentence and the operated users' names. Path helpers prefer a local file when it
 * exists on disk and otherwise fall back to the remote path. The view helpers measure with the
 * view's own paint and width, so they only shorten text once the view has a width.
 */
package unnamed;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;

import com.lorbedor.imsdk.netty.model.CardMsgContent;
import com.lorbedor.imsdk.netty.model.FileMsgContent;
import com.lorbedor.imsdk.netty.model.GeoMsgContent;
import com.lorbedor.imsdk.netty.model.MsgBean;
import com.lorbedor.imsdk.netty.model.SystemMsgContent;

import com.lorbedor.im.chat.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Texts and paths taken from chat messages for previews, quotes, playback and the chat header.
 */
public final class MsgTextUtils {

    /**
     * A single character appended after a shortened prefix, so the ellipsis adds exactly one char
     * to every candidate the prefix search measures.
     */
    private static final String ELLIPSIS = "\u2026";

    private MsgTextUtils() {
    }

    /**
     * Thumbnail and original of a media message: first the thumbnail, second the file. Each is
     * the local copy when it exists on disk, otherwise the remote path.
     */
    public static Pair<String, String> getLocalPath(MsgBean msg) {
        // A null message gives two empty strings, so callers can test isEmpty without null checks.
        if (msg == null) {
            return new Pair<>("", "");
        }
        // The local copy wins only when its path is non-empty and the file exists; otherwise the
        // remote path is used, with null turned into "".
        String thumb = existing(msg.getLocalFileThumbPath()) ? msg.getLocalFileThumbPath() : nonNull(msg.getThumbPath());
        String file = existing(msg.getLocalFilePath()) ? msg.getLocalFilePath() : nonNull(msg.getFilePath());
        return new Pair<>(thumb, file);
    }

    /**
     * Address a thumbnail is loaded from: the path itself, or "" when there is none.
     */
    public static String getThumbUrl(String thumbPath) {
        return toLocalPath(thumbPath);
    }

    /**
     * A path as a loader takes it: an existing local file as an absolute path, anything else
     * (a URL) unchanged; null becomes "".
     */
    public static String toLocalPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        if (path.startsWith("file://")) {
            String local = path.substring("file://".length());
            return new File(local).exists() ? local : path;
        }
        return path;
    }

    /**
     * Text of a text message, each mention written "@name". With preferTranslation the shown
     * translation (local, then server) wins over the original text. Non-text messages give "".
     */
    public static String getTextContent(MsgBean msg, boolean preferTranslation) {
        return MsgTypeChecker.describeMessage(msg, preferTranslation, "");
    }

    /**
     * Place name of a location message followed by its address, or "".
     */
    public static String getGeoContent(MsgBean msg) {
        // A null message and a message without location content both give "".
        GeoMsgContent geo = msg == null ? null : msg.getGeoMsgContent();
        if (geo == null) {
            return "";
        }
        String name = nonNull(geo.getName());
        String details = nonNull(geo.getDetails());
        // Name and details are joined by one space only when both are present; with one missing,
        // the other is returned alone, so name "Park" with empty details gives "Park".
        if (name.isEmpty()) {
            return details;
        }
        return details.isEmpty() ? name : name + " " + details;
    }

    /**
     * Name and size in bytes of a file message; the message's own file name and 0 when it has no
     * file content.
     */
    public static Pair<String, Long> getFileInfo(MsgBean msg) {
        if (msg == null) {
            return new Pair<>("", 0L);
        }
        FileMsgContent file = msg.getFileMsgContent();
        if (file == null) {
            return new Pair<>(nonNull(msg.getFileName()), 0L);
        }
        // An empty name in the file content falls back to the message's file name, while the size
        // still comes from the file content.
        String name = TextUtils.isEmpty(file.getName()) ? nonNull(msg.getFileName()) : file.getName();
        return new Pair<>(name, file.getSize());
    }

    /**
     * The person on a contact card: first the uid, second the nickname. Without card content the
     * sender is given when fallbackToSender, else two empty strings.
     */
    public static Pair<String, String> getCardInfo(MsgBean msg, boolean fallbackToSender) {
        CardMsgContent card = msg == null ? null : msg.getCardMsgContent();
        // Card content wins even when fallbackToSender is true, so the sender is used only when
        // the card content is missing.
        if (card != null) {
            return new Pair<>(nonNull(card.getId()), nonNull(card.getNickName()));
        }
        if (fallbackToSender && msg != null) {
            return new Pair<>(nonNull(msg.getFromRealUid()), nonNull(msg.getFromRealName()));
        }
        return new Pair<>("", "");
    }

    /**
     * The person a tap on a message opens: first the name, second the uid. With preferCard a
     * contact card's person is given, otherwise (or without card content) the sender.
     */
    public static Pair<String, String> getSenderInfo(MsgBean msg, boolean preferCard) {
        if (msg == null) {
            return new Pair<>("", "");
        }
        // With preferCard false the card is ignored entirely, so the sender is returned even for
        // card messages.
        CardMsgContent card = preferCard ? msg.getCardMsgContent() : null;
        if (card != null) {
            // Unlike getCardInfo, the pair order here is name first and uid second.
            return new Pair<>(nonNull(card.getNickName()), nonNull(card.getId()));
        }
        return new Pair<>(nonNull(msg.getFromRealName()), nonNull(msg.getFromRealUid()));
    }

    /**
     * Same as getSenderInfo.
     */
    public static Pair<String, String> getSenderPair(MsgBean msg, boolean preferCard) {
        return getSenderInfo(msg, preferCard);
    }

    /**
     * One line for a message in a list: the text of text messages (translation first), the
     * operated users of a system notice, a notice's title, and a short label of the kind (with
     * the file name, place, card name, red packet's remark or group notice's text) for everything
     * else; a call record by its kind (voice or video).
     */
    public static String getSummary(Context context, MsgBean msg) {
        if (msg == null) {
            return "";
        }
        // The switch is on the raw message type. Types 0, 10 and 500 share the text path, and any
        // type not listed returns the raw content string.
        switch (msg.getMessageType()) {
            case 0:
            case 10:
            case 500:
                // Translation is preferred, so a translated message previews in its translated
                // text.
                return getTextContent(msg, true);
            case 1:
                return context.getString(R.string.chat_quote_content_image);
            case 2:
                return context.getString(R.string.chat_quote_content_video);
            case 3:
                return context.getString(R.string.chat_quote_content_geo) + getGeoContent(msg);
            case 4:
                return context.getString(R.string.chat_quote_content_voice);
            case 5:
                return context.getString(R.string.chat_quote_content_file) + getFileInfo(msg).first;
            case 6:
                // getCardInfo is called without the sender fallback, so a card message lacking
                // card content shows only the label.
                return context.getString(R.string.chat_quote_content_card) + getCardInfo(msg, false).second;
            case 8:
                return context.getString(R.string.chat_quote_content_recall);
            case 14:
                return context.getString(R.string.chat_quote_content_red_packet)
                        + (msg.getRedPackMsgContent() == null ? "" : nonNull(msg.getRedPackMsgContent().getRemark()));
            case 16:
                return context.getString(R.string.chat_quote_content_group_notice)
                        + (msg.getGroupNoticeMsgContent() == null ? "" : nonNull(msg.getGroupNoticeMsgContent().getNoticeContent()));
            case 17:
                return context.getString(R.string.chat_quote_content_shake);
            case 19:
                // System notices of type 19 show their title alone, with no label prefix.
                return msg.getSystemNoticeMessage() == null ? "" : nonNull(msg.getSystemNoticeMessage().getTitle());
            case 20:
                // A call record without call event data is labelled as a voice call.
                return context.getString(msg.getBizCallEvent() != null && msg.getBizCallEvent().isVideo()
                        ? R.string.chat_quote_content_video_call : R.string.chat_quote_content_voice_call);
            case 12:
            case 21:
                return context.getString(R.string.chat_quote_content_stickers);
            case 18:
                return context.getString(R.string.chat_quote_content_forward);
            case 100:
                // 214 from the join-application sender asks to join; a group's own (message mode 1) invites.
                if (msg.getDisplayType() == 214 && msg.getMessage_mode() != 1) {
                    // The applicant's nickname fills the join-application sentence.
                    return context.getString(R.string.chat2_apply_to_group, nonNull(msg.getFromNickName()));
                }
                // Display type 600 gets the payment notice title; every other display type goes
                // through getSystemText.
                return msg.getDisplayType() == 600 ? context.getString(R.string.chat_payment_notice_title) : getSystemText(msg);
            default:
                return nonNull(msg.getContent());
        }
    }

    /**
     * A group's system notice as the sentence DisplayType gives its kind, the operated users' names
     * filled in (an invitation names those its sender invited); a kind of no sentence gives the names.
     */
    private static String getSystemText(MsgBean msg) {
        SystemMsgContent content = msg.getSystemMsgContent();
        // sentence is a string resource id, or 0 when the display type has no sentence.
        int sentence = systemSentence(msg.getDisplayType());
        List<String> names = new ArrayList<>();
        if (content != null && content.getOperatedUsers() != null) {
            for (SystemMsgContent.UserInfo user : content.getOperatedUsers()) {
                // For invitation sentences the real sender is dropped from the names, so operated
                // users [sender, A, B] give "A, B". Other sentences keep every operated user.
                if (sentence != R.string.chat_system_invited || !TextUtils.equals(user.getUid(), msg.getFromRealUid())) {
                    names.add(nonNull(user.getName()));
                }
            }
        }
        // The sentence is formatted with two arguments: the joined names, then the sender's
        // nickname.
        if (sentence != 0) {
            return StringUtils.getString(sentence, TextUtils.join(", ", names), nonNull(msg.getFromNickName()));
        }
        // Without a sentence the names are shown joined by ", ", and with no names at all the raw
        // content is shown.
        return names.isEmpty() ? nonNull(msg.getContent()) : TextUtils.join(", ", names);
    }

    /** The sentence of a group's system notice by its display type (see DisplayType); 0 for none. */
    private static int systemSentence(int displayType) {
        // Several codes share one sentence. Any code not listed returns 0, which getSystemText
        // treats as no sentence.
        switch (displayType) {
            case 200:
            case 2001:
            case 214:
                return R.string.chat_system_invited;
            case 215:
            case 2151:
            case 2152:
            case 2153:
            case 2154:
            case 2155:
                return R.string.chat_system_joined;
            case 203:
                return R.string.chat_system_left;
            case 204:
                return R.string.chat_system_removed;
            case 205:
                return R.string.chat_msg_group_del_already;
            case 206:
                return R.string.chat_system_new_owner;
            case 2061:
                return R.string.chat_system_new_owner_me;
            case 207:
                return R.string.chat_group_estoppel;
            case 2071:
                return R.string.chat_system_unmuted_all;
            case 221:
                return R.string.chat_system_muted;
            case 2211:
                return R.string.chat_system_unmuted;
            case 2212:
                return R.string.chat_group_estoppel_single_forever;
            case 2213:
                return R.string.chat_system_unmuted_me;
            case 211:
                return R.string.chat_system_manager;
            case 2111:
                return R.string.chat_system_manager_no_more;
            case 216:
            case 2031:
                return R.string.chat_msg_group_quit_by_me;
            case 2041:
                return R.string.chat_msg_group_quite_already;
            default:
                return 0;
        }
    }

    /**
     * Shows content followed by suffix in at most maxLines lines of the view's current width,
     * shortening the content with an ellipsis so the suffix always stays visible. Call after
     * layout (for example from view.post); with no width yet the full text is set.
     */
    public static void setQuoteText(TextView view, String content, String suffix, int maxLines) {
        // maxLines below 1 is raised to 1, so 0 or a negative count still allows one line.
        fitWithSuffix(view, content, suffix, Math.max(1, maxLines));
    }

    /**
     * Shows a name with a suffix such as a member count "(12)" on one line, shortening the name
     * so the suffix stays visible. extraPx is kept free at the end of the line.
     */
    public static void showNicknameSuffix(TextView view, String name, String suffix, int extraPx) {
        if (view == null) {
            return;
        }
        // The usable width is the view width minus both paddings and extraPx, and a negative
        // extraPx counts as 0. Before layout this is 0 or less, and the full text is set
        // unshortened.
        int width = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight() - Math.max(0, extraPx);
        fitWithSuffix(view, name, suffix, 1, width);
    }

    private static void fitWithSuffix(TextView view, String content, String suffix, int maxLines) {
        if (view == null) {
            return;
        }
        // Uses the whole content width between the paddings, with nothing reserved at the end.
        int width = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        fitWithSuffix(view, content, suffix, maxLines, width);
    }

    private static void fitWithSuffix(TextView view, String content, String suffix, int maxLines, int width) {
        // Null content or suffix is treated as "", so a null suffix simply shortens the content
        // with a trailing ellipsis.
        String text = nonNull(content);
        String tail = nonNull(suffix);
        // Text that fits, or a view with no width yet, is set whole without an ellipsis.
        if (width <= 0 || fits(view.getPaint(), text + tail, width, maxLines)) {
            view.setText(text + tail);
            return;
        }
        // Longest prefix of the content that still fits with the ellipsis and the suffix.
        int low = 0;
        int high = text.length();
        while (low < high) {
            // mid rounds up so that low = mid always advances; when high is low + 1, a
            // rounded-down mid would equal low and loop forever. For a 10-char content whose
            // longest fitting prefix is 6: mid 5 fits (low 5), mid 8 fails (high 7), mid 6 fits
            // (low 6), mid 7 fails (high 6), which leaves 6.
            int mid = (low + high + 1) / 2;
            if (fits(view.getPaint(), text.substring(0, mid) + ELLIPSIS + tail, width, maxLines)) {
                low = mid;
            } else {
                high = mid - 1;
            }
        }
        // If not even the ellipsis and suffix alone fit, low stays 0 and they are set anyway, so
        // the suffix is always shown but may overflow.
        view.setText(text.substring(0, low) + ELLIPSIS + tail);
    }

    private static boolean fits(TextPaint paint, String text, int width, int maxLines) {
        // One line is checked by measured width alone, without a layout. More lines build a
        // StaticLayout at this width and count its wrapped lines.
        if (maxLines == 1) {
            return paint.measureText(text) <= width;
        }
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .build();
        return layout.getLineCount() <= maxLines;
    }

    private static boolean existing(String path) {
        // Empty paths are rejected before any file-system check.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
