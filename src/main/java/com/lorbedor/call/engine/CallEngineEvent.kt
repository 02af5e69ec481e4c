/*
 * Receives a CallEngine's results: each login or publish attempt reports success or failure, join
 * and leave bracket a member's presence, and mute and quality changes come per member.
 */
package com.lorbedor.call.engine

/**
 * What a CallEngine reports, on the main thread. Stream ids are the members' user ids.
 */
interface CallEngineEvent {
    fun onLoginRoomSuccess(roomId: String)
    fun onLoginRoomFailed(roomId: String, msg: String)
    fun onPublishSuccess(streamId: String)
    fun onPublishFailed(streamId: String, msg: String)
    fun onStreamJoin(streamId: String)
    fun onStreamLeave(streamId: String)
    fun onStreamAudioMuteChange(streamId: String, isMute: Boolean)
    fun onStreamVideoMuteChange(streamId: String, isMute: Boolean)
    fun onNetworkQualityLow(userId: String)
}
