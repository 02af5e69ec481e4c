/*
 * The media engine contract that call pages use. The implementation needs init before loginRoom,
 * and a joined room before startPublish or startPreview can act; release ends everything.
 */
package com.lorbedor.call.engine

import android.content.Context
import io.livekit.android.renderer.TextureViewRenderer

/**
 * The media side of a call: joins the room the call server created, publishes the local camera
 * and microphone, and renders the other members' streams. A stream id is its member's user id.
 */
interface CallEngine {

    fun init(context: Context)

    fun bindEvent(event: CallEngineEvent)

    fun unBindEvent()

    fun loginRoom(roomId: String, token: String, userId: String, userName: String)

    fun startPublish(userId: String, pubCamera: Boolean, pubMicphone: Boolean, hasVideoVew: TextureViewRenderer?)

    fun startPreview(streamId: String, renderer: TextureViewRenderer)

    fun muteMicrophone(mute: Boolean)

    fun release()
}
