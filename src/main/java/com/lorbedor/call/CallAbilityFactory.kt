/*
 * Builds the call layer the SDK binds to. Whatever video source is configured, it wraps a new
 * BizCallAbility in a bridge that passes each SDK event and each screen request through to it
 * unchanged. It also hands out a new media engine for each call.
 */
package com.lorbedor.call

import com.lorbedor.call.engine.CallEngine
import com.lorbedor.call.engine.LivekitCallEngine
import com.lorbedor.imsdk.netty.model.call.CallMemberDTO
import com.lorbedor.imsdk.netty.model.call.ICallEvent
import unnamed.AppConfig
import unnamed.CallAbility
import unnamed.CallAbilityHandler
import unnamed.CallAbilityManager
import unnamed.CallEventDispatcher

/**
 * Picks the call implementation from the boot configuration and hands out the media engine.
 * The media server address is the boot config's video_source_config_zg_server_address.
 */
object CallAbilityFactory {

    /** A new media engine for each call (CallManager releases it when the call ends). */
    val callEngine: CallEngine
        get() = LivekitCallEngine {
            // The address is passed as a lambda, not as a value, so it is read whenever the engine
            // calls it rather than when the engine is made. A missing boot or config info gives
            // null.
            AppConfig.getInstance().getBootInfo()?.getConfigInfo()?.getVideo_source_config_zg_server_address()
        }

    /**
     * The call layer to bind to the SDK for the configured video source. The result is also a
     * CallAbilityHandler for screens outside the call module. appId is the video source's app id;
     * the LiveKit engine does not need one.
     */
    @Suppress("UNUSED_PARAMETER")
    fun getCallAbilityListener(videoSourceType: String?, appId: Long): CallAbilityManager.CallAbilityListener {
        // Each call returns a new bridge and a new ability, but the call state they act on lives
        // in CallManager, so all of them see the same call.
        return CallAbilityBridge(BizCallAbility())
    }

    /** Presents a CallAbility to the SDK (events in) and to the app's screens (requests in). */
    private class CallAbilityBridge<T>(private val ability: T) : CallAbilityManager.CallAbilityListener,
        CallAbilityHandler where T : CallAbility, T : CallEventDispatcher.CallEventListener {

        /**
         * The generic bound requires one object that is both the CallAbility and the event
         * listener, so SDK events and screen requests reach the same ability.
         */
        override fun onCallEvent(event: ICallEvent?) = ability.onCallEvent(event)
        /**
         * isOnCall is a property on the ability but a method on the handler, so it is adapted
         * here.
         */
        override fun isOnCall(): Boolean = ability.isOnCall
        override fun startSingleCall(chatId: String?, name: String?, head: String?, isVideo: Boolean) =
            ability.startSingleCall(chatId, name, head, isVideo)

        override fun startGroupCall(chatId: String?, groupMembers: ArrayList<CallMemberDTO>?, isVideo: Boolean) =
            ability.startGroupCall(chatId, groupMembers, isVideo)

        override fun joinGroupCall(isVideo: Boolean, chatId: String?, hash: String?) =
            ability.joinGroupCall(isVideo, chatId, hash)

        override fun addGroupCallMembers(callId: String?, groupMembers: ArrayList<CallMemberDTO>?) =
            ability.addGroupCallMembers(callId, groupMembers)

        override fun closeCall() = ability.closeCall()
        override fun restartCallPageToFront() = ability.restartCallPageToFront()
        override fun updateAppStatus(isFront: Boolean) = ability.updateAppStatus(isFront)
    }
}
