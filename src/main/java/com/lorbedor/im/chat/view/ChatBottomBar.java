/*
 * Hosts the whole chat input area in one vertical layout. The screen wires it up through
 * attachRecyclerView, setContentView and the two listeners, and gets every user action back
 * through ChatBottomListener or OnChatBottomMenuClickListener. setVoiceMode, toggleMenuPanel and
 * showStickersPanel switch between text, voice and the panels, and the send button takes the more
 * button's place once there is text. Mentions live in atEntries: insertAtMember and restoreDraft
 * fill it, and getAtInfo checks it against the current text and drops names the user deleted.
 * ignoreTextChange is set around each edit made in code, so those edits never open the person
 * picker.
 */
package com.lorbedor.im.chat.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.bean.StickersBean;
import com.lorbedor.im.chat.fragment.LikeEmojiFragment;
import com.lorbedor.imsdk.netty.model.TextMsgContent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import unnamed.MsgTypeChecker;

/**
 * Input bar of the chat screen: text input with @ mentions, send button, hold-to-talk voice
 * recording, sticker search beside the panel of liked stickers (picks sent through
 * onStickersSend), the quote being replied to, a mute hint that replaces the input, and the
 * "more" panel of menu entries (media, calls, file, favourites, location, translation, red packet)
 * whose taps are reported by id.
 *
 * Typing "@" asks the screen to pick a person (ChatBottomListener.onCallClick); the picked person
 * is put back with insertAtMember and reported with the text on send, as maps with the keys
 * "uid", "name", "start" and "end".
 */
public class ChatBottomBar extends LinearLayout {

    public static final int MENU_MEDIA = 1000;
    public static final int MENU_VIDEO_CALL = 1001;
    public static final int MENU_VOICE_CALL = 1002;
    public static final int MENU_FILE = 1003;
    public static final int MENU_COLLECT = 1004;
    public static final int MENU_GEO = 1005;
    public static final int MENU_TRANSLATE = 1006;
    public static final int MENU_RED_PACKET = 1007;

    /**
     * Each row holds an id, a label string and an icon. buildMenus adds them to the grid in this
     * order, and onMenuClick receives the id.
     */
    private static final int[][] MENUS = {
            {MENU_MEDIA, R.string.chat_bar_menu_media, R.drawable.ic_chat_menu_media},
            {MENU_VIDEO_CALL, R.string.chat_bar_menu_video_call, R.drawable.ic_call_video},
            {MENU_VOICE_CALL, R.string.chat_bar_menu_voice_call, R.drawable.ic_call_audio},
            {MENU_FILE, R.string.chat_bar_menu_file, R.drawable.ic_chat_menu_file},
            {MENU_COLLECT, R.string.chat_bar_menu_collect, R.drawable.ic_chat_menu_collect},
            {MENU_GEO, R.string.chat_bar_menu_geo, R.drawable.ic_chat_menu_geo},
            {MENU_TRANSLATE, R.string.chat_bar_menu_translate, R.drawable.icon_chat_translator},
            {MENU_RED_PACKET, R.string.chat_bar_menu_red_packet, R.drawable.ic_chat_menu_red_packet},
    };

    /** Recordings shorter than this are dropped. */
    private static final long MIN_RECORD_MS = 1000L;
    /**
     * Keys of the mention maps; getAtInfo adds "start" and "end" to copies of these maps.
     */
    private static final String KEY_UID = "uid";
    private static final String KEY_NAME = "name";

    private TextView estoppelText;
    private View quoteArea;
    private TextView quoteName;
    private TextView quoteContent;
    private View inputArea;
    private ImageView leftMenu;
    private EditText input;
    private TextView recordButton;
    private TextView sendButton;
    private GridLayout menuGrid;
    private View stickersPanel;
    /**
     * Keyed by MENU_ id, so entries can be shown, hidden or handed to the screen after the grid is
     * built.
     */
    private final SparseArray<View> menuItems = new SparseArray<>();
    private final SparseArray<ImageView> menuIcons = new SparseArray<>();
    /**
     * Ids hidden through setItemEnabled, kept so refreshMenus can hide them again whenever the
     * panel opens.
     */
    private final Set<Integer> disabledMenus = new HashSet<>();
    /** People mentioned in the input, in the order they were added. */
    private final List<HashMap<String, Object>> atEntries = new ArrayList<>();

