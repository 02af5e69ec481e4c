/*
 * Implements LiveKit's AudioHandler so the room drives device audio through start and stop. start
 * records the current mode and speakerphone state before changing them, and stop writes those
 * saved values back and gives up focus. The started flag makes repeated calls no-ops, so a second
 * start cannot overwrite the saved values with in-call ones.
 */
package com.lorbedor.call.engine

import android.content.Context
import android.media.AudioManager
import io.livekit.android.audio.AudioHandler

/**
 * Audio routing of a call for the LiveKit room (which otherwise routes through an audio-switch
 * library that no reachable registry serves): communication mode with audio focus while the
 * room runs, the loudspeaker on when speaker is set (video calls), and the previous mode back
 * when it stops.
 */
class CallAudioHandler(context: Context, private val speaker: () -> Boolean) : AudioHandler {

    private val audioManager = context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var savedMode = AudioManager.MODE_NORMAL
    private var savedSpeaker = false
    private var started = false
    /**
     * Focus changes are ignored, but this one instance goes to both request and abandon so the
     * abandon matches the request.
     */
    private val focusListener = AudioManager.OnAudioFocusChangeListener { }

    override fun start() {
        if (started) return
        started = true
        savedMode = audioManager.mode
        @Suppress("DEPRECATION")
        savedSpeaker = audioManager.isSpeakerphoneOn
        @Suppress("DEPRECATION")
        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        // speaker is read only here, so a change of call kind takes effect at the next start.
        @Suppress("DEPRECATION")
        audioManager.isSpeakerphoneOn = speaker()
    }

    override fun stop() {
        if (!started) return
        started = false
        @Suppress("DEPRECATION")
        audioManager.isSpeakerphoneOn = savedSpeaker
        audioManager.mode = savedMode
        @Suppress("DEPRECATION")
        audioManager.abandonAudioFocus(focusListener)
    }
}
