/*
 * Turns the chat's message list into RecyclerView rows. getItemViewType sorts each message by its
 * message type and by whether the user sent it, and onCreateViewHolder inflates the matching
 * layout. onBindViewHolder fills the parts every row shares, then the kind-specific part, then
 * reports unread and unshown game messages back to the screen. The list belongs to the caller and
 * is read in place. Display settings, listeners, the chosen messages and cached waveforms are held
 * here and read on each bind, so setters and the highlight take effect only when rows are next
 * bound.
 */
package com.lorbedor.im.chat.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.activity.ChatActivity;
import com.lorbedor.im.chat.view.audio.AudioPlayingView;
import com.lorbedor.im.chat.viewholder.BaseMessageHolder;
import com.lorbedor.im.chat.viewholder.MessageVideoHolder;
import com.lorbedor.im.chat.viewholder.MessageVoiceHolder;
import com.lorbedor.imsdk.netty.model.GameStickersMsgContent;
import com.lorbedor.imsdk.netty.model.ImageMsgContent;
import com.lorbedor.imsdk.netty.model.MsgBean;
import com.lorbedor.imsdk.netty.model.RedPackMsgContent;
import com.lorbedor.imsdk.netty.model.StickersMsgContent;
import com.lorbedor.imsdk.netty.model.VideoMsgContent;
import com.lorbedor.imsdk.netty.model.VoiceMsgContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.ListScrollManager;
import unnamed.MsgTextUtils;

/**
 * Rows of a chat: pictures and stickers, videos and voice messages get their own rows, red packets a
 * text bubble of the packet's colour with its greeting, system notices (type 100) a centred line,
 * and every other message a text bubble with its text or a short label of its kind.
 * Each row shows the date line when more than DATE_GAP_MS passed since the row above, the sender
 * (name and role in groups, avatar), the send time and, for failed own messages, the resend icon.
 *
 * In multi-select mode every row shows a check mark; a tap toggles it and the screen is told how
 * many messages are chosen.
 */
public class ChatListAdapter extends RecyclerView.Adapter<BaseMessageHolder> {

    /** A new date line is shown when two rows are more than five minutes apart. */
    public static final long DATE_GAP_MS = 5 * 60 * 1000L;

    /**
     * Each kind has a send and a receive value, so the two sides use different layouts and
     * recycled rows never mix them.
     */
    private static final int TYPE_TEXT_SEND = 1;
    private static final int TYPE_TEXT_RECEIVE = 2;
    private static final int TYPE_VIDEO_SEND = 3;
    private static final int TYPE_VIDEO_RECEIVE = 4;
    private static final int TYPE_VOICE_SEND = 5;
    private static final int TYPE_VOICE_RECEIVE = 6;
    private static final int TYPE_SYSTEM = 7;
    private static final int TYPE_IMAGE_SEND = 8;
    private static final int TYPE_IMAGE_RECEIVE = 9;
    private static final int TYPE_RED_PACKET_SEND = 10;
    private static final int TYPE_RED_PACKET_RECEIVE = 11;
    /** Row action reported when a row's check mark is toggled in multi-select mode. */
    private static final int ACTION_CHECK = 3;

    /**
     * The caller's list, stored without a copy. After changing it, the caller must send the
     * matching notify call so counts and positions stay in step.
     */
    private final List<MsgBean> msgList;
    private final String chatId;
    private final boolean isGroup;
    private final ChatActivity activity;

    private String myAvatar;
    private String myNickname;
    private String chatAvatar;
    private String chatName;
    /** Role names of the peer of a private chat: roleName and roleNameEn. */
    private Pair<String, String> roleName;
    private boolean friendDisabled;
    private boolean activeEnabled;
    /**
     * -1 means no row is highlighted.
     */
    private int highlightPosition = -1;
    private boolean multiSelectMode;
    /**
     * Chosen messages keyed by fp, in the order they were chosen; two messages with the same fp
     * share one entry.
     */
    private final Map<String, MsgBean> selected = new LinkedHashMap<>();
    /** Waveforms per message, so a row keeps its shape when rebound. */
    private final Map<String, List<AudioPlayingView.WaveformItem>> waveforms = new HashMap<>();

    private BaseMessageHolder.HolderClickListener clickListener;
    private BaseMessageHolder.HolderLongPressListener longClickListener;
    private BaseMessageHolder.HolderTagListener readListener;
    private BaseMessageHolder.OnFriendApplyClickListener friendApplyClickListener;
    private GameStickersListener gameStickersListener;
    private OnMultiSelectCountChangeListener multiSelectCountChangeListener;

