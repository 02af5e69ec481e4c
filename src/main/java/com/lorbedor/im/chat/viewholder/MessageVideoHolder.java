/*
 * Binds one chat video message to its views, in either the sent or received layout: the
 * constructor looks up all views by id, showVideo draws the preview and its mask at the given
 * size, and onBind adds click and long-click handling to the preview.
 */
package com.lorbedor.im.chat.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.view.CornerImageView;

import unnamed.HolderRegistry;
import unnamed.VideoHolderProvider;

public class MessageVideoHolder extends BaseMessageHolder {


    public TextView durationText;

    public CornerImageView videoImage;
    public View videoMask;

    public MessageVideoHolder(@NonNull View itemView, boolean isSelf, int chatType) {
        super(itemView, isSelf);

        timeText = itemView.findViewById(R.id.item_message_video_time_tv);
        sendTimeText = itemView.findViewById(R.id.tv_time);
        nicknameText = itemView.findViewById(R.id.item_message_text_nickname_tv);
        roleText = (TextView) itemView.findViewById(R.id.item_message_text_role);
        roleNameText = (TextView) itemView.findViewById(R.id.tv_role_name);
        videoImage = itemView.findViewById(R.id.item_message_video_iv);
        videoMask = itemView.findViewById(R.id.item_message_video_iv_mask);
        avatarView = itemView.findViewById(R.id.item_message_video_avatar);
        durationText = itemView.findViewById(R.id.item_message_video_duration_tv);
        statusIcon = itemView.findViewById(R.id.item_message_video_status_iv);

        // Check-then-register means only the first holder built for a chat type installs a
        // provider; later holders of that type skip it.
        if (!HolderRegistry.isRegistered(chatType)) {
            HolderRegistry.register(chatType, new VideoHolderProvider(chatType));
        }
    }

    public void setDurationText(String duration) {
        this.durationText.setText(duration);
    }

    public void showVideo(String path, float width, float height, boolean centerCropped) {
        // Non-positive sizes fall back to the inherited defaultSize, e.g. width 0 and height 240
        // become defaultSize by 240.
        displayVideo(path, videoImage, videoMask, width > 0 ? width : defaultSize, height > 0 ? height : defaultSize, centerCropped);
    }

    @Override
    public void onBind(final int position) {
        super.onBind(position);
        bindLongClick(videoImage, position);
        bindClick(videoImage, position);
    }
}
