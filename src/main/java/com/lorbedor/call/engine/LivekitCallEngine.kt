/*
 * Runs a call's media through a LiveKit Room. loginRoom creates the room and a main-thread
 * coroutine scope, then launches one coroutine that feeds room events into onRoomEvent and one
 * that connects and reports the outcome. Video tracks and renderers sit in separate maps keyed by
 * user id because either may arrive first; whichever comes second triggers attach. release cancels
 * the scope, detaches and frees renderers, clears every map and disconnects, after which loginRoom
 * must run again.
 */
package com.lorbedor.call.engine

import android.content.Context
import com.lorbedor.call.CallManager
import io.livekit.android.AudioOptions
import io.livekit.android.LiveKit
import io.livekit.android.LiveKitOverrides
import io.livekit.android.RoomOptions
import io.livekit.android.events.RoomEvent
import io.livekit.android.events.collect
import io.livekit.android.renderer.TextureViewRenderer
import io.livekit.android.room.Room
import io.livekit.android.room.participant.ConnectionQuality
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.VideoTrack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * CallEngine on the LiveKit SDK. serverUrl gives the media server address (ws:// or wss://) at
 * login time; the room's token comes from the call server.
 */
class LivekitCallEngine(private val serverUrl: () -> String?) : CallEngine {

    private var appContext: Context? = null
    private var room: Room? = null
    private var scope: CoroutineScope? = null
    private var event: CallEngineEvent? = null

    /** Renderers asked for by stream id, and the video tracks received so far. */
    private val renderers = HashMap<String, TextureViewRenderer>()
    /**
     * Latest video track per user id, kept so a renderer supplied later through startPreview can
     * still be attached.
     */
    private val videoTracks = HashMap<String, VideoTrack>()
    /**
     * Renderers already passed to initVideoRenderer; that must run once per renderer, and release
     * uses this set to free them.
     */
    private val initedRenderers = HashSet<TextureViewRenderer>()
    /**
     * Ids already reported through onStreamJoin, so a member with both an audio and a video track
     * is announced once, not once per track.
     */
    private val joinedStreams = HashSet<String>()

    override fun init(context: Context) {
        appContext = context.applicationContext
    }

    override fun bindEvent(event: CallEngineEvent) {
        this.event = event
    }

    override fun unBindEvent() {
        event = null
    }

    override fun loginRoom(roomId: String, token: String, userId: String, userName: String) {
        val context = appContext
        val url = serverUrl()
        if (context == null || url.isNullOrEmpty()) {
            event?.onLoginRoomFailed(roomId, "No media server address")
            return
        }
        // The room's WebRTC library loads here; a device that can't load it fails the login.
        val newRoom = try {
            // The audio handler asks CallManager.isVideo when it starts, which decides whether the
            // loudspeaker is used.
            LiveKit.create(
                context,
                RoomOptions(),
                LiveKitOverrides(audioOptions = AudioOptions(audioHandler = CallAudioHandler(context) { CallManager.isVideo() }))
            )
        } catch (e: Throwable) {
            event?.onLoginRoomFailed(roomId, e.message ?: e.toString())
            return
        }
        // SupervisorJob keeps one failed coroutine from cancelling the event collector or the
        // others; Main dispatching puts every callback on the main thread, as CallEngineEvent
        // states.
        val newScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        scope = newScope
        room = newRoom
        newScope.launch {
            newRoom.events.collect { onRoomEvent(it) }
        }
        newScope.launch {
            try {
                newRoom.connect(url, token)
                event?.onLoginRoomSuccess(roomId)
            } catch (e: Throwable) {
                event?.onLoginRoomFailed(roomId, e.message ?: e.toString())
            }
        }
    }

    override fun startPublish(userId: String, pubCamera: Boolean, pubMicphone: Boolean, hasVideoVew: TextureViewRenderer?) {
        // With no room (before loginRoom or after release) publishing is skipped and no event is
        // sent.
        val r = room ?: return
        scope?.launch {
            try {
                val local = r.localParticipant
                local.setMicrophoneEnabled(pubMicphone)
                local.setCameraEnabled(pubCamera)
                // Only the camera case registers the local renderer, under the publisher's own
                // user id, so startPreview with that id finds the same track.
                if (pubCamera && hasVideoVew != null) {
                    renderers[userId] = hasVideoVew
                    (local.getTrackPublication(Track.Source.CAMERA)?.track as? VideoTrack)?.let {
                        videoTracks[userId] = it
                        attach(it, hasVideoVew)
                    }
                }
                event?.onPublishSuccess(userId)
            } catch (e: Throwable) {
                event?.onPublishFailed(userId, e.message ?: e.toString())
            }
        }
    }

    override fun startPreview(streamId: String, renderer: TextureViewRenderer) {
        // The renderer is stored first so a track subscribed later attaches to it in onRoomEvent;
        // a track already held attaches now.
        renderers[streamId] = renderer
        videoTracks[streamId]?.let { attach(it, renderer) }
    }

    override fun muteMicrophone(mute: Boolean) {
        val r = room ?: return
        scope?.launch {
            try {
                // Mute means disabling the microphone; a failure is caught here, so the caller
                // gets no report.
                r.localParticipant.setMicrophoneEnabled(!mute)
            } catch (ignore: Throwable) {
            }
        }
    }

    override fun release() {
        // Cancelling first stops the event collector, so no room callback touches the maps while
        // they are cleared.
        scope?.cancel()
        scope = null
        for ((id, track) in videoTracks) {
            renderers[id]?.let { track.removeRenderer(it) }
        }
        for (renderer in initedRenderers) {
            renderer.release()
        }
        initedRenderers.clear()
        videoTracks.clear()
        renderers.clear()
        joinedStreams.clear()
        room?.disconnect()
        room?.release()
        room = null
        event = null
    }

    private fun attach(track: VideoTrack, renderer: TextureViewRenderer) {
        val r = room ?: return
        // add returns true only for a new renderer, so initVideoRenderer runs once even when one
        // view is attached to successive tracks.
        if (initedRenderers.add(renderer)) {
            r.initVideoRenderer(renderer)
        }
        track.addRenderer(renderer)
    }

    private fun idOf(participant: Participant?): String? = participant?.identity?.value

    private fun onRoomEvent(e: RoomEvent) {
        when (e) {
            is RoomEvent.TrackSubscribed -> {
                val id = idOf(e.participant) ?: return
                val track = e.track
                if (track is VideoTrack) {
                    videoTracks[id] = track
                    renderers[id]?.let { attach(track, it) }
                }
                // Join is reported on a member's first subscribed track, audio or video.
                if (joinedStreams.add(id)) {
                    event?.onStreamJoin(id)
                }
            }

            is RoomEvent.ParticipantDisconnected -> {
                val id = idOf(e.participant) ?: return
                // Both map entries are removed so a returning member starts fresh and the old
                // renderer stops receiving frames.
                val track = videoTracks.remove(id)
                renderers.remove(id)?.let { track?.removeRenderer(it) }
                if (joinedStreams.remove(id)) {
                    event?.onStreamLeave(id)
                }
            }

            is RoomEvent.TrackMuted -> onMute(e.participant, e.publication.kind, true)
            is RoomEvent.TrackUnmuted -> onMute(e.participant, e.publication.kind, false)

            is RoomEvent.ConnectionQualityChanged -> {
                val id = idOf(e.participant) ?: return
                // Only POOR and LOST count as low; recovering to a better quality reports nothing.
                if (e.quality == ConnectionQuality.POOR || e.quality == ConnectionQuality.LOST) {
                    event?.onNetworkQualityLow(id)
                }
            }

            else -> {}
        }
    }

    private fun onMute(participant: Participant, kind: Track.Kind, isMute: Boolean) {
        val id = idOf(participant) ?: return
        if (kind == Track.Kind.VIDEO) {
            event?.onStreamVideoMuteChange(id, isMute)
        } else if (kind == Track.Kind.AUDIO) {
            event?.onStreamAudioMuteChange(id, isMute)
        }
    }
}
