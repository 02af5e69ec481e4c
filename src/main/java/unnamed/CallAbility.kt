/*
 * Declares, for Kotlin implementations, the call operations the app drives: start single or group
 * calls, join or extend a group call, close it, bring its page back and follow foreground changes.
 * Every string and list parameter is nullable, so implementations must cope with missing ids or
 * members. The members match CallAbilityHandler, plus checkCallPermission, whose callback is
 * optional.
 */
package unnamed

import com.lorbedor.imsdk.netty.model.call.CallMemberDTO

/**
 * One call implementation as the app drives it: start, join, extend or close a call, ask for
 * the call permissions, and bring the call page back. CallAbilityFactory picks the implementation
 * and hands it to the SDK.
 */
interface CallAbility {

    /** True while a call is ringing or going on. */
    val isOnCall: Boolean

    fun startSingleCall(chatId: String?, name: String?, head: String?, isVideo: Boolean)

    fun startGroupCall(chatId: String?, groupMembers: ArrayList<CallMemberDTO>?, isVideo: Boolean)

    /** Joins the group call identified by hash (or call id) in group chatId. */
    fun joinGroupCall(isVideo: Boolean, chatId: String?, hash: String?)

    fun addGroupCallMembers(callId: String?, groupMembers: ArrayList<CallMemberDTO>?)

    /** Runs callback once the camera and microphone are granted. */
    fun checkCallPermission(callback: (() -> Unit)?)

    /** Ends the call from this side (the page was closed). */
    fun closeCall()

    fun restartCallPageToFront()

    /** The app came to the front (true) or went to the back. */
    fun updateAppStatus(isFront: Boolean)
}
