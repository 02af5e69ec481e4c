/*
 * Wraps a call member record with its call status and the participant, video track and renderers
 * bound to it during a call. Equality and hashing use only the member record, so changing the
 * status or the media fields never moves an entry in a set or map.
 */
package com.lorbedor.call.entity

import com.lorbedor.imsdk.netty.model.call.CallMemberDTO
import io.livekit.android.renderer.SurfaceViewRenderer
import io.livekit.android.renderer.TextureViewRenderer
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.track.VideoTrack

class CallMemberEntity(
    var member: CallMemberDTO,
    var status: Int = STATUS_WAITING,
    var participant: Participant? = null,
    var videoTrack: VideoTrack? = null,
    var videoRenderer: SurfaceViewRenderer?= null,
    var videoTextureRenderer: TextureViewRenderer? = null
){

    // Two entries are the same call member when they hold the same member.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CallMemberEntity

        if (member != other.member) return false

        return true
    }

    /**
     * Hashes only the member so that it agrees with equals, and equal entries fall into the same
     * bucket.
     */
    override fun hashCode(): Int {
        return member.hashCode()
    }

    override fun toString(): String {
        return "CallMemberEntity(member=$member, status=$status, participant=$participant, videoTrack=$videoTrack, videoRenderer=$videoRenderer, videoTextureRenderer=$videoTextureRenderer)"
    }

    /**
     * Plain integer status codes. The constructor starts every entry at STATUS_WAITING unless a
     * status is passed.
     */
    companion object{
        const val STATUS_WAITING = 1
        const val STATUS_NORMAL=2
        const val STATUS_MUTE=3
        const val STATUS_TIMEOUT=4
        const val STATUS_LEAVE=5
    }
}
