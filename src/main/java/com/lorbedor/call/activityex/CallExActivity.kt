/*
 * The page reads everything from CallManager, binds itself as its listener, and redraws the member
 * list and video on each member event. Companion fields keyed by the self member object record
 * which first step already ran. A page reopened for the same call therefore resumes rather than
 * repeating the server request, while a new call, with a new self member, starts afresh. Hanging
 * up and a failed step both release CallManager before finishing, while minimising hands the call
 * to the floating window and keeps it.
 */
package com.lorbedor.call.activityex

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.lorbedor.base.activity.BaseActivity
import com.lorbedor.call.CallManager
import com.lorbedor.call.CallManagerEvent
import com.lorbedor.call.R
import com.lorbedor.call.databinding.ActivityCallExBinding
import com.lorbedor.call.entity.CallMemberExEntity
import com.lorbedor.call.util.FloatPopHelperEx
import unnamed.TimeUtil
import unnamed.ToastHelper

/**
 * The call page over CallManager: it starts the step the call is at (create, answer, join),
 * shows who is in the call and their video, the running time, and offers hang up, answer, mute
 * and minimise (to the floating window). The four call pages differ only in the kind of call
 * CallManager holds.
 */
open class CallExActivity : BaseActivity<ActivityCallExBinding>(), CallManagerEvent {

    private var micMuted = false

    override fun initView() {
        val self = CallManager.selfMember
        // No self member means no call is held, for example on a page relaunched after the call
        // ended, so the page closes at once.
        if (self == null) {
            finish()
            return
        }
        // The mute state carries over to a reopened page by comparing identity with the stored
        // self member; a new call's self never matches, so it starts unmuted.
        micMuted = mutedFor === self
        mBinding.tvMute.setText(if (micMuted) R.string.call_action_unmute else R.string.call_action_mute)
        // The page now shows the call, so the floating window is hidden.
        FloatPopHelperEx.hideFloat()
        CallManager.bindCallManagerEvent(this)
        showHeader()
        showMembers()
        // A connected call only needs its connected state shown, and no first step runs again.
        if (CallManager.isOnCall) {
            onCallStart()
        } else if (startedFor !== self || CallManager.callStartStatus == CallManager.CALL_START_STATUS_RECEIVE) {
            // Ringing sends nothing: a page brought back while it rings shows the ringing again.
            startedFor = self
            // The call is marked before its step runs, so a page reopened while a request is
            // pending does not send it again.
            startCallStep()
        }
    }

    override fun onEvent() {
        mBinding.tvHangup.setOnClickListener { hangup() }
        mBinding.tvAnswer.setOnClickListener { answer() }
        mBinding.tvMinimize.setOnClickListener { minimize() }
        mBinding.tvMute.setOnClickListener {
            micMuted = !micMuted
            // The muted call is kept in the companion so that pages opened later see it; unmuting
            // clears it.
            mutedFor = if (micMuted) CallManager.selfMember else null
            CallManager.mCallEngine?.muteMicrophone(micMuted)
            mBinding.tvMute.setText(if (micMuted) R.string.call_action_unmute else R.string.call_action_mute)
        }
    }

    override fun onHandleOnBackPressed(): Boolean {
        // Back minimises the call instead of leaving it.
        minimize()
        return true
    }

    private fun showHeader() {
        // Shows the single call's peer, or else the group's inviter.
        val peer = CallManager.callSingleMember ?: CallManager.callGroupInviterMember
        if (CallManager.isGroupCall) {
            mBinding.tvName.setText(R.string.call_group_title)
        } else {
            mBinding.tvName.text = peer?.name ?: ""
        }
        Glide.with(this).load(peer?.avatar).placeholder(R.mipmap.default_avatar)
            .error(R.mipmap.default_avatar).into(mBinding.ivHead)
    }

    private fun startCallStep() {
        when (CallManager.callStartStatus) {
            CallManager.CALL_START_STATUS_REQUEST -> {
                mBinding.tvStatus.setText(R.string.call_status_calling)
                // For a single call, a successful request only means the other side is ringing;
                // media start in onSingleConfirm once that side accepts.
                CallManager.callRequestApi { success, error ->
                    if (!success) {
                        endWith(error)
                    } else if (CallManager.isGroupCall) {
                        // A group call starts at once; a single call waits for the other side.
                        CallManager.realStartCall()
                    }
                }
            }

            CallManager.CALL_START_STATUS_RECEIVE -> {
                mBinding.tvStatus.setText(
                    if (CallManager.isVideo()) R.string.call_status_incoming_video else R.string.call_status_incoming_voice
                )
                mBinding.tvAnswer.visibility = View.VISIBLE
            }

            // An automatic receive answers at once and never shows the answer button.
            CallManager.CALL_START_STATUS_RECEIVE_AUTO -> answer()

            CallManager.CALL_START_STATUS_JOIN -> {
                mBinding.tvStatus.setText(R.string.call_status_connecting)
                CallManager.callJoinApi { success, error ->
                    if (success) CallManager.realStartCall() else endWith(error)
                }
            }
        }
    }

