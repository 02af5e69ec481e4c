/*
 * The start and join methods share one shape. Each refuses when a call is already held, asks for
 * call permissions, then fills CallManager (self first, then the members or the call info) and
 * opens the call page, which takes the call's first step. Incoming notices are matched to the held
 * call by callId, and notices for another call are ignored. The one exception is the start notice,
 * which sets up ringing only when no call is held and the caller is someone else. endCall is the
 * single local teardown, used by closeCall and by the ending notices alike.
 */
package com.lorbedor.call

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.lorbedor.call.activityex.CallExActivity
import com.lorbedor.call.util.FloatPopHelperEx
import com.lorbedor.call.util.PermissionUtils
import com.lorbedor.imsdk.contact.db.ContactDaoManager
import com.lorbedor.imsdk.netty.model.call.BizCallEvent
import com.lorbedor.imsdk.netty.model.call.CallMemberDTO
import com.lorbedor.imsdk.netty.model.call.ICallEvent
import unnamed.AppConfig
import unnamed.CallAbility
import unnamed.CallEventDispatcher
import unnamed.ToastHelper

/**
 * The call ability over the call server's biz API and CallManager: places and joins calls, and
 * follows the call notices the IM link delivers (BizCallEvent). Its reading of the notice statuses,
 * as the chat screens and the SDK's call handler treat them: 1 a call starts (rings the invited),
 * 2 a single call was accepted, 9 members were invited, 10 members joined, 3, 4, 5, 7, 8 and 12
 * members left or the single call ended (5 a ring timeout), 11 the group call ended.
 */
class BizCallAbility : CallAbility, CallEventDispatcher.CallEventListener {

    /**
     * A call counts as held from initSelf onwards, before any server request succeeds, so a second
     * start while dialing or ringing is refused.
     */
    override val isOnCall: Boolean
        get() = CallManager.selfMember != null

    override fun startSingleCall(chatId: String?, name: String?, head: String?, isVideo: Boolean) {
        if (chatId == null) return
        if (isOnCall) {
            ToastHelper.show(StringUtils.getString(R.string.call_tips_on_calling))
            return
        }
        PermissionUtils.requestCallPermission({
            // initSelf fails only when no one is logged in; then nothing is set and no page opens.
            if (initSelf(chatId, isVideo, false, CallManager.CALL_START_STATUS_REQUEST)) {
                CallManager.addSingleCallMember(chatId, name ?: "", head ?: "")
                CallManager.startCallPage()
            }
        })
    }

    override fun startGroupCall(chatId: String?, groupMembers: ArrayList<CallMemberDTO>?, isVideo: Boolean) {
        if (chatId == null) return
        if (isOnCall) {
            ToastHelper.show(StringUtils.getString(R.string.call_tips_on_calling))
            return
        }
        PermissionUtils.requestCallPermission({
            if (initSelf(chatId, isVideo, true, CallManager.CALL_START_STATUS_REQUEST)) {
                CallManager.addGroupCallMembers(groupMembers ?: emptyList())
                CallManager.startCallPage()
            }
        })
    }

    override fun joinGroupCall(isVideo: Boolean, chatId: String?, hash: String?) {
        if (chatId == null || hash == null) return
        if (isOnCall) {
            ToastHelper.show(StringUtils.getString(R.string.call_tips_on_calling))
            return
        }
        PermissionUtils.requestCallPermission({
            if (initSelf(chatId, isVideo, true, CallManager.CALL_START_STATUS_JOIN)) {
                CallManager.initCallInfo(hash)
                CallManager.startCallPage()
            }
        })
    }

    override fun addGroupCallMembers(callId: String?, groupMembers: ArrayList<CallMemberDTO>?) {
        if (!isOnCall) {
            ToastHelper.show(StringUtils.getString(R.string.call_tips_not_on_calling))
            return
        }
        // A null member list does nothing. The invite is shown locally only after the server
        // accepts it, and on failure the server's error is shown instead.
        val members = groupMembers ?: return
        CallManager.callAddMemberApi(members) { success, error ->
            if (success) CallManager.notifyGroupMemberInvite(members) else ToastHelper.show(error)
        }
    }

    override fun checkCallPermission(callback: (() -> Unit)?) {
        if (callback != null) {
            // With a null callback, no permission is requested at all.
            PermissionUtils.requestCallPermission(callback)
        }
    }

