/*
 * Holds a call member's id, name, avatar and status, plus a texture renderer built against the app
 * context from Utils.getApp() whenever none is passed in. Identity rests on the id alone, so two
 * entries for one id are equal even when their names or renderers differ.
 */
package com.lorbedor.call.entity

import com.blankj.utilcode.util.Utils
import io.livekit.android.renderer.TextureViewRenderer

class CallMemberExEntity(
    var id: String,
    var name: String?,
    var avatar: String?,
    var status: Int = STATUS_WAITING,
    val videoTextureRenderer: TextureViewRenderer = TextureViewRenderer(Utils.getApp())
) {

    // Two entries are the same call member when they have the same id.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CallMemberExEntity

        if (id != other.id) return false

        return true
    }

    /**
     * Agrees with equals by hashing only the id.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "CallMemberExEntity(id='$id', name='$name', avatar='$avatar', status=$status, videoTextureRenderer=$videoTextureRenderer)"
    }

    companion object {
        const val STATUS_WAITING = 1
        const val STATUS_NORMAL = 2
        const val STATUS_MUTE = 3
        const val STATUS_TIMEOUT = 4
        const val STATUS_LEAVE = 5
    }
}
