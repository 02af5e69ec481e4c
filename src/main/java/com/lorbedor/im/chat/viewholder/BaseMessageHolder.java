/*
 * Base view holder for chat rows that keeps the shared views, the row's message type and two
 * listener slots, and turns taps and long presses into listener calls. onBind and the bindClick
 * and bindLongClick helpers install fresh listeners for a bound position on each bind. Every
 * callback passes that position through currentPosition, so it follows the adapter's latest layout
 * when one exists. displayVideo sizes a thumbnail and its overlay from the media dimensions before
 * handing the path to ListScrollManager to load.
 */
package com.lorbedor.im.chat.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbedor.im.chat.R;

import unnamed.DarkModeChecker;
import unnamed.ListScrollManager;

/**
 * Common part of every chat message row: the date divider, send time, sender's nickname and role
 * labels, avatar and send-status icon, plus the click plumbing that reports taps to the chat
 * screen. Subclasses look up their own views and call bindClick / bindLongClick in onBind.
 *
 * Click actions reported through HolderClickListener: 0 the message content, 1 the failed-status
 * icon (resend), 4 the avatar.
 */
public class BaseMessageHolder extends RecyclerView.ViewHolder {

    public static final int ACTION_CONTENT = 0;
    public static final int ACTION_RESEND = 1;
    public static final int ACTION_AVATAR = 4;

    /** Whether the row shows a message sent by the logged-in user. */
    public final boolean isSelf;
    /** Whether the row was created under the night theme; icons pick their variant from it. */
    public boolean darkMode;
    /** Side length in pixels used for media whose size is unknown, and the largest side shown. */
    public float defaultSize;

    public TextView timeText;
    public TextView sendTimeText;
    public TextView nicknameText;
    public TextView roleText;
    public TextView roleNameText;
    public View avatarView;
    public ImageView statusIcon;

    /** Message type of the bound row, reported with every click. Set by the adapter. */
    public int msgType;
    public HolderClickListener clickListener;
    public HolderLongPressListener longPressListener;
    /** Text the menu's copy action copies, and the link its copy-link action copies. */
    public String copyText;
    public String copyUrl;

    public BaseMessageHolder(@NonNull View itemView, boolean isSelf) {
        super(itemView);
        this.isSelf = isSelf;
        // Read once at creation; nothing in this class refreshes it later.
        this.darkMode = DarkModeChecker.isDarkMode(itemView.getContext());
        // 120dp in pixels, for example 360 on a density-3 screen.
        this.defaultSize = 120f * itemView.getResources().getDisplayMetrics().density;
    }

    /**
     * Wires the shared views for the row at position: avatar taps report ACTION_AVATAR, a long
     * press on the avatar goes to onAvatarLongClick, and taps on the status icon report
     * ACTION_RESEND.
     */
    public void onBind(final int position) {
        if (avatarView != null) {
            // Setting a listener replaces the one from the previous bind, so a recycled row never
            // reports its old position.
            avatarView.setOnClickListener(v -> dispatchClick(position, ACTION_AVATAR));
            avatarView.setOnLongClickListener(v -> {
                if (longPressListener == null) {
                    // Returning false leaves the long press unconsumed when no listener is set.
                    return false;
                }
                longPressListener.onAvatarLongClick(v, currentPosition(position));
                return true;
            });
        }
        if (statusIcon != null) {
            statusIcon.setOnClickListener(v -> dispatchClick(position, ACTION_RESEND));
        }
    }

    /**
     * A tap on view reports ACTION_CONTENT for the row at position.
     */
    public void bindClick(View view, final int position) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(v -> dispatchClick(position, ACTION_CONTENT));
    }

    /**
     * A long press on view opens the message menu for the row at position.
     */
    public void bindLongClick(View view, final int position) {
        if (view == null) {
            return;
        }
        view.setOnLongClickListener(v -> {
            if (longPressListener == null) {
                return false;
            }
            // msgType is read when the press happens, not when the listener was set, so it holds
            // the value the adapter assigned last.
            longPressListener.onMsgLongClick(msgType, v, currentPosition(position), BaseMessageHolder.this);
            return true;
        });
    }

    public String getCopyText() {
        // Unset values come back as empty strings, so callers need no null check.
        return copyText == null ? "" : copyText;
    }

    public String getCopyUrl() {
        return copyUrl == null ? "" : copyUrl;
    }

    private void dispatchClick(int position, int action) {
        if (clickListener != null) {
            // Clicks from this class always pass checked as false and url as null.
            clickListener.onMsgClick(currentPosition(position), msgType, action, false, null);
        }
    }

    private int currentPosition(int boundPosition) {
        // getAdapterPosition gives NO_POSITION while the row has a pending update or has been
        // removed; the position captured at bind time is used in that case.
        int current = getAdapterPosition();
        return current == RecyclerView.NO_POSITION ? boundPosition : current;
    }

    /**
     * Shows a video thumbnail scaled to fit a defaultSize square with its aspect ratio kept; the
     * short side never drops below a third of defaultSize so very thin videos stay tappable. The
     * mask (play overlay) gets the same size.
     */
    public void displayVideo(String path, ImageView image, View mask, float width, float height, boolean centerCropped) {
        if (image == null) {
            return;
        }
        float max = defaultSize;
        // Takes the scale that fits both sides inside defaultSize; the max with 1 keeps a zero or
        // negative size from dividing by zero.
        float scale = Math.min(max / Math.max(width, 1f), max / Math.max(height, 1f));
        // With defaultSize 360, a 1920x1080 video scales by 0.1875 to 360x203, while a 1000x100
        // video scales by 0.36 to 360x36 and its height is raised to 120.
        int w = Math.round(Math.max(width * scale, max / 3f));
        int h = Math.round(Math.max(height * scale, max / 3f));
        resize(image, w, h);
        if (mask != null) {
            resize(mask, w, h);
        }
        // centerCropped fills the box and may cut edges; otherwise the whole frame fits inside it.
        image.setScaleType(centerCropped ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        // The same drawable is shown while loading and when loading fails.
        ListScrollManager.getInstance().load(path)
                .placeholder(R.drawable.error_image_icon)
                .error(R.drawable.error_image_icon)
                .into(image);
    }

    private static void resize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view without layout params keeps its current size.
        if (params == null) {
            return;
        }
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    public interface HolderClickListener {
        /**
         * @param action  ACTION_CONTENT, ACTION_RESEND, ACTION_AVATAR or an adapter-defined action
         * @param checked the row's multi-select state, for select actions
         * @param url     the tapped link, for link actions
         */
        void onMsgClick(int position, int msgType, int action, boolean checked, String url);
    }

    public interface HolderLongPressListener {
        /**
         * A long press on the avatar, which offers actions on the sender (mention, mute, ...).
         */
        void onAvatarLongClick(View avatarView, int position);

        void onMsgLongClick(int itemType, View view, int position, BaseMessageHolder holder);
    }

    public interface HolderTagListener {
        /**
         * A received message became visible; readKey is "sMsgId_fromRealUid_fp".
         */
        void onMsgRead(String readKey);
    }

    public interface OnFriendApplyClickListener {
        void onApplyClick();
    }
}