    private fun answer() {
        mBinding.tvAnswer.visibility = View.GONE
        mBinding.tvStatus.setText(R.string.call_status_connecting)
        CallManager.callAnswer { success, error ->
            if (success) CallManager.realStartCall() else endWith(error)
        }
    }

    private fun hangup() {
        // The discard is sent and the local release follows without waiting for it; the callback
        // only reports a failure that carries a message.
        CallManager.callDiscard { success, error ->
            if (!success && error.isNotEmpty()) {
                ToastHelper.show(error)
            }
        }
        // The local side leaves whatever the server answers.
        CallManager.release()
        finish()
    }

    private fun endWith(error: String) {
        if (error.isNotEmpty()) {
            ToastHelper.show(error)
        }
        CallManager.release()
        finish()
    }

    private fun minimize() {
        // The page finishes, while CallManager keeps the call and the floating window is shown
        // with the single call's peer.
        CallManager.showFloatDialog(this, CallManager.callSingleMember)
        finish()
    }

    /**
     * Lists the members with their state, and lays out the video of those who send it; a member
     * who left or timed out is told with that state before CallManager drops it, and not listed.
     */
    private fun showMembers() {
        // Statuses are compared by order: STATUS_TIMEOUT and every higher value are not listed.
        val members = CallManager.callMembers.filter { it.status < CallMemberExEntity.STATUS_TIMEOUT }
        if (CallManager.isGroupCall) {
            mBinding.tvMembers.text = members.joinToString("\n") { m ->
                val state = when (m.status) {
                    CallMemberExEntity.STATUS_NORMAL -> getString(R.string.call_member_in_call)
                    CallMemberExEntity.STATUS_MUTE -> getString(R.string.call_member_video_off)
                    else -> getString(R.string.call_member_waiting)
                }
                "${m.name ?: m.id} ($state)"
            }
        }
        val container = mBinding.llVideo
        container.removeAllViews()
        // Video views are laid out only for a connected video call, so before that the container
        // stays empty.
        if (!CallManager.isVideo() || !CallManager.isOnCall) {
            return
        }
        for (m in members) {
            if (m.status != CallMemberExEntity.STATUS_NORMAL) continue
            val view = m.videoTextureRenderer
            (view.parent as? ViewGroup)?.removeView(view)
            // Height 0 with weight 1 shares the container's height equally, so two senders get
            // half each.
            container.addView(view, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override fun onUpdateDuring(second: Long) {
        // The duration is also stored on CallManager, so it outlives this page.
        CallManager.callDuring = second
        mBinding.tvStatus.text = TimeUtil.formatDuration(second.toInt())
    }

    override fun onCallMemberAdd(members: List<CallMemberExEntity>) {
        showMembers()
    }

    override fun onCallMemberStatusUpdate(member: CallMemberExEntity) {
        showMembers()
    }

    override fun onCallMemberDel(member: CallMemberExEntity) {
        showMembers()
    }

    override fun onCallStart() {
        mBinding.tvAnswer.visibility = View.GONE
        mBinding.tvStatus.setText(R.string.call_status_connected)
        showMembers()
    }

    override fun onSingleConfirm() {
        mBinding.tvStatus.setText(R.string.call_status_connecting)
        // Once the other side accepts, the media start here, as they do for a group call right
        // after its request succeeds.
        CallManager.realStartCall()
    }

    override fun onDestroy() {
        // Unbinds only if this page is still bound, because a newer page may already have bound
        // itself and must not be cut off by this late destroy.
        if (CallManager.mCallManagerEvent === this) {
            CallManager.unBindCallManagerEvent()
        }
        // Detaches the renderer views so another page or the floating window can take them.
        mBinding?.llVideo?.removeAllViews()
        super.onDestroy()
    }

    /**
     * The fields are static so they outlive a page, and they are compared by identity with
     * CallManager.selfMember.
     */
    companion object {
        /** The call whose first step (create, answer, join) a page already started. */
        private var startedFor: CallMemberExEntity? = null

        /** The call whose microphone a page muted. */
        private var mutedFor: CallMemberExEntity? = null
    }
}
