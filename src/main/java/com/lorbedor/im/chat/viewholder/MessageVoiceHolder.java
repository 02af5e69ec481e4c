/*
 * Binds one chat voice message: the constructor looks up the views, the setters fill in length,
 * waveform, progress, play state and the unread dot, and onBind wires clicks. Every setter checks
 * its view for null first, so layouts that lack a view are tolerated. Waveform data comes from
 * loadWaveform, which builds and applies it for a position, and can later be passed back through
 * setWaveform.
 */
package com.lorbedor.im.chat.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.view.audio.AudioPlayingView;

import java.util.List;

import unnamed.HolderRegistry;
import unnamed.VoiceHolderProvider;

public class MessageVoiceHolder extends BaseMessageHolder {

    public View clickArea;
    public TextView lengthText;
    public ImageView playIcon;
    public AudioPlayingView audioPlayingView;
    public View unreadIcon;

    public MessageVoiceHolder(@NonNull View itemView, boolean isSelf, int chatType) {
        super(itemView, isSelf);

        timeText = itemView.findViewById(R.id.item_message_text_time_tv);
        sendTimeText = itemView.findViewById(R.id.tv_time);
        nicknameText = itemView.findViewById(R.id.item_message_text_nickname_tv);
        roleText = (TextView) itemView.findViewById(R.id.item_message_text_role);
        roleNameText = (TextView) itemView.findViewById(R.id.tv_role_name);
        avatarView = itemView.findViewById(R.id.item_message_text_avatar);
        statusIcon = (ImageView) itemView.findViewById(R.id.item_message_text_status_iv);

        clickArea = itemView.findViewById(R.id.area_long_click);
        playIcon = itemView.findViewById(R.id.item_image_icon);
        audioPlayingView = itemView.findViewById(R.id.item_message_voice);
        lengthText = itemView.findViewById(R.id.item_audio_length);
        unreadIcon = itemView.findViewById(R.id.item_unread_icon);
        if (!HolderRegistry.isRegistered(chatType)) {
            HolderRegistry.register(chatType, new VoiceHolderProvider(chatType));
        }
    }


    /**
     * Returns the list it just built and applied; returns null when the layout has no waveform
     * view.
     */
    public List<AudioPlayingView.WaveformItem> loadWaveform(int position) {
        if (audioPlayingView != null) {
            List<AudioPlayingView.WaveformItem> waveformlist = audioPlayingView.createWaveform(position);
            audioPlayingView.applyWaveform(position, waveformlist);
            return waveformlist;
        }
        return null;

    }

    public void setAudioLength(int length) {
        if (lengthText != null) {
            // The length is turned into a string and used as the format argument of audio_length,
            // e.g. 12 is passed as "12".
            lengthText.setText(itemView.getContext().getResources().getString(R.string.audio_length, length + ""));
        }
    }

    public void setWaveform(int position, List<AudioPlayingView.WaveformItem> waveform) {
        if (audioPlayingView != null) {
            audioPlayingView.updateWaveform(position, waveform);
        }
    }

    public void setProgress(long progress) {
        if (audioPlayingView != null) {
            // A plain cast narrows the long, so progress must fit in int range to arrive
            // unchanged.
            int i = (int) progress;
            audioPlayingView.setProgress(i);
        }
    }

    /**
     * The icon and the animation are changed together, so they stay in step; the inherited
     * darkMode flag picks the white icon set.
     */
    public void updatePlayState(boolean isPlaying) {
        if (isPlaying) {
            if (playIcon != null){
                if(darkMode){
                    playIcon.setImageResource(R.drawable.ic_audio_pause_white);
                }else{
                    playIcon.setImageResource(R.drawable.ic_audio_pause);
                }
            }
            if (audioPlayingView != null) {
                audioPlayingView.startPlaying();
            }
        } else {
            if (playIcon != null){
                if(darkMode){
                    playIcon.setImageResource(R.drawable.ic_audio_play_white);
                }else{
                    playIcon.setImageResource(R.drawable.ic_audio_play);
                }
            }
            if (audioPlayingView != null) {
                audioPlayingView.stopPlaying();
            }
        }
    }

    public void setUnreadVisible(boolean unread) {
        if (unreadIcon != null) {
            // INVISIBLE rather than GONE keeps the dot's space, so the layout does not shift when
            // it is read.
            unreadIcon.setVisibility(unread ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onBind(final int position) {
        super.onBind(position);

        // Both click and long click go to the wider clickArea view rather than the play icon.
        bindClick(clickArea, position);
        bindLongClick(clickArea, position);
    }
}
