/*
 * Drives a group call over HTTP: starting, inviting, joining, answering and hanging up each run on
 * the IO dispatcher in viewModelScope. On success they fill the participant list and call
 * connectToRoom with the returned endpoint and token. A reply whose code is 99999 maps known
 * message keys to localized tips, shows a toast and stops; some of these paths also post true to
 * mutableFinish. Participant lists pass through analysisGroupMember, which fills names and avatars
 * and puts the own entry first, then onMemberJoin adds unseen members to activeMembers and emits
 * them, while onMemberLeave removes and emits. Thrown errors are stored in mutableError with a
 * network-error toast.
 */
package com.lorbedor.call.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.StringUtils
import com.lorbedor.call.R
import com.lorbedor.call.http.HttpHelper
import com.lorbedor.imsdk.netty.model.call.CallMemberDTO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ChatMessageManager
import unnamed.ToastHelper

/**
 * 群组呼叫
 */
class GroupCallViewModel(
    chatId: String,
    hash: String,
    callModel: Int,
    isCallAnswer: Boolean,
    isAutoAnswer: Boolean,
    isJoinGroupCall: Boolean,
    groupMembers: List<CallMemberDTO>? = null,
    application: Application
) : CallViewModel(
    chatId,
    hash,
    callModel,
    isCallAnswer,
    isAutoAnswer,
    true,
    isJoinGroupCall,
    groupMembers,
    application
) {

    /**
     * Fills each participant's name and avatar from the chat's group member record and moves the
     * entry whose id equals selfId to index 0, then hands the list to onMemberJoin; a null list
     * returns without emitting anything.
     */
    private fun analysisGroupMember(groupMembers: ArrayList<CallMemberDTO>?) {
        if (groupMembers == null)
            return

        // Resolve names and avatars, and move the own entry to the front
        var activeMember = 0
        // A lookup that throws is swallowed for that item only, so the participant keeps whatever
        // name and avatar it already had and the loop goes on.
        groupMembers.forEachIndexed { index, item ->
            try {
                // If selfId occurs more than once, the last matching index wins.
                if (item.id == selfId)
                    activeMember = index
                val groupMember = ChatMessageManager.getInstance().getGroupMember(chatId, item.id)
                if (groupMember != null) {
                    item.name = groupMember.realShowName
                    item.avatar = groupMember.userAvatar
                }
            } catch (e: Exception) {
            }
        }
        // activeMember stays 0 when the own entry is missing or already first, so nothing moves;
        // for example [A, B, self] gives index 2, which is removed and reinserted to produce
        // [self, A, B].
        if (activeMember > 0) {
            val activeGroupMember = groupMembers.removeAt(activeMember)
            groupMembers.add(0, activeGroupMember)
        }

        onMemberJoin(groupMembers)
    }


    override fun callRequest(callModel: Int, chatId: String, groupMembers: List<CallMemberDTO>?) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response =
                    HttpHelper.requestGroupCall(this@GroupCallViewModel, callModel, chatId, groupMembers)
                // On code 99999, SELF_BUSY and CHAT_BUSY become localized tips, any other message
                // is shown as is, and mutableFinish is posted true before returning.
                if (99999 == response.code) {
                    val message = when (response.message) {
                        "SELF_BUSY" -> StringUtils.getString(R.string.call_tips_on_calling)

                        "CHAT_BUSY" -> StringUtils.getString(R.string.call_tips_group_already_have_call)

                        else -> response.message
                    }
                    ToastHelper.show(message)
                    mutableFinish.postValue(true)
                    return@launch
                }

                // with(HttpHelper) brings HttpHelper into scope so its member extension on the
                // response can be called; a failing check returns silently without posting finish.
                if (!with(HttpHelper) { response.isResponseSuccessWithData() })
                    return@launch

                // The hash from the response replaces the current value, falling back to an empty
                // string when it is absent.
                hash = response.data?.hash ?: ""
                analysisGroupMember(response.data?.participants)

                // A missing endpoint or token is passed as an empty string; audio from all members
                // is always subscribed, while all video is subscribed only when isVideo() is true.
                connectToRoom(
                    response.data?.connection?.endpoint ?: "",
                    response.data?.connection?.token ?: "",
                    isVideo(),
                    autoPublish = true,
                    subscribeAllAudio = true,
                    subscribeAllVideo = isVideo()
                )
            } catch (t: Throwable) {
                // Any throwable in the block, including one from the response handling above,
                // stores the error, shows the network tip and posts finish.
                mutableError.value = t
                ToastHelper.show(StringUtils.getString(R.string.call_tips_network_error))
                mutableFinish.postValue(true)
            }
        }
    }

    override fun onCallConfirm(hash: String) {
    }

    /**
     * Invites more members into an existing call; no path here posts finish, so the call stays
     * open whether the invite fails or succeeds.
     */
    override fun callInvite(hash: String, groupMembers: List<CallMemberDTO>?) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = HttpHelper.inviteGroupCallMembers(this@GroupCallViewModel, hash, groupMembers)
                if (99999 == response.code) {
                    // ACCESS_DENIED maps to the no-permission-to-invite tip.
                    val message = when (response.message) {
                        "ACCESS_DENIED" -> StringUtils.getString(R.string.call_tips_group_no_permission_invite)
                        else -> response.message
                    }
                    ToastHelper.show(message)
                    return@launch
                }

                if (!with(HttpHelper) { response.isResponseSuccess() })
                    return@launch

                ToastHelper.show(StringUtils.getString(R.string.call_tips_group_invite_success))
            } catch (t: Throwable) {
                mutableError.value = t
                ToastHelper.show(StringUtils.getString(R.string.call_tips_network_error))
            }
        }
    }

    /**
     * Joins by the given hash; unlike callRequest it leaves the hash field unchanged.
     */
    override fun callJoin(hash: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = HttpHelper.joinGroupCall(
                    this@GroupCallViewModel,
                    hash
                )
                if (99999 == response.code) {
                    // OP_DUPLICATED maps to the call_tips_on_calling string, and finish is posted
                    // as in callRequest.
                    val message = when (response.message) {
                        "OP_DUPLICATED" -> StringUtils.getString(R.string.call_tips_on_calling)
                        else -> response.message
                    }
                    ToastHelper.show(message)
                    mutableFinish.postValue(true)
                    return@launch
                }

                if (!with(HttpHelper) { response.isResponseSuccessWithData() })
                    return@launch

                analysisGroupMember(response.data?.participants)
                connectToRoom(
                    response.data!!.connection?.endpoint ?: "",
                    response.data!!.connection?.token ?: "",
                    isVideo(),
                    autoPublish = true,
                    subscribeAllAudio = true,
                    subscribeAllVideo = isVideo()
                )
            } catch (t: Throwable) {
                mutableError.value = t
                ToastHelper.show(StringUtils.getString(R.string.call_tips_network_error))
                mutableFinish.postValue(true)
            }
        }
    }

    /**
     * Answers with the given hash; a 99999 reply only shows a toast without finishing, and a
     * thrown error posts true to mutableAnswerVisible rather than posting finish.
     */
    override fun callAnswer(hash: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response =
                    HttpHelper.acceptGroupCall(this@GroupCallViewModel, hash)
                if (99999 == response.code) {
                    val message = when (response.message) {
                        "OP_DUPLICATED" -> StringUtils.getString(R.string.call_tips_on_calling)
                        else -> response.message
                    }
                    ToastHelper.show(message)
                    return@launch
                }

                if (!with(HttpHelper) { response.isResponseSuccessWithData() })
                    return@launch

                analysisGroupMember(response.data?.participants)
                connectToRoom(
                    response.data!!.connection?.endpoint ?: "",
                    response.data!!.connection?.token ?: "",
                    isVideo(),
                    autoPublish = true,
                    subscribeAllAudio = true,
                    subscribeAllVideo = isVideo()
                )
            } catch (t: Throwable) {
                mutableError.value = t
                ToastHelper.show(StringUtils.getString(R.string.call_tips_network_error))
                mutableAnswerVisible.postValue(true)
            }
        }
    }

    override fun callHangup(hash: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // "refused" is sent only when inOnCalling and isCallAnswer are both true; every
                // other case sends an empty reason.
                val reason =
                    if (inOnCalling && isCallAnswer)
                        "refused"
                    else
                        ""
                val response =
                    HttpHelper.discardGroupCall(
                        this@GroupCallViewModel,
                        hash,
                        reason
                    )
                if (99999 == response.code) {
                    // The when has only an else branch, so the server message is shown as is and
                    // finish is not posted.
                    val message = when (response.message) {
                        else -> response.message
                    }
                    ToastHelper.show(message)
                    return@launch
                }

                if (!with(HttpHelper) { response.isResponseSuccess() })
                    return@launch

                // The toast follows the same flags: inOnCalling false gives the hang-up tip,
                // inOnCalling with isCallAnswer gives the refused tip, and inOnCalling without it
                // gives the cancel tip; only this success path posts finish.
                val message =
                    if (!inOnCalling)
                        StringUtils.getString(R.string.call_tips_hangup_self)
                    else {
                        if (isCallAnswer)
                            StringUtils.getString(R.string.call_tips_refused_self)
                        else
                            StringUtils.getString(R.string.call_tips_cancel)
                    }
                ToastHelper.show(message)
                mutableFinish.postValue(true)
            } catch (t: Throwable) {
                mutableError.value = t
                ToastHelper.show(StringUtils.getString(R.string.call_tips_network_error))
            }
        }
    }

    /**
     * Adds only entries that activeMembers.contains does not already report, and emits only when
     * at least one is new; for example active [A] plus incoming [A, B] adds and emits [B].
     */
    override fun onMemberJoin(groupMembers: ArrayList<CallMemberDTO>?) {
        groupMembers?.let {
            val newMembers = it.filter { groupMember ->
                !activeMembers.contains(groupMember)
            }
            activeMembers.addAll(newMembers)
            if (newMembers.isNotEmpty())
                mutableActiveMembersAdd.value = newMembers
        }
    }

    /**
     * The pair with the reason is emitted even when the member was not in activeMembers; a null
     * member does nothing.
     */
    override fun onMemberLeave(groupMember: CallMemberDTO?, reason: String) {
        groupMember?.let {
            activeMembers.remove(it)
            mutableActiveMembersDel.value = Pair(it, reason)
        }
    }
}