    override fun closeCall() {
        if (!isOnCall) return
        // The discard result is ignored, and the local call is torn down at once, whatever the
        // server answers.
        CallManager.callDiscard { _, _ -> }
        endCall()
    }

    override fun restartCallPageToFront() {
        if (!isOnCall) return
        FloatPopHelperEx.hideFloat()
        CallManager.startCallPage()
    }

    override fun updateAppStatus(isFront: Boolean) {
        // Coming back to the front reopens a call that has no floating window to return by.
        if (isFront && isOnCall && !FloatPopHelperEx.isShowing() && findCallPage() == null) {
            CallManager.startCallPage()
        }
    }

    override fun onCallEvent(event: ICallEvent?) {
        if (event !is BizCallEvent) return
        // Notices that arrive with no logged-in user are dropped, since the user id decides
        // whether a notice concerns this device.
        val selfId = AppConfig.getInstance().getLoginInfo()?.getUserUID() ?: return
        val isGroup = event.chatType == 2
        // While the held callId is null it matches no notice, so only status 1 can act.
        val current = CallManager.callId != null && CallManager.callId == event.callId
        when (event.status) {
            1 -> if (!isOnCall && event.initiatorId != selfId) receive(event, isGroup)
            2 -> if (current && !isGroup) CallManager.notifySingleConfirm()
            9 -> if (current) CallManager.notifyGroupMemberInvite(event.operatedUsers)
            10 -> if (current) CallManager.notifyGroupMemberJoin(event.operatedUsers)
            3, 4, 5, 7, 8, 12 -> if (current) {
                // In a single call, any leave notice ends the call. In a group, only a notice
                // naming this user ends it; any other removes the named members, with status 5
                // passed as the ring-timeout flag.
                if (!isGroup || event.operatedUsers?.any { it.id == selfId } == true) {
                    endCall()
                } else {
                    CallManager.notifyGroupMemberLeave(event.operatedUsers, event.status == 5)
                }
            }

            11 -> if (current) endCall()
        }
    }

    /** Sets up an incoming call and opens its page ringing. */
    private fun receive(event: BizCallEvent, isGroup: Boolean) {
        val chatId = event.chatId ?: return
        if (!initSelf(chatId, event.isVideo, isGroup, CallManager.CALL_START_STATUS_RECEIVE)) return
        CallManager.initCallInfo(event.callId ?: "", event.roomId ?: "", event.token ?: "", event.timeout)
        val inviter = event.initiatorId ?: ""
        if (isGroup) {
            // The inviter's name and avatar come from the room's user list and are empty when the
            // inviter is not in it.
            val dto = event.roomUsers?.firstOrNull { it.id == inviter }
            CallManager.addGroupCallInviterMember(inviter, dto?.name ?: "", dto?.avatar ?: "")
            CallManager.addGroupCallMembers(event.roomUsers ?: emptyList())
        } else {
            val selfId = AppConfig.getInstance().getLoginInfo()?.getUserUID() ?: ""
            // A single call's caller is looked up among this user's contacts; an unknown caller
            // gets an empty name and avatar.
            val friend = ContactDaoManager.getInstance().getFriend(selfId, inviter)
            CallManager.addSingleCallMember(inviter, friend?.getNickNameOrRemark() ?: "", friend?.getAvatar() ?: "")
        }
        CallManager.startCallPage()
    }

    private fun initSelf(chatId: String, isVideo: Boolean, isGroup: Boolean, status: Int): Boolean {
        val login = AppConfig.getInstance().getLoginInfo() ?: return false
        CallManager.init(
            chatId, isVideo, isGroup, login.getUserUID() ?: "", login.getNickname() ?: "",
            login.getAvatar() ?: "", status
        )
        return true
    }

    private fun findCallPage() = ActivityUtils.getActivityList().firstOrNull { it is CallExActivity }

    /** Drops the call here: media, timers, floating window and the open call page. */
    private fun endCall() {
        CallManager.release()
        FloatPopHelperEx.hideFloat()
        // Finishes every open call page, not just the top one, so no page is left running on a
        // released CallManager.
        for (act in ActivityUtils.getActivityList()) {
            if (act is CallExActivity) {
                act.finish()
            }
        }
    }
}
