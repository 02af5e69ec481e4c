/*
 * Assembles a long-press menu as a list of action-code and string-resource pairs through one
 * shared instance. reset records the message type and whether the message can be acted on, and
 * drops earlier entries. The add methods append the entries whose conditions hold, and build
 * copies them into an unmodifiable list that hasMenu and getMenus read. Because the instance keeps
 * this state between calls, reset, the adds and build must run in that order, with one menu built
 * at a time.
 */
package unnamed;

import androidx.annotation.StringRes;

import com.lorbedor.im.chat.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds the long-press menu of one chat message. reset starts a menu for a message type and
 * whether the message was fully sent (canOperate); each add call adds its entry only when it
 * applies to that message; build fixes the list that MessageMenuPopUp then shows.
 *
 * Action codes, as the chat screen handles them: 289 copy, 290 forward, 291 delete, 292 recall,
 * 293 quote, 294 save to favourites, 295 multi-select, 296 links, 297 translate, 304 hide
 * translation, 306 add sticker, 307 similar stickers, 308 play on the earpiece.
 */
public final class MessageMenuBuilder {

    public static final int ACTION_COPY = 289;
    public static final int ACTION_FORWARD = 290;
    public static final int ACTION_DELETE = 291;
    public static final int ACTION_WITHDRAW = 292;
    public static final int ACTION_QUOTE = 293;
    public static final int ACTION_COLLECT = 294;
    public static final int ACTION_MULTI_SELECT = 295;
    public static final int ACTION_URL = 296;
    public static final int ACTION_TRANSLATE = 297;
    public static final int ACTION_RESET_TRANSLATE = 304;
    public static final int ACTION_STICKERS_COLLECT = 306;
    public static final int ACTION_STICKERS_SIMILAR = 307;
    public static final int ACTION_EAR = 308;

    private static final MessageMenuBuilder INSTANCE = new MessageMenuBuilder();

    /**
     * Entries collected since reset; build moves them into menus and empties this list.
     */
    private final List<MenuItem> pending = new ArrayList<>();
    /**
     * Stays empty until build, so hasMenu is false for a menu that was reset but not yet built.
     */
    private List<MenuItem> menus = Collections.emptyList();
    private int msgType;
    private boolean canOperate;

    private MessageMenuBuilder() {
    }

    public static MessageMenuBuilder getInstance() {
        return INSTANCE;
    }

    public MessageMenuBuilder reset(int msgType, boolean canOperate) {
        this.msgType = msgType;
        this.canOperate = canOperate;
        pending.clear();
        menus = Collections.emptyList();
        return this;
    }

    /**
     * Types 0, 10 and 500 count as text for the copy and translation entries.
     */
    private boolean isText() {
        return msgType == 0 || msgType == 10 || msgType == 500;
    }

    /**
     * Types 12 and 21 count as stickers for the two sticker entries.
     */
    private boolean isStickers() {
        return msgType == 12 || msgType == 21;
    }

    /**
     * Forwarding is limited to these types; quoting allows these plus 6 and 500.
     */
    private boolean isForwardable() {
        return msgType == 0 || msgType == 1 || msgType == 2 || msgType == 3 || msgType == 4 || msgType == 5
                || msgType == 10 || msgType == 12 || msgType == 18 || msgType == 21;
    }

    /**
     * A false condition adds nothing, so entries keep their call order with the unmet ones left
     * out. The builder is returned for chaining.
     */
    private MessageMenuBuilder add(boolean condition, int action, @StringRes int text) {
        if (condition) {
            pending.add(new MenuItem(action, text));
        }
        return this;
    }

    /**
     * Copy ignores canOperate, so the text of an unsent message can still be copied.
     */
    public MessageMenuBuilder addCopy() {
        return add(isText(), ACTION_COPY, R.string.chat_menu_copy);
    }

    public MessageMenuBuilder addForward() {
        return add(canOperate && isForwardable(), ACTION_FORWARD, R.string.chat_menu_forward);
    }

    /**
     * Delete is offered for every message, sent or not.
     */
    public MessageMenuBuilder addDelete() {
        return add(true, ACTION_DELETE, R.string.chat_menu_delete);
    }

    /**
     * Recall needs both a fully sent message and the caller's own check, passed in as canWithdraw.
     */
    public MessageMenuBuilder addWithdraw(boolean canWithdraw) {
        return add(canOperate && canWithdraw, ACTION_WITHDRAW, R.string.chat_menu_withdraw);
    }

    public MessageMenuBuilder addQuote() {
        // Example: type 6 is not forwardable but is still quotable.
        boolean quotable = isForwardable() || msgType == 6 || msgType == 500;
        return add(canOperate && quotable, ACTION_QUOTE, R.string.chat_menu_quote);
    }

    public MessageMenuBuilder addCollect() {
        boolean collectable = msgType == 0 || msgType == 10 || msgType == 1 || msgType == 2 || msgType == 5;
        return add(canOperate && collectable, ACTION_COLLECT, R.string.chat_menu_collect);
    }

    public MessageMenuBuilder addMultiSelect() {
        // Like delete, multi-select is offered for every type, sent or not.
        return add(true, ACTION_MULTI_SELECT, R.string.chat_menu_multi_select);
    }

    /**
     * The links entry depends only on the caller's hasUrls, not on the type or on canOperate.
     */
    public MessageMenuBuilder addUrl(boolean hasUrls) {
        return add(hasUrls, ACTION_URL, R.string.chat_menu_url);
    }

    /**
     * Earpiece playback is offered only for type 4, sent or not.
     */
    public MessageMenuBuilder addEar() {
        return add(msgType == 4, ACTION_EAR, R.string.chat_menu_ear);
    }

    public MessageMenuBuilder addResetTranslate(boolean showsTranslation) {
        // Hiding a translation is offered for text that shows one, even when the message cannot be
        // acted on.
        return add(isText() && showsTranslation, ACTION_RESET_TRANSLATE, R.string.chat_menu_reset_translate);
    }

    /**
     * Translate is offered for text that has no translation yet and shows no translation state.
     */
    public MessageMenuBuilder addTranslate(boolean hasTranslation, boolean showsTranslation) {
        return add(canOperate && isText() && !hasTranslation && !showsTranslation, ACTION_TRANSLATE, R.string.chat_menu_translate);
    }

    public MessageMenuBuilder addStickersCollect() {
        return add(canOperate && isStickers(), ACTION_STICKERS_COLLECT, R.string.chat_menu_stickers_collect);
    }

    /**
     * Similar stickers also needs isStickersSet from the caller.
     */
    public MessageMenuBuilder addStickersSimilar(boolean isStickersSet) {
        return add(canOperate && isStickers() && isStickersSet, ACTION_STICKERS_SIMILAR, R.string.chat_menu_stickers_similar);
    }

    public void build() {
        // Copying the list keeps the one already handed out from changing when pending is cleared
        // or refilled.
        menus = Collections.unmodifiableList(new ArrayList<>(pending));
        pending.clear();
    }

    public boolean hasMenu() {
        return !menus.isEmpty();
    }

    /**
     * The entries fixed by the last build, in the order they were added.
     */
    public List<MenuItem> getMenus() {
        return menus;
    }

    /**
     * One menu entry: the action code the chat screen handles and the string resource of its
     * label.
     */
    public static final class MenuItem {
        public final int action;
        @StringRes
        public final int text;

        public MenuItem(int action, @StringRes int text) {
            this.action = action;
            this.text = text;
        }
    }
}
