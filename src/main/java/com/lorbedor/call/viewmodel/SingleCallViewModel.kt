/*
 * Runs the server side of a one-to-one call: placing it, answering, confirming and hanging up,
 * each as an HttpHelper request launched in viewModelScope on the IO dispatcher. Results reach the
 * screen through toasts and the inherited mutableFinish, mutableError and mutableAnswerVisible
 * fields. callRequest stores the hash the server returns, and the other steps are given a hash as
 * their argument. onCallConfirm hands the returned endpoint and token to connectToRoom. A response
 * code of 99999 counts as a server-reported refusal: its message is shown and the step stops
 * there.
 */
package com.lorbedor.call.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.StringUtils
import com.lorbedor.base.http.HttpData
import com.lorbedor.call.R
import com.lorbedor.call.http.HttpHelper
import com.lorbedor.call.http.api.PhoneCallApi
import com.lorbedor.imsdk.netty.model.call.CallMemberDTO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ToastHelper

/**
 * The three arguments this class does not take are passed to the parent as fixed false, false and
 * null.
 */
class SingleCallViewModel(
    chatId: String,
    hash: String,
    callModel: Int,
    isCallAnswer: Boolean,
    isAutoAnswer: Boolean,
    application: Application,
) : CallViewModel(
    chatId,
    hash,
    callModel,
    isCallAnswer,
    isAutoAnswer,
    false,
    false,
    null,
    application,
) {

    override fun callRequest(callModel: Int, chatId: String, groupMembers: List<CallMemberDTO>?) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val res: HttpData<PhoneCallApi.PhoneCall> =
                    HttpHelper.requestSingleCall(this@SingleCallViewModel, callModel, chatId)
                // Busy codes are turned into local text. "SELF_BUSY" shows the on-calling tip and
                // "CHAT_BUSY" shows the busy tip; any other message is shown as sent. The screen
                // then closes because the call cannot start.
                if (99999 == res.code) {
                    ToastHelper.i(if (res.message == "SELF_BUSY") StringUtils.getString(
                        R.string.call_tips_on_calling
                    ) else if (res.message == "CHAT_BUSY") StringUtils.getString(R.string.call_tips_busy) else res.message)
                    mutableFinish.postValue(true)
                    return@launch
                }
                // A failed response without a 99999 code returns silently and leaves the screen
                // open.
                if (!with(HttpHelper) { res.isResponseSuccessWithData() }) {
                    return@launch
                }
                // If the response carries no hash, the field is set to an empty string.
                hash = res.data?.hash ?: ""
            } catch (throwable: Throwable) {
                mutableError.value = throwable
                ToastHelper.i(StringUtils.getString(R.string.call_tips_network_error))
                // On a network failure the call screen is closed.
                mutableFinish.postValue(true)
            }
        }
    }

    override fun callInvite(hash: String, groupMembers: List<CallMemberDTO>?) {
    }

    override fun callAnswer(hash: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val res: HttpData<PhoneCallApi.PhoneCall> = HttpHelper.acceptSingleCall(this@SingleCallViewModel, hash)
                if (99999 == res.code) {
                    ToastHelper.i(res.message)
                    return@launch
                }
                if (!with(HttpHelper) { res.isResponseSuccess() }) {
                    return@launch
                }
            } catch (throwable: Throwable) {
                mutableError.value = throwable
                ToastHelper.i(StringUtils.getString(R.string.call_tips_network_error))
                // A failed answer does not close the screen. Instead it posts true to
                // mutableAnswerVisible.
                mutableAnswerVisible.postValue(true)
            }
        }
    }

    override fun callJoin(hash: String) {
    }

    override fun callHangup(hash: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The reason depends on the call state. When inOnCalling and isCallAnswer are both
                // true the reason is "refused". When only inOnCalling is true it is "cancel".
                // Otherwise an empty reason is sent.
                val res: HttpData<PhoneCallApi.PhoneCall> = HttpHelper.discardSingleCall(
                    this@SingleCallViewModel,
                    hash,
                    if (inOnCalling && isCallAnswer) "refused" else if (inOnCalling) "cancel" else ""
                )
                if (99999 == res.code) {
                    ToastHelper.i(res.message)
                    return@launch
                }
                if (!with(HttpHelper) { res.isResponseSuccess() }) {
                    return@launch
                }
                // The toast follows the same branches as the reason: hang-up when not inOnCalling,
                // refused for the answering side, and cancel for the caller.
                ToastHelper.i(if (!inOnCalling) StringUtils.getString(R.string.call_tips_hangup_self) else if (isCallAnswer) StringUtils.getString(
                    R.string.call_tips_refused_self
                ) else StringUtils.getString(R.string.call_tips_cancel))
                mutableFinish.postValue(true)
            } catch (throwable: Throwable) {
                mutableError.value = throwable
                ToastHelper.i(StringUtils.getString(R.string.call_tips_network_error))
            }
        }
    }

    override fun onCallConfirm(hash: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val res: HttpData<PhoneCallApi.PhoneCall> = HttpHelper.confirmSingleCall(this@SingleCallViewModel, hash)
                if (99999 == res.code) {
                    ToastHelper.i(res.message)
                    return@launch
                }
                if (!with(HttpHelper) { res.isResponseSuccessWithData() }) {
                    return@launch
                }
                // A missing connection gives empty endpoint and token strings. Audio is always
                // enabled, while video follows isVideo.
                connectToRoom(
                    res.data!!.connection?.endpoint ?: "",
                    res.data!!.connection?.token ?: "",
                    isVideo,
                    enableAudio = true,
                    enableVideo = isVideo,
                    audioStreamModel = true
                )
            } catch (throwable: Throwable) {
                mutableError.value = throwable
                ToastHelper.i(StringUtils.getString(R.string.call_tips_network_error))
            }
        }
    }

    override fun onMemberJoin(groupMembers: ArrayList<CallMemberDTO>?) {
    }

    override fun onMemberLeave(groupMember: CallMemberDTO?, reason: String) {
    }

}