    public ChatListAdapter(List<MsgBean> msgList, String chatId, boolean isGroup, ChatActivity activity) {
        this.msgList = msgList;
        this.chatId = chatId;
        this.isGroup = isGroup;
        this.activity = activity;
    }

    // ------------------------------------------------------------------ data

    public MsgBean getItem(int position) {
        // Returns null for positions outside the list, such as -1 for the row above the first,
        // which bindCommon uses to always show the first date line.
        return position >= 0 && position < msgList.size() ? msgList.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return msgList.size();
    }

    @Override
    public int getItemViewType(int position) {
        MsgBean msg = msgList.get(position);
        boolean self = msg.isMeSend();
        // Types 1 and 12 share the picture row, 2 is video, 4 is voice, 14 is a red packet and 100
        // is a system notice. Every other type falls through to the text row.
        switch (msg.getMessageType()) {
            case 1:
            case 12:
                return self ? TYPE_IMAGE_SEND : TYPE_IMAGE_RECEIVE;
            case 2:
                return self ? TYPE_VIDEO_SEND : TYPE_VIDEO_RECEIVE;
            case 4:
                return self ? TYPE_VOICE_SEND : TYPE_VOICE_RECEIVE;
            case 14:
                return self ? TYPE_RED_PACKET_SEND : TYPE_RED_PACKET_RECEIVE;
            case 100:
                return TYPE_SYSTEM;
            default:
                return self ? TYPE_TEXT_SEND : TYPE_TEXT_RECEIVE;
        }
    }