    private OnChatBottomMenuClickListener menuClickListener;
    private ChatBottomListener chatBottomListener;
    private OnClickListener extraLeftMenuClick;
    private RecyclerView attachedList;
    private View contentView;
    /**
     * True while the hold-to-talk button replaces the text input; the send button is never shown
     * then.
     */
    private boolean voiceMode;
    /**
     * Only read by onKeyboardHidden.
     */
    private boolean mEnableKeyboardChange = true;
    private boolean mEnabledRecyclerViewTouch = true;
    private boolean muted;
    /**
     * Set around edits made in code so onTextChanged does not treat an inserted "@" as typed by
     * the user.
     */
    private boolean ignoreTextChange;

    /**
     * Non-null only between a successful start and the next stopRecording, which uses it to tell
     * whether a recording is running.
     */
    private MediaRecorder recorder;
    private File recordFile;
    /**
     * Taken from elapsedRealtime, so changing the wall clock does not change the measured
     * duration.
     */
    private long recordStart;

    public ChatBottomBar(Context context) {
        this(context, null);
    }

    public ChatBottomBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatBottomBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.chat_bottom_bar, this, true);
        estoppelText = findViewById(R.id.chat_bar_estoppel_tv);
        quoteArea = findViewById(R.id.chat_bar_quote_area);
        quoteName = findViewById(R.id.chat_bar_quote_name_tv);
        quoteContent = findViewById(R.id.chat_bar_quote_content_tv);
        inputArea = findViewById(R.id.chat_bar_input_area);
        leftMenu = findViewById(R.id.chat_bar_left_iv);
        input = findViewById(R.id.chat_bar_input_et);
        recordButton = findViewById(R.id.chat_bar_record_tv);
        sendButton = findViewById(R.id.chat_bar_send_tv);
        menuGrid = findViewById(R.id.chat_bar_menu_grid);
        stickersPanel = findViewById(R.id.chat_bar_stickers_panel);
        // Menus are built before bindViews, so the entries exist before any listener can reach
        // them.
        buildMenus();
        bindViews();
    }

    private void buildMenus() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int[] menu : MENUS) {
            View item = inflater.inflate(R.layout.item_chat_bar_menu, menuGrid, false);
            ImageView icon = item.findViewById(R.id.iv_menu_icon);
            TextView name = item.findViewById(R.id.tv_menu_name);
            icon.setImageResource(menu[2]);
            name.setText(menu[1]);
            final int id = menu[0];
            item.setOnClickListener(v -> {
                if (menuClickListener != null) {
                    menuClickListener.onMenuClick(id);
                }
            });
            // Width 0 with weight 1 on both specs gives every entry an equal share of the grid.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            params.width = 0;
            item.setLayoutParams(params);
            menuGrid.addView(item);
            menuItems.put(id, item);
            menuIcons.put(id, icon);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindViews() {
        findViewById(R.id.chat_bar_quote_close_iv).setOnClickListener(v -> {
            hideQuote();
            if (chatBottomListener != null) {
                chatBottomListener.onQuoteCancel();
            }
        });
        leftMenu.setOnClickListener(v -> {
            // The extra listener runs after the mode has already switched.
            setVoiceMode(!voiceMode);
            if (extraLeftMenuClick != null) {
                extraLeftMenuClick.onClick(v);
            }
        });
        findViewById(R.id.chat_bar_stickers_iv).setOnClickListener(v -> {
            showStickersPanel();
            if (chatBottomListener != null) {
                chatBottomListener.onStickersSearch();
            }
        });
        findViewById(R.id.chat_bar_more_iv).setOnClickListener(v -> toggleMenuPanel());
        // The input is not cleared here; clearInput resets the text and the mentions.
        sendButton.setOnClickListener(v -> {
            if (chatBottomListener != null) {
                chatBottomListener.onTextSend(input.getText().toString(), getAtInfo());
            }
        });
        // Focusing the input closes both panels so they do not stay open under the keyboard.
        input.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                menuGrid.setVisibility(GONE);
                stickersPanel.setVisibility(GONE);
            }
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A single "@" typed by the user opens the person picker.
                if (!ignoreTextChange && count == 1 && s.charAt(start) == '@' && chatBottomListener != null) {
                    // Only one-character insertions are checked, so pasting text that contains "@"
                    // does not open the picker.
                    chatBottomListener.onCallClick();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSendButton();
            }
        });
        recordButton.setOnTouchListener(this::onRecordTouch);
    }

    private void updateSendButton() {
        // In voice mode the text does not matter: send stays hidden and more stays visible.
        boolean hasText = !TextUtils.isEmpty(input.getText());
        sendButton.setVisibility(hasText && !voiceMode ? VISIBLE : GONE);
        findViewById(R.id.chat_bar_more_iv).setVisibility(hasText && !voiceMode ? GONE : VISIBLE);
    }

    private void setVoiceMode(boolean voice) {
        voiceMode = voice;
        input.setVisibility(voice ? GONE : VISIBLE);
        recordButton.setVisibility(voice ? VISIBLE : GONE);
        leftMenu.setImageResource(voice ? R.drawable.ic_chat_bar_keyboard : R.drawable.ic_chat_bar_voice);
        // Entering voice mode closes the keyboard and the menu panel; leaving it only requests
        // focus for the input.
        if (voice) {
            KeyboardUtils.hideSoftInput(input);
            menuGrid.setVisibility(GONE);
        } else {
            input.requestFocus();
        }
        updateSendButton();
    }

    private void toggleMenuPanel() {
        // Opening the panel hides the keyboard and applies the disabled entries again. Opening or
        // closing, the stickers panel closes and the list scrolls to its end.
        boolean show = menuGrid.getVisibility() != VISIBLE;
        if (show) {
            KeyboardUtils.hideSoftInput(input);
            refreshMenus();
        }
        menuGrid.setVisibility(show ? VISIBLE : GONE);
        stickersPanel.setVisibility(GONE);
        scrollListToBottom();
    }

    /** The liked stickers under the input, hosted once by the screen's fragments. */
    private void showStickersPanel() {
        KeyboardUtils.hideSoftInput(input);
        menuGrid.setVisibility(GONE);
        stickersPanel.setVisibility(VISIBLE);
        // The context is cast, so the bar must sit in a FragmentActivity. The fragment is added
        // only while the container is empty, so repeated taps reuse it.
        FragmentManager fragments = ((FragmentActivity) getContext()).getSupportFragmentManager();
        if (fragments.findFragmentById(R.id.chat_bar_stickers_panel) == null) {
            fragments.beginTransaction().add(R.id.chat_bar_stickers_panel, LikeEmojiFragment.newInstance(0, item -> {
                if (chatBottomListener != null) {
                    chatBottomListener.onStickersSend(item);
                }
            })).commit();
        }
    }

    private void scrollListToBottom() {
        if (attachedList != null && attachedList.getAdapter() != null && attachedList.getAdapter().getItemCount() > 0) {
            // Posted so the scroll runs after the current layout pass; the item count is read
            // again when it runs.
            attachedList.post(() -> attachedList.scrollToPosition(attachedList.getAdapter().getItemCount() - 1));
        }
    }

    // ---------------------------------------------------------------- voice recording

    private boolean onRecordTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startRecording();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A y below zero means the finger has moved above the button's top edge.
                recordButton.setText(event.getY() < 0 ? R.string.chat_bar_release_to_cancel : R.string.chat_bar_hold_to_talk);
                return true;
            case MotionEvent.ACTION_UP:
                // Releasing above the button cancels.
                stopRecording(event.getY() >= 0);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture always discards the recording.
                stopRecording(false);
                return true;
            default:
                return false;
        }
    }

    private void startRecording() {
        Context context = getContext();
        // Without the permission it is requested and this press records nothing, so the user must
        // press again after granting it.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            if (context instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.RECORD_AUDIO}, 0);
            }
            return;
        }
        File dir = new File(context.getCacheDir(), "voice");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // Each recording gets a new file named by its start time; it is kept only when
        // stopRecording sends it.
        recordFile = new File(dir, "voice_" + System.currentTimeMillis() + ".m4a");
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(recordFile.getPath());
            mediaRecorder.prepare();
            mediaRecorder.start();
            // recorder is set only after start succeeds, so a failed setup leaves stopRecording
            // with nothing to stop.
            recorder = mediaRecorder;
            recordStart = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            // Any setup failure releases the recorder and deletes the partly made file.
            mediaRecorder.release();
            recorder = null;
            deleteRecordFile();
        }
    }

    private void stopRecording(boolean send) {
        recordButton.setText(R.string.chat_bar_hold_to_talk);
        MediaRecorder mediaRecorder = recorder;
        if (mediaRecorder == null) {
            return;
        }
        // Cleared first, so a second stop, for example from onDetachedFromWindow after ACTION_UP,
        // returns early.
        recorder = null;
        boolean ok = true;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // stop throws when nothing was recorded.
            ok = false;
        }
        mediaRecorder.release();
        // Example: a press held for 800 ms gives a duration of 800, below MIN_RECORD_MS, so the
        // file is deleted instead of sent.
        long duration = SystemClock.elapsedRealtime() - recordStart;
        if (send && ok && duration >= MIN_RECORD_MS && recordFile != null && chatBottomListener != null) {
            // The file is left in place for the listener; only a discarded recording is deleted
            // here.
            chatBottomListener.onVoiceRecorded(recordFile.getPath());
        } else {
            deleteRecordFile();
        }
    }

    private void deleteRecordFile() {
        if (recordFile != null && recordFile.exists()) {
            recordFile.delete();
        }
        recordFile = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops any recording still running when the bar leaves the window, and discards it.
        stopRecording(false);
    }

    // ---------------------------------------------------------------- screen wiring

    /**
     * Touches on the message list close the keyboard and the menu panel; they are swallowed while
     * list touches are disabled (setmEnabledRecyclerViewTouch(false)).
     */
    @SuppressLint("ClickableViewAccessibility")
    public ChatBottomBar attachRecyclerView(RecyclerView recyclerView) {
        attachedList = recyclerView;
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // Returning true takes every touch away from the list, so it neither scrolls nor
                // gets clicks.
                if (!mEnabledRecyclerViewTouch) {
                    return true;
                }
                // Only the first touch of a gesture closes the keyboard and panels; returning
                // false lets the list handle the touch as usual.
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    KeyboardUtils.hideSoftInput(input);
                    menuGrid.setVisibility(GONE);
                    stickersPanel.setVisibility(GONE);
                }
                return false;
            }
        });
        return this;
    }

    /**
     * The view holding the message list; it is kept so the list can follow the bar's height.
     */
    public ChatBottomBar setContentView(View view) {
        contentView = view;
        return this;
    }

    public void setmEnableKeyboardChange(boolean enable) {
        mEnableKeyboardChange = enable;
    }

    public void setmEnabledRecyclerViewTouch(boolean enabled) {
        mEnabledRecyclerViewTouch = enabled;
    }

    /**
     * Called by the screen when the soft keyboard closed; the list is brought back to its end so
     * the newest messages stay in view.
     */
    public void onKeyboardHidden() {
        // Does nothing until setContentView has been called, or while keyboard changes are
        // disabled.
        if (mEnableKeyboardChange && contentView != null) {
            scrollListToBottom();
        }
    }

    public void addLeftMenuClick(OnClickListener listener) {
        extraLeftMenuClick = listener;
    }

    public void setOnChatBottomMenuClickListener(OnChatBottomMenuClickListener listener) {
        menuClickListener = listener;
    }

    public void setChatBottomListener(ChatBottomListener listener) {
        chatBottomListener = listener;
    }

    // ---------------------------------------------------------------- menu panel

    public View getGeoMenuWidget() {
        return menuItems.get(MENU_GEO);
    }

    public View getVideoCallMenuWidget() {
        return menuItems.get(MENU_VIDEO_CALL);
    }

    public View getVoiceCallMenuWidget() {
        return menuItems.get(MENU_VOICE_CALL);
    }

    /**
     * The icon of the translation entry, which the screen swaps for on and off.
     */
    public ImageView getTranslateMenuWidget() {
        return menuIcons.get(MENU_TRANSLATE);
    }

    /**
     * A disabled entry is hidden until enabled again.
     */
    public void setItemEnabled(int id, boolean enabled) {
        // The id is stored even when no entry has it, but only an existing entry changes
        // visibility.
        if (enabled) {
            disabledMenus.remove(id);
        } else {
            disabledMenus.add(id);
        }
        View item = menuItems.get(id);
        if (item != null) {
            item.setVisibility(enabled ? VISIBLE : GONE);
        }
    }

    /**
     * Applies the disabled entries again after a setting changed; entries the screen hid itself
     * stay hidden.
     */
    public void refreshMenus() {
        // Only hides: an entry that was enabled again was already made visible by setItemEnabled.
        for (Integer id : disabledMenus) {
            View item = menuItems.get(id);
            if (item != null) {
                item.setVisibility(GONE);
            }
        }
    }

    // ---------------------------------------------------------------- input and mentions

    public EditText getInput() {
        return input;
    }

    public void setMaxLength(int maxLength) {
        // Replaces every existing input filter with this single length limit.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void clearInput() {
        // The flag keeps the clear from counting as typing; the mentions are dropped along with
        // the text.
        ignoreTextChange = true;
        input.setText("");
        ignoreTextChange = false;
        atEntries.clear();
    }

    /**
     * Puts "@name " at the cursor. When the user typed the "@" that opened the picker
     * (fromLongPress false and an "@" right before the cursor), that "@" is reused.
     */
    public void insertAtMember(String name, String uid, boolean fromLongPress) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        String safeName = name == null ? "" : name;
        Editable text = input.getText();
        // getSelectionStart is -1 when the input has no selection, so it is clamped to 0 and the
        // name goes at the start.
        int cursor = Math.max(0, input.getSelectionStart());
        // Example: text "hi @" with the cursor at 4 and fromLongPress false reuses the "@" and
        // inserts "Ann ", giving "hi @Ann ". From a long press "@Ann " is inserted instead.
        boolean reuseAt = !fromLongPress && cursor > 0 && text.charAt(cursor - 1) == '@';
        String insert = (reuseAt ? "" : "@") + safeName + " ";
        // Guarded so an inserted "@" does not reopen the picker.
        ignoreTextChange = true;
        text.insert(cursor, insert);
        ignoreTextChange = false;
        // Puts the cursor after the inserted space; Math.min keeps it inside the text if a length
        // filter cut the insert short.
        input.setSelection(Math.min(text.length(), cursor + insert.length()));
        addAtEntry(uid, safeName);
        if (voiceMode) {
            setVoiceMode(false);
        }
        KeyboardUtils.showSoftInput(input);
    }

    /**
     * Mentions a person chosen outside the picker (for example by long-pressing an avatar).
     */
    public void insertAtUser(String uid, String name) {
        insertAtMember(name, uid, true);
    }

    private void addAtEntry(String uid, String name) {
        for (HashMap<String, Object> entry : atEntries) {
            // Duplicates are found by uid only, so the first name stored for a uid is the one
            // getAtInfo searches for.
            if (uid.equals(entry.get(KEY_UID))) {
                return;
            }
        }
        HashMap<String, Object> entry = new HashMap<>();
        entry.put(KEY_UID, uid);
        entry.put(KEY_NAME, name);
        atEntries.add(entry);
    }

    /**
     * The mentioned people whose "@name" is still in the text, as maps with "uid", "name" and the
     * "start" and "end" offsets of the name after its "@", in the order of the text.
     */
    public ArrayList<HashMap<String, Object>> getAtInfo() {
        String text = input.getText().toString();
        ArrayList<HashMap<String, Object>> result = new ArrayList<>();
        // Longer names first, so a shorter name does not take the "@" of a longer one.
        List<HashMap<String, Object>> byLength = new ArrayList<>(atEntries);
        byLength.sort((a, b) -> String.valueOf(b.get(KEY_NAME)).length() - String.valueOf(a.get(KEY_NAME)).length());
        // taken holds "@" positions already claimed. In "@Anna @Ann", "@Anna" claims 0, so "@Ann"
        // skips 0 and is found at 6.
        Set<Integer> taken = new HashSet<>();
        Iterator<HashMap<String, Object>> it = byLength.iterator();
        while (it.hasNext()) {
            HashMap<String, Object> entry = it.next();
            String mark = "@" + entry.get(KEY_NAME);
            int index = text.indexOf(mark);
            // Each entry is matched once, at its first free position, so a person mentioned twice
            // is reported once.
            while (index >= 0 && taken.contains(index)) {
                index = text.indexOf(mark, index + 1);
            }
            // An index of -1 gives start 0, which means the name is no longer in the text.
            int start = index + 1;
            if (start > 0) {
                taken.add(index);
                // Copies the entry so the added offsets stay out of atEntries.
                HashMap<String, Object> at = new HashMap<>(entry);
                at.put("start", start);
                // end is exclusive: for "@Ann" at index 6, start is 7 and end is 10.
                at.put("end", start + String.valueOf(entry.get(KEY_NAME)).length());
                result.add(at);
            } else {
                // Removing from atEntries is allowed here because the loop runs over a copy; a
                // person whose name was deleted from the text is forgotten from then on.
                atEntries.remove(entry);
            }
        }
        // Puts the result back in text order after the search by name length.
        result.sort((a, b) -> (Integer) a.get("start") - (Integer) b.get("start"));
        return result;
    }

    /**
     * Puts a saved draft back: the mention marks in its text become "@name" again.
     */
    public void restoreDraft(String content, List<TextMsgContent.AtUser> atUsers) {
        String text = content == null ? "" : content;
        atEntries.clear();
        if (atUsers != null) {
            for (TextMsgContent.AtUser user : atUsers) {
                String name = user.getName() == null ? "" : user.getName();
                // Each uid wrapped in MENTION_MARK on both sides becomes "@" plus the name; marks
                // for uids not in atUsers are left as they are.
                text = text.replace(MsgTypeChecker.MENTION_MARK + user.getUid() + MsgTypeChecker.MENTION_MARK, "@" + name);
                addAtEntry(user.getUid(), name);
            }
        }
        // Guarded so setting the draft does not open the person picker.
        ignoreTextChange = true;
        input.setText(text);
        ignoreTextChange = false;
        input.setSelection(input.getText().length());
    }

    // ---------------------------------------------------------------- quote and mute

    public void showQuote(String fromName, String content) {
        quoteName.setText(fromName == null ? "" : fromName);
        quoteContent.setText(content == null ? "" : content);
        // While muted, the quote text is set but the area stays hidden.
        quoteArea.setVisibility(muted ? GONE : VISIBLE);
        input.requestFocus();
    }

    public void hideQuote() {
        quoteArea.setVisibility(GONE);
        quoteContent.setText("");
    }

    public TextView getQuoteContent() {
        return quoteContent;
    }

    /**
     * Replaces the input with a hint while the user may not send (muted).
     */
    public void showEstoppelHint(String hint) {
        muted = true;
        estoppelText.setText(hint);
        estoppelText.setVisibility(VISIBLE);
        inputArea.setVisibility(GONE);
        // Muting closes the quote, the menu panel and the keyboard, and discards any recording in
        // progress.
        quoteArea.setVisibility(GONE);
        menuGrid.setVisibility(GONE);
        KeyboardUtils.hideSoftInput(input);
        stopRecording(false);
    }

    /**
     * Updates the hint text, for example the remaining mute time.
     */
    public void setEstoppelText(String text) {
        estoppelText.setText(text);
    }

    public void hideEstoppelHint() {
        muted = false;
        estoppelText.setVisibility(GONE);
        // Unmuting shows the input again, but not the quote that showEstoppelHint closed.
        inputArea.setVisibility(VISIBLE);
    }

    public interface OnChatBottomMenuClickListener {
        /**
         * @param id one of the MENU_ ids
         */
        void onMenuClick(int id);
    }

    public interface ChatBottomListener {
        void onStickersSend(StickersBean stickersBean);

        void onQuoteCancel();

        /**
         * @param path the recorded AAC file in the app's cache
         */
        void onVoiceRecorded(String path);

        void onStickersSearch();

        /**
         * "@" was typed: the screen shows the person picker.
         */
        void onCallClick();

        /**
         * atList is what getAtInfo returned at the moment send was tapped.
         */
        void onTextSend(String content, ArrayList<HashMap<String, Object>> atList);
    }
}
