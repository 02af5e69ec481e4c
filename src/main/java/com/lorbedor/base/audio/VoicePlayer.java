/*
 * Singleton player for voice messages. play tears down any current playback, routes audio to the
 * speaker or the earpiece, and prepares a new MediaPlayer asynchronously. When preparation
 * finishes, the prepared listener starts playback and begins progress polling on the main thread.
 * Completion, playback errors and setup failures all go through finishCurrent, which releases and
 * then tells the callback onComplete. release is the single teardown: it stops polling, frees the
 * player, forgets the callback and path, and restores the audio mode. Every listener checks that
 * its MediaPlayer is still the current one, so late events from a replaced player never touch the
 * new one.
 */
package com.lorbedor.base.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;

import unnamed.VoicePlayCallback;

/**
 * Plays one voice message at a time. Starting another message ends the current one first and
 * tells its callback onComplete, so its row stops showing as playing. Progress is reported in
 * percent every PROGRESS_INTERVAL_MS while playing.
 */
public final class VoicePlayer {

    public static final long PROGRESS_INTERVAL_MS = 100L;

    private static final VoicePlayer INSTANCE = new VoicePlayer();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private VoicePlayCallback callback;
    private String playingPath;
    private AudioManager audioManager;
    private int previousAudioMode = AudioManager.MODE_NORMAL;

    /**
     * Reports progress and then schedules itself again, only while a player and a callback exist.
     * It stops for good when release clears them or when the player throws IllegalStateException.
     * Example: 1500 ms into a 6000 ms file gives 1500 * 100 / 6000 = 25. The 100L keeps the
     * product in long arithmetic.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            MediaPlayer current = player;
            if (current == null || callback == null) {
                return;
            }
            try {
                if (current.isPlaying()) {
                    int duration = current.getDuration();
                    int progress = duration > 0 ? (int) (current.getCurrentPosition() * 100L / duration) : 0;
                    callback.onProgress(playingPath, progress);
                }
            } catch (IllegalStateException ignored) {
                return;
            }
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    private VoicePlayer() {
    }

    public static VoicePlayer getInstance() {
        return INSTANCE;
    }

    /**
     * @param callback  told of start, progress and completion of this file
     * @param key       identifies the message (its fp); kept by the caller, not used here
     * @param path      local file path of the voice message
     * @param context   any context; only its application context is kept
     * @param speakerOn true plays on the loudspeaker, false on the earpiece
     */
    public synchronized void play(VoicePlayCallback callback, String key, String path, Context context, boolean speakerOn) {
        // The old callback and path are read before release clears them. onComplete is called
        // afterwards, so the old row is told only once its player is already gone.
        if (player != null) {
            VoicePlayCallback previous = this.callback;
            String previousPath = this.playingPath;
            release();
            if (previous != null) {
                previous.onComplete(previousPath);
            }
        }
        // For an empty path no player is made and audio routing is not touched; the callback is
        // told complete at once, with the same empty path.
        if (TextUtils.isEmpty(path)) {
            if (callback != null) {
                callback.onComplete(path);
            }
            return;
        }
        this.callback = callback;
        this.playingPath = path;
        // Called before the player is created, so the audio mode is saved before this playback
        // changes it; release later restores it.
        routeAudio(context, speakerOn);
        MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .setUsage(speakerOn ? AudioAttributes.USAGE_MEDIA : AudioAttributes.USAGE_VOICE_COMMUNICATION)
                .build());
        mediaPlayer.setOnPreparedListener(mp -> {
            // A player that was replaced before its preparation finished is not started.
            if (mp != player) {
                return;
            }
            mp.start();
            if (this.callback != null) {
                this.callback.onStart(playingPath);
            }
            // The task is removed before it is posted, so progress polling never runs twice in
            // parallel.
            handler.removeCallbacks(progressTask);
            handler.post(progressTask);
        });
        mediaPlayer.setOnCompletionListener(mp -> finishCurrent(mp));
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            finishCurrent(mp);
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener, and finishCurrent runs only once.
            return true;
        });
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            // A failure while setting the source or starting preparation ends the same way as a
            // playback error: the player is released and the callback gets onComplete.
            finishCurrent(mediaPlayer);
        }
    }

    public synchronized boolean isPlaying() {
        try {
            // isPlaying throws IllegalStateException in some player states; that case is reported
            // as not playing.
            return player != null && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public synchronized void pause() {
        // Pausing keeps the player, callback and audio routing, and only stops the progress
        // reports.
        if (isPlaying()) {
            player.pause();
            handler.removeCallbacks(progressTask);
        }
    }

    /**
     * Ends playback without calling the callback; the caller resets its own state.
     */
    public synchronized void stop() {
        release();
    }

    /**
     * Ends playback and forgets the callback, for a screen that goes away.
     */
    public synchronized void onDestroy() {
        release();
    }

    private synchronized void finishCurrent(MediaPlayer mp) {
        // A player that is no longer current is only freed. Its callback was already told
        // onComplete when play replaced it.
        if (mp != player) {
            mp.release();
            return;
        }
        VoicePlayCallback done = callback;
        String donePath = playingPath;
        release();
        if (done != null) {
            done.onComplete(donePath);
        }
    }

    private void release() {
        handler.removeCallbacks(progressTask);
        if (player != null) {
            try {
                // stop throws IllegalStateException on a player that was never prepared. That is
                // ignored so that release still runs.
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            player.release();
            player = null;
        }
        callback = null;
        playingPath = null;
        // Only set when routeAudio got an AudioManager, so the mode saved there is restored only
        // after a routing change.
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(true);
            audioManager.setMode(previousAudioMode);
            audioManager = null;
        }
    }

    private void routeAudio(Context context, boolean speakerOn) {
        // With no context or no AudioManager the route stays as it is, and release will have
        // nothing to restore.
        if (context == null) {
            return;
        }
        AudioManager manager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (manager == null) {
            return;
        }
        audioManager = manager;
        previousAudioMode = manager.getMode();
        if (speakerOn) {
            manager.setMode(AudioManager.MODE_NORMAL);
            manager.setSpeakerphoneOn(true);
        } else {
            manager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            manager.setSpeakerphoneOn(false);
        }
    }
}