    @NonNull
    @Override
    public BaseMessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Video and voice holders receive 1 for a group chat and 0 for a private one.
        int chatType = isGroup ? 1 : 0;
        switch (viewType) {
            case TYPE_VIDEO_SEND:
            case TYPE_VIDEO_RECEIVE: {
                boolean self = viewType == TYPE_VIDEO_SEND;
                View view = inflater.inflate(self ? R.layout.item_message_video_send : R.layout.item_message_video_receive, parent, false);
                return new MessageVideoHolder(view, self, chatType);
            }
            case TYPE_VOICE_SEND:
            case TYPE_VOICE_RECEIVE: {
                boolean self = viewType == TYPE_VOICE_SEND;
                View view = inflater.inflate(self ? R.layout.item_message_voice_send : R.layout.item_message_voice_receive, parent, false);
                return new MessageVoiceHolder(view, self, chatType);
            }
            case TYPE_IMAGE_SEND:
            case TYPE_IMAGE_RECEIVE: {
                boolean self = viewType == TYPE_IMAGE_SEND;
                View view = inflater.inflate(self ? R.layout.item_message_image_send : R.layout.item_message_image_receive, parent, false);
                return new ImageHolder(view, self);
            }
            case TYPE_RED_PACKET_SEND:
            case TYPE_RED_PACKET_RECEIVE: {
                boolean self = viewType == TYPE_RED_PACKET_SEND;
                View view = inflater.inflate(self ? R.layout.item_message_text_send : R.layout.item_message_text_receive, parent, false);
                TextHolder holder = new TextHolder(view, self);
                // The red background and white text are set only once, at creation. Red packets
                // have their own view types, so a recycled plain text row never keeps this
                // styling.
                holder.contentText.setBackgroundResource(R.drawable.chat2_bg_red_envelope);
                holder.contentText.setTextColor(Color.WHITE);
                return holder;
            }
            case TYPE_SYSTEM:
                // The system row is always built as received, since it has no sides.
                return new TextHolder(inflater.inflate(R.layout.item_message_system, parent, false), false);
            default: {
                boolean self = viewType == TYPE_TEXT_SEND;
                View view = inflater.inflate(self ? R.layout.item_message_text_send : R.layout.item_message_text_receive, parent, false);
                return new TextHolder(view, self);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseMessageHolder holder, int position) {
        MsgBean msg = msgList.get(position);
        // The holder's message fields are reassigned on every bind because holders are recycled
        // between messages.
        holder.msgType = msg.getMessageType();
        holder.clickListener = clickListener;
        holder.longPressListener = longClickListener;
        holder.copyText = MsgTextUtils.getTextContent(msg, false);
        holder.copyUrl = firstUrl(msg);
        holder.onBind(position);
        bindCommon(holder, msg, position);

        // The kind-specific binding is chosen by the holder's class, which onCreateViewHolder
        // fixed from the view type.
        if (holder instanceof MessageVideoHolder) {
            bindVideo((MessageVideoHolder) holder, msg);
        } else if (holder instanceof MessageVoiceHolder) {
            bindVoice((MessageVoiceHolder) holder, msg, position);
        } else if (holder instanceof ImageHolder) {
            bindImage((ImageHolder) holder, msg, position);
        } else if (holder instanceof TextHolder) {
            bindText((TextHolder) holder, msg, position);
        }
        // Reporting runs on every bind, so a row reports again each time it is scrolled back into
        // view.
        reportRead(msg);
        reportGameSticker(msg);
    }

    private void bindCommon(BaseMessageHolder holder, MsgBean msg, int position) {
        // A missing send time counts as 0.
        long time = msg.getLocalSendTime() == null ? 0L : msg.getLocalSendTime();
        if (holder.timeText != null) {
            MsgBean previous = getItem(position - 1);
            long previousTime = previous == null || previous.getLocalSendTime() == null ? 0L : previous.getLocalSendTime();
            // Example: a previous row at 10:00:00 and this one at 10:05:00 are exactly 300000 ms
            // apart, which hides the line; 10:05:01 shows it.
            boolean showDate = previous == null || time - previousTime > DATE_GAP_MS;
            holder.timeText.setVisibility(showDate ? View.VISIBLE : View.GONE);
            if (showDate) {
                holder.timeText.setText(DateFormat.format("yyyy-MM-dd HH:mm", time));
            }
        }
        if (holder.sendTimeText != null) {
            holder.sendTimeText.setText(DateFormat.format("HH:mm", time));
        }
        boolean self = msg.isMeSend();
        if (holder.nicknameText != null) {
            // Names are shown above received messages in groups only.
            boolean showName = isGroup && !self;
            holder.nicknameText.setVisibility(showName ? View.VISIBLE : View.GONE);
            holder.nicknameText.setText(showName ? nonNull(msg.getFromNickName()) : "");
        }
        if (holder.roleNameText != null) {
            String role = roleLabel(msg);
            holder.roleNameText.setVisibility(TextUtils.isEmpty(role) ? View.GONE : View.VISIBLE);
            holder.roleNameText.setText(role);
        }
        if (holder.roleText != null) {
            // The activity score is shown only where the group has activity levels on.
            boolean showScore = isGroup && activeEnabled && !self && msg.getActivityScore() > 0;
            holder.roleText.setVisibility(showScore ? View.VISIBLE : View.GONE);
            holder.roleText.setText(showScore ? String.valueOf(msg.getActivityScore()) : "");
        }
        if (holder.avatarView instanceof ImageView) {
            // Own rows show the user's avatar, group rows the sender's avatar, and private rows
            // the chat's avatar.
            String avatar = self ? myAvatar : (isGroup ? msg.getFromAvatar() : chatAvatar);
            ListScrollManager.getInstance().load(avatar)
                    .placeholder(R.drawable.error_image_icon)
                    .error(R.drawable.error_image_icon)
                    .circle(true)
                    .into((ImageView) holder.avatarView);
            // A disabled friend's avatar is dimmed in a private chat.
            holder.avatarView.setAlpha(!self && !isGroup && friendDisabled ? 0.4f : 1f);
        }
        if (holder.statusIcon != null) {
            // The resend icon appears only on own messages whose send status is -1.
            holder.statusIcon.setVisibility(self && msg.getSendStatus() == -1 ? View.VISIBLE : View.GONE);
        }
        // Looked up on each bind because only some layouts have a check box; rows without one can
        // still be toggled by tapping in multi-select mode.
        View checkBox = holder.itemView.findViewById(R.id.checkBox);
        boolean checked = selected.containsKey(msg.getFp());
        if (checkBox instanceof ImageView) {
            checkBox.setVisibility(multiSelectMode ? View.VISIBLE : View.GONE);
            ((ImageView) checkBox).setImageResource(checked ? R.drawable.icon_selected : R.drawable.icon_unselected);
        }
        if (multiSelectMode) {
            // The adapter position is read at tap time, so inserts above the row cannot toggle the
            // wrong message. A row that is no longer bound gives -1, which toggleCheck ignores.
            holder.itemView.setOnClickListener(v -> toggleCheck(holder.getBindingAdapterPosition()));
        } else {
            holder.itemView.setOnClickListener(null);
            // Clearing the listener leaves the view clickable, so clickable is reset as well.
            holder.itemView.setClickable(false);
        }
        // Non-highlighted rows are set back to full opacity, because recycled views keep their old
        // alpha.
        holder.itemView.setAlpha(position == highlightPosition ? 0.6f : 1f);
    }

    private void bindVideo(MessageVideoHolder holder, MsgBean msg) {
        VideoMsgContent video = msg.getVideoMsgContent();
        Pair<String, String> paths = MsgTextUtils.getLocalPath(msg);
        // Width and height are 0 when the message carries no video content.
        float width = video == null ? 0 : video.getWidth();
        float height = video == null ? 0 : video.getHeight();
        holder.showVideo(paths.first, width, height, true);
        // The length is shown as minutes and seconds; for example, 75 gives 01:15.
        holder.setDurationText(formatSeconds(video == null ? 0L : video.getLength()));
    }

    private void bindVoice(MessageVoiceHolder holder, MsgBean msg, int position) {
        VoiceMsgContent voice = msg.getVoiceMsgContent();
        holder.setAudioLength(voice == null ? 0 : (int) voice.getLength());
        // The first bind loads the waveform and caches it only when it is not null, so a failed
        // load is tried again on the next bind; later binds reuse the cached one.
        List<AudioPlayingView.WaveformItem> waveform = waveforms.get(msg.getFp());
        if (waveform == null) {
            waveform = holder.loadWaveform(position);
            if (waveform != null) {
                waveforms.put(msg.getFp(), waveform);
            }
        } else {
            holder.setWaveform(position, waveform);
        }
        holder.updatePlayState(msg.isPlay());
        // Progress is shown only while the message is playing; otherwise the bar is set to 0.
        holder.setProgress(msg.isPlay() ? msg.getProgress() : 0L);
        // The unread dot is shown only on received voice messages whose isRead is 0.
        holder.setUnreadVisible(!msg.isMeSend() && msg.getIsRead() == 0);
    }

    private void bindImage(ImageHolder holder, MsgBean msg, int position) {
        ImageMsgContent image = msg.getImageMsgContent();
        StickersMsgContent sticker = msg.getStickersMsgContent();
        // Picture size wins over sticker size, and a zero or missing size falls back to the
        // holder's defaultSize.
        float width = image != null ? image.getWidth() : sticker != null ? sticker.getWidth() : 0;
        float height = image != null ? image.getHeight() : sticker != null ? sticker.getHeight() : 0;
        Pair<String, String> paths = MsgTextUtils.getLocalPath(msg);
        // The thumbnail is shown when there is one, else the picture itself; a sticker shows its image.
        String shown = sticker != null ? sticker.getImg() : TextUtils.isEmpty(paths.first) ? paths.second : paths.first;
        holder.displayVideo(shown, holder.imageView, null, width > 0 ? width : holder.defaultSize,
                height > 0 ? height : holder.defaultSize, true);
        // Taps and long presses are bound to the picture, not to the whole row.
        holder.bindClick(holder.imageView, position);
        holder.bindLongClick(holder.imageView, position);
    }

    private void bindText(TextHolder holder, MsgBean msg, int position) {
        // The translation shows under the bubble while the message is in the translated state;
        // the bubble then keeps the original text. A red packet shows its greeting.
        boolean shown = holder.translateText != null && activity.canShowTranslation(msg) && msg.getTranslateStatus() == 2;
        RedPackMsgContent packet = msg.getRedPackMsgContent();
        // Order of choice: the original text when a translation shows, else a red packet's remark,
        // else the summary label for the message's kind.
        holder.contentText.setText(shown ? MsgTextUtils.getTextContent(msg, false)
                : packet != null ? packet.getRemark() : MsgTextUtils.getSummary(activity, msg));
        if (holder.translateText != null) {
            holder.translateText.setVisibility(shown ? View.VISIBLE : View.GONE);
            holder.translateText.setText(shown ? msg.getTextMsgContent().getRealShowTranslate() : "");
        }
        holder.bindClick(holder.contentText, position);
        holder.bindLongClick(holder.contentText, position);
    }

    private String roleLabel(MsgBean msg) {
        // The language is read on every call, so a locale change shows on the next bind.
        boolean chinese = "zh".equals(java.util.Locale.getDefault().getLanguage());
        String name;
        String nameEn;
        if (isGroup) {
            name = msg.getRoleName();
            nameEn = msg.getRoleNameEn();
        } else if (!msg.isMeSend() && roleName != null) {
            name = roleName.first;
            nameEn = roleName.second;
        } else {
            return "";
        }
        String first = chinese ? name : nameEn;
        String second = chinese ? nameEn : name;
        // The name for the current language is preferred and the other is used when it is empty.
        // For example, in an English locale with an empty English name, the Chinese name shows.
        return !TextUtils.isEmpty(first) ? first : nonNull(second);
    }

    private String firstUrl(MsgBean msg) {
        // Only the first URL of a text message is offered for copying; a message with no URLs
        // gives an empty string.
        if (msg.getTextMsgContent() == null || msg.getTextMsgContent().getUrls() == null
                || msg.getTextMsgContent().getUrls().isEmpty()) {
            return "";
        }
        return msg.getTextMsgContent().getUrls().get(0);
    }

    /**
     * Received, unread messages are reported once per bind with the key "sMsgId_fromRealUid_fp"
     * the read receipts use; the screen drops repeats.
     */
    private void reportRead(MsgBean msg) {
        // Own, already read and voice (type 4) messages are not reported here.
        if (readListener == null || msg.isMeSend() || msg.getIsRead() != 0 || msg.getMessageType() == 4) {
            return;
        }
        readListener.onMsgRead(msg.getsMsgId() + "_" + msg.getFromRealUid() + "_" + msg.getFp());
    }

    /**
     * A game sticker whose result was not shown yet (ext not "1") is handed to the screen, which
     * lets the animation play and then stores the final result.
     */
    private void reportGameSticker(MsgBean msg) {
        GameStickersMsgContent game = msg.getmGameStickersMsgContent();
        if (gameStickersListener == null || game == null || "1".equals(game.getExt())) {
            return;
        }
        // The sender's real uid is passed along with the message.
        gameStickersListener.onGameMsg(msg.getFromRealUid(), msg);
    }

    private static String formatSeconds(long seconds) {
        // Negative lengths show as 00:00. Minutes are not capped, so 6000 seconds gives 100:00.
        long s = Math.max(0L, seconds);
        return String.format(java.util.Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    // ------------------------------------------------------------------ multi-select

    public boolean isMultiSelectMode() {
        return multiSelectMode;
    }

    /**
     * True while messages are being chosen (multi-select), when panels over the list stay hidden.
     */
    public boolean isEditing() {
        return multiSelectMode;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void enterMultiSelect(int position) {
        multiSelectMode = true;
        // The pressed message starts as the only chosen one; an invalid position starts with none.
        selected.clear();
        MsgBean msg = getItem(position);
        if (msg != null) {
            selected.put(msg.getFp(), msg);
        }
        // Every row is rebound because every row's check box changes visibility.
        notifyDataSetChanged();
        notifySelectionCount();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void clearMultiSelect() {
        multiSelectMode = false;
        // The selection is dropped, so entering the mode again starts fresh.
        selected.clear();
        notifyDataSetChanged();
        notifySelectionCount();
    }

    public void toggleCheck(int position) {
        MsgBean msg = getItem(position);
        if (msg == null) {
            return;
        }
        boolean checked;
        // Rechecking a message after unchecking it moves it to the end of the chosen order.
        if (selected.containsKey(msg.getFp())) {
            selected.remove(msg.getFp());
            checked = false;
        } else {
            selected.put(msg.getFp(), msg);
            checked = true;
        }
        notifyItemChanged(position);
        if (clickListener != null) {
            // The screen also hears of each toggle through the click listener, with ACTION_CHECK,
            // the new state and no view.
            clickListener.onMsgClick(position, msg.getMessageType(), ACTION_CHECK, checked, null);
        }
        notifySelectionCount();
    }

    /**
     * The chosen messages in the order they were chosen.
     */
    public List<MsgBean> getSelectedMsgs() {
        // A copy, so the caller can change it without touching the selection.
        return new ArrayList<>(selected.values());
    }

    private void notifySelectionCount() {
        if (multiSelectCountChangeListener != null) {
            // noneSelected is true exactly when the count is 0.
            multiSelectCountChangeListener.onCountChanged(selected.size(), selected.isEmpty());
        }
    }

    // ------------------------------------------------------------------ refresh helpers

    public void setHighlightPosition(int position) {
        // Only stores the position; the old and new rows must be refreshed for the alpha to
        // change.
        highlightPosition = position;
    }

    public void refreshByFp(String fp) {
        // Refreshes only the first row with that fp and stops; no match changes nothing.
        for (int i = 0; i < msgList.size(); i++) {
            if (TextUtils.equals(msgList.get(i).getFp(), fp)) {
                notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Drops listeners and cached waveforms when the screen goes away.
     */
    public void release() {
        clickListener = null;
        longClickListener = null;
        readListener = null;
        gameStickersListener = null;
        multiSelectCountChangeListener = null;
        friendApplyClickListener = null;
        // The message list, the selection and the display settings are kept.
        waveforms.clear();
    }

    // ------------------------------------------------------------------ settings

    public void setMyAvatar(String myAvatar) {
        // Setters here only store values; rows show them after their next bind.
        this.myAvatar = myAvatar;
    }

    public void setMyNickname(String myNickname) {
        this.myNickname = myNickname;
    }

    public void setChatAvatar(String chatAvatar) {
        this.chatAvatar = chatAvatar;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public void setRoleName(Pair<String, String> roleName) {
        this.roleName = roleName;
    }

    public void setFriendDisabled(boolean friendDisabled) {
        this.friendDisabled = friendDisabled;
    }

    public void setActiveEnabled(boolean activeEnabled) {
        this.activeEnabled = activeEnabled;
    }

    public void setOnMsgClickListener(BaseMessageHolder.HolderClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnMsgLongClickListener(BaseMessageHolder.HolderLongPressListener listener) {
        this.longClickListener = listener;
    }

    public void setOnMsgReadListener(BaseMessageHolder.HolderTagListener listener) {
        this.readListener = listener;
    }

    public void setOnFriendApplyClickListener(BaseMessageHolder.OnFriendApplyClickListener listener) {
        this.friendApplyClickListener = listener;
    }

    public void setOnGameMsgListener(GameStickersListener listener) {
        this.gameStickersListener = listener;
    }

    public void setOnMultiSelectCountChangeListener(OnMultiSelectCountChangeListener listener) {
        this.multiSelectCountChangeListener = listener;
    }

    public interface GameStickersListener {
        void onGameMsg(String fromId, MsgBean msgBean);
    }

    public interface OnMultiSelectCountChangeListener {
        void onCountChanged(int count, boolean noneSelected);
    }

    /**
     * Row of a picture or sticker message.
     */
    public static class ImageHolder extends BaseMessageHolder {
        public final ImageView imageView;

        public ImageHolder(@NonNull View itemView, boolean isSelf) {
            super(itemView, isSelf);
            // Views missing from a layout stay null, and bindCommon skips each null view.
            timeText = itemView.findViewById(R.id.item_message_text_time_tv);
            sendTimeText = itemView.findViewById(R.id.tv_time);
            nicknameText = itemView.findViewById(R.id.item_message_text_nickname_tv);
            roleText = itemView.findViewById(R.id.item_message_text_role);
            roleNameText = itemView.findViewById(R.id.tv_role_name);
            avatarView = itemView.findViewById(R.id.item_message_text_avatar);
            statusIcon = itemView.findViewById(R.id.item_message_text_status_iv);
            // bindImage uses imageView without a null check, so every picture layout must have it.
            imageView = itemView.findViewById(R.id.item_message_image_iv);
        }
    }

    /**
     * Row of a text message, of any kind shown as a short label, of a red packet and of a system notice.
     */
    public static class TextHolder extends BaseMessageHolder {
        public final TextView contentText;
        /** The message's translation; absent from the system notice row. */
        public final TextView translateText;

        public TextHolder(@NonNull View itemView, boolean isSelf) {
            super(itemView, isSelf);
            timeText = itemView.findViewById(R.id.item_message_text_time_tv);
            sendTimeText = itemView.findViewById(R.id.tv_time);
            nicknameText = itemView.findViewById(R.id.item_message_text_nickname_tv);
            roleText = itemView.findViewById(R.id.item_message_text_role);
            roleNameText = itemView.findViewById(R.id.tv_role_name);
            avatarView = itemView.findViewById(R.id.item_message_text_avatar);
            statusIcon = itemView.findViewById(R.id.item_message_text_status_iv);
            // bindText uses contentText without a null check, so every layout built as a
            // TextHolder needs it, the system row included.
            contentText = itemView.findViewById(R.id.item_message_text_content_tv);
            translateText = itemView.findViewById(R.id.item_message_text_translate_tv);
        }
    }
}
