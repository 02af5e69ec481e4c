/*
 * Holds the state of one audio or video call, single or group, in a process-wide singleton, and
 * moves it through the server's call endpoints and the call engine. A caller resets and seeds the
 * state with preInit or init and fills the member list. It then creates, joins or answers the call
 * over HTTP. Successful creation stores room data and starts a ring-timeout countdown.
 * realStartCall binds the engine callbacks and logs into the room; once login succeeds,
 * publishing, the duration timer and the 10-second heartbeat start, while engine stream events and
 * the notify methods update callMembers and report to the bound CallManagerEvent. release stops
 * the timers, releases the engine and clears the shown state, including the listener.
 */
package com.lorbedor.call

import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.Utils
import com.hjq.http.lifecycle.ApplicationLifecycle
import com.lorbedor.base.activity.BaseActivity
import com.lorbedor.base.http.HttpData
import com.lorbedor.call.activityex.CallGroupAudioActivity
import com.lorbedor.call.activityex.CallGroupVideoActivity
import com.lorbedor.call.activityex.CallSingleAudioActivity
import com.lorbedor.call.activityex.CallSingleVideoActivity
import com.lorbedor.call.engine.CallEngine
import com.lorbedor.call.engine.CallEngineEvent
import com.lorbedor.call.entity.CallMemberExEntity
import com.lorbedor.call.http.api.BizSingleCallApi
import com.lorbedor.call.util.FloatPopHelperEx
import com.lorbedor.call.util.interval.Interval
import com.lorbedor.imsdk.netty.model.call.CallMemberDTO
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import unnamed.GenericTypeHolder
import unnamed.HttpCallback
import unnamed.HttpRequestHelper
import unnamed.TimeUtil
import unnamed.ToastHelper

/**
 * The CALL_START_STATUS values below are what init stores in callStartStatus, and callDiscard
 * compares against them to choose between reject, cancel and hang-up.
 */
object CallManager {

    /** 请求发起方 */
    const val CALL_START_STATUS_REQUEST = 1

    /** 接收方 当前在线 */
    const val CALL_START_STATUS_RECEIVE = 2

    /** 接收方 当前不在线，自动接受进入 */
    const val CALL_START_STATUS_RECEIVE_AUTO = 3

    /** 群聊加入 */
    const val CALL_START_STATUS_JOIN = 4

    /**
     * Shared by the HTTP callbacks, the engine callbacks and the notify methods; the copy-on-write
     * list lets it be iterated while another path adds or removes. Duplicate checks use contains
     * and indexOf, so they depend on CallMemberExEntity's equals. After init the self member is
     * its first entry, and every server refresh re-adds self first.
     */
    val callMembers = CopyOnWriteArrayList<CallMemberExEntity>()
    /**
     * Engine stream ids that arrived before any member with that id existed.
     * notifyGroupMemberInvite and notifyGroupMemberJoin consume them and mark the new member as
     * status 2; onStreamLeave drops them.
     */
    val callStreamsNoMember = CopyOnWriteArrayList<String>()
    var chatId: String? = null
    private set
    var selfMember: CallMemberExEntity? = null
    private set
    /** 0 为视频通话，1 为音频通话 */
    var callType: Int? = null
    private set

    var isGroupCall: Boolean = false
        private set

    /**
     * One of the CALL_START_STATUS constants as passed to init; null after release.
     */
    var callStartStatus: Int? = null
        private set
    var callId: String? = null
        private set
    /**
     * roomId and token keep public setters because the create, join and call-info responses all
     * overwrite them; realStartCall passes them to loginRoom, with "" when null.
     */
    var roomId: String? = null
    var token: String? = null
    /**
     * Ring timeout in seconds, used by startTimeoutCountDown. It is 60 unless the create response
     * supplied timeOut, and release resets it to 60.
     */
    var timeout: Int = 60
        private set

    /**
     * Created from CallAbilityFactory only in init and released and nulled in release, so every
     * engine call below is a no-op until init has run.
     */
    var mCallEngine: CallEngine? = null
        private set

    /**
     * Read by showFloatDialog while isOnCall is true; release resets it to 0.
     */
    var callDuring: Long = 0
    /**
     * Set true by realStartCall before the room login completes, and reset by a failed login and
     * by release. callDiscard uses it to decide whether a reject or cancel is still possible.
     */
    var isOnCall: Boolean = false
        private set

    /**
     * Non-null while a ring-timeout countdown is pending; startTimeoutCountDown refuses to create
     * a second one.
     */
    internal var timeoutCountDown: Interval? = null
    /**
     * Cleared by release, so bindCallManagerEvent must be called after preInit or init, not
     * before.
     */
    internal var mCallManagerEvent: CallManagerEvent? = null

    /**
     * The other party of a single call, set only by addSingleCallMember.
     */
    var callSingleMember: CallMemberExEntity? = null
        private set
    var callGroupInviterMember: CallMemberExEntity? = null
        private set

    /** 通话时长更新计时器 */
    private val interval by lazy {
        // Ticks every second with the elapsed count, which goes to the listener and is formatted
        // for the floating pop-up. The lazy delegate is first touched by release, which preInit
        // and init both call, so the timer exists before it is started.
        Interval(1, TimeUnit.SECONDS).apply {
            subscribe { second ->
                mCallManagerEvent?.onUpdateDuring(second)

                val timeStr = TimeUtil.formatDuration(second.toInt())
                /** 悬浮 pop 更新时长 */
                FloatPopHelperEx.updateFloatPopDuring(timeStr)
            }
            // The finish callback reports the final count to the listener but does not update the
            // pop-up.
            finish { second ->
                mCallManagerEvent?.onUpdateDuring(second)
            }
        }
    }

    /** 通话双方心跳 */
    private val callHeartbeatInterval by lazy {
        // Every 10 seconds calls callHeartbeat for the current callId; results are ignored. It is
        // started on room login and stopped in release.
        Interval(10, TimeUnit.SECONDS).apply {
            subscribe {
                callHeartbeat()
            }
        }
    }


    /**
     * 预创建，是否是视频，是否是群聊
     */
    fun preInit(callId: String, isVideo: Boolean, isGroupCall: Boolean) {
        // Clears any previous call first. This also nulls the engine and the listener, so init is
        // still needed before realStartCall can do anything.
        release()
        CallManager.callId = callId
        callType = if (isVideo) {
            0
        } else {
            1
        }
        CallManager.isGroupCall = isGroupCall
    }

    /**
     * 初始化信息，触发控制层时（发起通话，接受通话，加入通话（群））
     */
    fun init(
        chatId: String,
        isVideo: Boolean,
        isGroupCall: Boolean,
        selfId: String,
        selfName: String,
        selfAvatar: String,
        startStatus: Int
    ) {
        // release here also wipes the callId that preInit stored, so after init the id has to be
        // stored again through initCallInfo or a create response.
        release()
        CallManager.chatId = chatId
        callType = if (isVideo) {
            0
        } else {
            1
        }
        CallManager.isGroupCall = isGroupCall

        // The engine is initialised with the application context, not an activity, so it outlives
        // any single screen.
        mCallEngine =
            CallAbilityFactory.callEngine
        mCallEngine?.init(Utils.getApp())

        selfMember = CallMemberExEntity(id = selfId, name = selfName, avatar = selfAvatar)
        // Self is always the first member after init. callRequestGroupApi and
        // notifyGroupMemberJoin rely on it to exclude the local user.
        callMembers.add(selfMember!!)

        callStartStatus = startStatus
    }

    /**
     * 创建成功，保存通话信息
     */
    fun initCallInfo(callId: String, roomId: String, token: String, timeout: Int) {
        // Called from the create responses; the stored timeout is what the countdown started right
        // after uses.
        CallManager.callId = callId
        CallManager.roomId = roomId
        CallManager.token = token
        CallManager.timeout = timeout
    }

    /**
     * 保存通话 id
     */
    fun initCallInfo(callId: String) {
        // Replaces only callId and leaves roomId, token and timeout as they are.
        CallManager.callId = callId
    }

    fun addSingleCallMember(userId: String, userName: String, userAvatar: String) {
        // Unlike the group variants, this adds without a contains check, so calling it twice can
        // list the peer twice.
        callSingleMember = CallMemberExEntity(id = userId, name = userName, avatar = userAvatar)
        callMembers.add(callSingleMember!!)
    }

    fun addGroupCallInviterMember(userId: String, userName: String, userAvatar: String) {
        callGroupInviterMember = CallMemberExEntity(id = userId, name = userName, avatar = userAvatar)
        // The inviter is added only if no equal entity is already listed.
        if (!callMembers.contains(callGroupInviterMember)) {
            callMembers.add(callGroupInviterMember!!)
        }
    }

    /**
     * Maps each DTO status to a local one: any value above 0 becomes 2 and 0 or below becomes 1.
     * For example, 3 maps to 2 and 0 maps to 1. Entries equal to an existing member are skipped.
     */
    fun addGroupCallMembers(memberList: List<CallMemberDTO>) {
        memberList.forEach {
            val callMember =
                CallMemberExEntity(
                    id = it.id,
                    name = it.name ?: "",
                    avatar = it.avatar ?: "",
                    status = if (it.status > 0) {
                        2
                    } else {
                        1
                    }
                )
            if (!callMembers.contains(callMember)) {
                callMembers.add(callMember)
            }
        }
    }

    fun bindCallManagerEvent(managerEvent: CallManagerEvent) {
        mCallManagerEvent = managerEvent
    }

    fun unBindCallManagerEvent() {
        mCallManagerEvent = null
    }

    /**
     * Both branches post to the same create endpoint and report (success, message) through the
     * callback.
     */
    fun callRequestApi(callback: (Boolean, String) -> Unit) {
        if (isGroupCall) {
            callRequestGroupApi(callback)
        } else {
            callRequestSingleApi(callback)
        }
    }

    /**
     * 发起通话 单聊
     */
    private fun callRequestSingleApi(callback: (Boolean, String) -> Unit) {
        // The request is tied to the application lifecycle rather than a page. chatId is sent as
        // the friend id, and "" is sent when it is null.
        ApplicationLifecycle.getInstance().apply {
            HttpRequestHelper.request(
                this,
                BizSingleCallApi("/biz/call/create")
                    .setFriendId(chatId ?: "")
                    .setCallType(
                        if (isVideo()) "Video" else "Voice"
                    )
                    .setChatType("SINGLE_CHAT"),
                object : HttpCallback<HttpData<BizSingleCallApi.Response>>(GenericTypeHolder<HttpData<BizSingleCallApi.Response>>()) {
                    override fun onSucceed(result: HttpData<BizSingleCallApi.Response>) {
                        // A response without data counts as a failure with the generic message.
                        // Missing fields fall back to "" and to a 60-second timeout.
                        if (null != result.data) {
                            /** 保存创建信息 */
                            initCallInfo(
                                callId = result.data?.callId ?: "",
                                roomId = result.data?.roomId ?: "",
                                token = result.data?.token ?: "",
                                timeout = result.data?.timeOut ?: 60
                            )
                            // The ring countdown starts only once the server has accepted the
                            // call, and only after the new timeout has been stored.
                            startTimeoutCountDown()

                            callback.invoke(true, "")
                        } else {
                            callback.invoke(false, StringUtils.getString(R.string.common_operate_fail))
                        }
                    }

                    override fun onFail(e: Exception) {
                        // Failures report the exception message, or the network-error string when
                        // the exception has none.
                        callback.invoke(false, e.message ?: StringUtils.getString(R.string.call_tips_network_error))
                    }
                },
            )
        }
    }

    /**
     * 发起通话 群聊
     */
    private fun callRequestGroupApi(callback: (Boolean, String) -> Unit) {
        // Invitees are every listed member except the entity equal to selfMember.
        val ids = ArrayList<String>()
        callMembers.forEach {
            if (it != selfMember) {
                ids.add(it.id)
            }
        }

        ApplicationLifecycle.getInstance().apply {
            HttpRequestHelper.request(
                this,
                BizSingleCallApi("/biz/call/create")
                    .setGroupId(chatId ?: "")
                    .setFriendIds(ids)
                    .setCallType(if (isVideo()) "Video" else "Voice")
                    .setChatType("GROUP_CHAT"),
                object : HttpCallback<HttpData<BizSingleCallApi.Response>>(GenericTypeHolder<HttpData<BizSingleCallApi.Response>>()) {
                    override fun onSucceed(result: HttpData<BizSingleCallApi.Response>) {
                        if (null != result.data) {
                            /** 保存创建信息 */
                            initCallInfo(
                                callId = result.data?.callId ?: "",
                                roomId = result.data?.roomId ?: "",
                                token = result.data?.token ?: "",
                                timeout = result.data?.timeOut ?: 60
                            )
                            startTimeoutCountDown()

                            /** 保存接收人信息 */
                            if (isGroupCall && null != result.data?.receiveUserInfo) {
                                // The server's receiver list replaces the locally collected
                                // members. Self is re-added first, and entries equal to one
                                // already added are dropped.
                                callMembers.clear()
                                selfMember?.let { callMembers.add(it) }

                                result.data?.receiveUserInfo?.apply {
                                    forEach {
                                        val member =
                                            CallMemberExEntity(it.userUid ?: "", it.nickname ?: "", it.avatar ?: "")
                                        if (!CallManager.callMembers.contains(member)) {
                                            CallManager.callMembers.add(member)
                                        }
                                    }
                                }
                            }

                            callback.invoke(true, "")
                        } else {
                            callback.invoke(false, StringUtils.getString(R.string.common_operate_fail))
                        }
                    }

                    override fun onFail(e: Exception) {
                        callback.invoke(false, e.message ?: StringUtils.getString(R.string.call_tips_network_error))
                    }
                },
            )
        }
    }

    /**
     * 加入通话
     */
    fun callJoinApi(callback: (Boolean, String) -> Unit) {
        // Join stores token and roomId but not timeout, and starts no ring countdown.
        ApplicationLifecycle.getInstance().apply {
            HttpRequestHelper.request(
                this,
                BizSingleCallApi("/biz/call/join")
                    .setCallId(callId ?: ""),
                object : HttpCallback<HttpData<BizSingleCallApi.Response>>(GenericTypeHolder<HttpData<BizSingleCallApi.Response>>()) {
                    override fun onSucceed(result: HttpData<BizSingleCallApi.Response>) {
                        if (null != result.data) {
                            token = result.data?.token ?: ""
                            roomId = result.data?.roomId ?: ""

                            /** 保存接收人信息 */
                            if (null != result.data?.receiveUserInfo) {
                                callMembers.clear()
                                selfMember?.let { callMembers.add(it) }

                                result.data?.receiveUserInfo?.apply {
                                    forEach {
                                        val member =
                                            CallMemberExEntity(it.userUid ?: "", it.nickname ?: "", it.avatar ?: "")
                                        if (!CallManager.callMembers.contains(member)) {
                                            CallManager.callMembers.add(member)
                                        }
                                    }
                                }
                            }

                            callback.invoke(true, "")
                        } else {
                            callback.invoke(false, StringUtils.getString(R.string.common_operate_fail))
                        }
                    }

                    override fun onFail(e: Exception) {
                        callback.invoke(false, e.message ?: StringUtils.getString(R.string.call_tips_network_error))
                    }
                },
            )
        }
    }

    /**
     * 挂断通话
     */
    private fun callHangupApi(callback: (Boolean, String) -> Unit) {
        ApplicationLifecycle.getInstance().apply {
            HttpRequestHelper.request(
                this,
                BizSingleCallApi("/biz/call/hangUp")
                    .setCallId(callId ?: ""),
                object : HttpCallback<HttpData<Boolean>>(GenericTypeHolder<HttpData<Boolean>>()) {
                    override fun onSucceed(result: HttpData<Boolean>) {
                        // Only an explicit true counts as success; false or a null data field
                        // reports the generic failure.
                        if (result.data == true) {
                            callback.invoke(true, "")
                        } else {
                            callback.invoke(false, StringUtils.getString(R.string.common_operate_fail))
                        }
                    }

                    override fun onFail(e: Exception) {
                        callback.invoke(false, e.message ?: StringUtils.getString(R.string.call_tips_network_error))
                    }
                },
            )
        }
    }

    /**
     * 结束通话：未接通时拒绝或取消，否则挂断
     */
    fun callDiscard(callback: (Boolean, String) -> Unit) {
        /** 未接通的接收方拒绝 */
        if (!isOnCall && callStartStatus == CALL_START_STATUS_RECEIVE) {
            // Example: an online receiver (status 2) that has not connected rejects. An
            // auto-accepted receiver (3) or a group joiner (4) falls through to hang-up even
            // before connecting.
            callRejectApi(callId ?: "", callback)
            return
        }
        /** 未接通的单聊发起方取消 */
        if (!isOnCall && !isGroupCall && callStartStatus == CALL_START_STATUS_REQUEST) {
            callCancelApi(callback)
            return
        }
        callHangupApi(callback)
    }

    /**
     * 呼叫超时
     */
    internal fun callTimeoutApi(callback: (Boolean, String) -> Unit) {
        // Invoked by the ring-timeout countdown; the callback decides whether the countdown is
        // cleared.
        ApplicationLifecycle.getInstance().apply {
            HttpRequestHelper.request(
                this,
                BizSingleCallApi("/biz/call/ringTimeout")
                    .setCallId(callId ?: ""),
                object : HttpCallback<HttpData<Boolean>>(GenericTypeHolder<HttpData<Boolean>>()) {
                    override fun onSucceed(result: HttpData<Boolean>) {
                        if (result.data == true) {
                            callback.invoke(true, "")
                        } else {
                            callback.invoke(false, StringUtils.getString(R.string.common_operate_fail))
                        }
                    }

                    override fun onFail(e: Exception) {
                        callback.invoke(false, e.message ?: StringUtils.getString(R.string.call_tips_network_error))
                    }
                },
            )
        }
    }

    /**
     * 通话拒绝 传入 callId
     */
    fun callRejectApi(callId: String, callback: (Boolean, String) -> Unit) {
        ApplicationLifecycle.getInstance().apply {
            HttpRequestHelper.request(
                this,
                BizSingleCallApi("/biz/call/reject")
                    .setCallId(callId),
                object : HttpCallback<HttpData<Boolean>>(GenericTypeHolder<HttpData<Boolean>>()) {
                    override fun onSucceed(result: HttpData<Boolean>) {
                        if (result.data == true) {
                            callback.invoke(true, "")
                        } else {
                            callback.invoke(false, StringUtils.getString(R.string.common_operate_fail))
                        }
                    }

                    override fun onFail(e: Exception) {
                        callback.invoke(false, e.message ?: StringUtils.getString(R.string.call_tips_network_error))
                    }
                },
            )
        }
    }

    /**
     * 通话取消
     */
    private fun callCancelApi(callback: (Boolean, String) -> Unit) {
        ApplicationLifecycle.getInstance().apply {
            HttpRequestHelper.request(
                this,
                BizSingleCallApi("/biz/call/cancel")
                    .setCallId(callId ?: ""),
                object : HttpCallback<HttpData<Boolean>>(GenericTypeHolder<HttpData<Boolean>>()) {
                    override fun onSucceed(result: HttpData<Boolean>) {
                        if (result.data == true) {
                            callback.invoke(true, "")
                        } else {
                            callback.invoke(false, StringUtils.getString(R.string.common_operate_fail))
                        }
                    }

                    override fun onFail(e: Exception) {
                        callback.invoke(false, e.message ?: StringUtils.getString(R.string.call_tips_network_error))
                    }
                },
            )
        }
    }

    /**
     * 接受通话：先获取通话信息，再接受
     */
    fun callAnswer(callback: (Boolean, String) -> Unit) {
        // Call info is fetched first so that token and roomId are filled before accepting. A
        // failure is toasted and reported, and accept is never sent.
        callGetInfoApi { success, error ->
            if (!success) {
                ToastHelper.show(error)
                callback.invoke(false, error)
                return@callGetInfoApi
            }
            // Accept is sent only after the info request has succeeded.
            callAnswerApi(callback)
        }
    }

    /**
     * 接受通话
     */
    internal fun callAnswerApi(callback: (Boolean, String) -> Unit) {
        ApplicationLifecycle.getInstance().apply {
            HttpRequestHelper.request(
                this,
                BizSingleCallApi("/biz/call/accept")
                    .setCallId(callId ?: ""),
                object : HttpCallback<HttpData<Boolean>>(GenericTypeHolder<HttpData<Boolean>>()) {
                    override fun onSucceed(result: HttpData<Boolean>) {
                        if (result.data == true) {
                            callback.invoke(true, "")
                        } else {
                            callback.invoke(false, StringUtils.getString(R.string.common_operate_fail))
                        }
                    }

                    override fun onFail(e: Exception) {
                        callback.invoke(false, e.message ?: StringUtils.getString(R.string.call_tips_network_error))
                    }
                },
            )
        }
    }

    /**
     * 获取通话信息
     */
    private fun callGetInfoApi(callback: (Boolean, String) -> Unit) {
        ApplicationLifecycle.getInstance().apply {
            HttpRequestHelper.request(
                this,
                BizSingleCallApi("/biz/call/callInfo")
                    .setCallId(callId ?: ""),
                object : HttpCallback<HttpData<BizSingleCallApi.Response>>(GenericTypeHolder<HttpData<BizSingleCallApi.Response>>()) {
                    override fun onSucceed(result: HttpData<BizSingleCallApi.Response>) {
                        // Like join, this stores token and roomId but not timeout.
                        if (null != result.data) {
                            /** 保存创建信息 */
                            token = result.data?.token ?: ""
                            roomId = result.data?.roomId ?: ""

                            /** 保存接收人信息 */
                            if (isGroupCall && null != result.data?.receiveUserInfo) {
                                callMembers.clear()
                                selfMember?.let { callMembers.add(it) }

                                result.data?.receiveUserInfo?.apply {
                                    forEach {
                                        val member =
                                            CallMemberExEntity(it.userUid ?: "", it.nickname ?: "", it.avatar ?: "")
                                        if (!CallManager.callMembers.contains(member)) {
                                            CallManager.callMembers.add(member)
                                        }
                                    }
                                }
                            }

                            callback.invoke(true, "")
                        } else {
                            callback.invoke(false, StringUtils.getString(R.string.common_operate_fail))
                        }
                    }

                    override fun onFail(e: Exception) {
                        callback.invoke(false, e.message ?: StringUtils.getString(R.string.call_tips_network_error))
                    }
                },
            )
        }
    }

    /**
     * 通话双方心跳
     */
    internal fun callHeartbeat() {
        // Fire-and-forget: both callbacks are empty, so a failed heartbeat has no local effect.
        ApplicationLifecycle.getInstance().apply {
            HttpRequestHelper.request(
                this,
                BizSingleCallApi("/biz/call/heartbeat")
                    .setCallId(callId ?: ""),
                object : HttpCallback<HttpData<Boolean>>(GenericTypeHolder<HttpData<Boolean>>()) {
                    override fun onSucceed(result: HttpData<Boolean>) {
                    }

                    override fun onFail(e: Exception) {
                    }
                },
            )
        }
    }

    /**
     * 通话确认
     */
    private fun callLoginConfirmApi(callback: ((Boolean, String) -> Unit)?) {
        // The callback is nullable because onLoginRoomSuccess sends this without waiting for the
        // result.
        ApplicationLifecycle.getInstance().apply {
            HttpRequestHelper.request(
                this,
                BizSingleCallApi("/biz/call/confirmJoin")
                    .setCallId(callId ?: ""),
                object : HttpCallback<HttpData<Boolean>>(GenericTypeHolder<HttpData<Boolean>>()) {
                    override fun onSucceed(result: HttpData<Boolean>) {
                        if (result.data == true) {
                            callback?.invoke(true, "")
                        } else {
                            callback?.invoke(false, StringUtils.getString(R.string.common_operate_fail))
                        }
                    }

                    override fun onFail(e: Exception) {
                        callback?.invoke(
                            false,
                            e.message ?: StringUtils.getString(R.string.call_tips_network_error)
                        )
                    }
                },
            )
        }
    }

    /**
     * 通话增加成员
     */
    fun callAddMemberApi(groupMembers: ArrayList<CallMemberDTO>, callback: (Boolean, String) -> Unit) {
        // Self is excluded by id here, whereas callRequestGroupApi compares whole entities. This
        // request does not change callMembers.
        val ids = ArrayList<String>()
        groupMembers.forEach {
            if (it.id != selfMember?.id) {
                ids.add(it.id)
            }
        }
        ApplicationLifecycle.getInstance().apply {
            HttpRequestHelper.request(
                this,
                BizSingleCallApi("/biz/call/invite")
                    .setCallId(callId ?: "")
                    .setFriendIds(ids),
                object : HttpCallback<HttpData<Boolean>>(GenericTypeHolder<HttpData<Boolean>>()) {
                    override fun onSucceed(result: HttpData<Boolean>) {
                        if (result.data == true) {
                            callback.invoke(true, "")
                        } else {
                            callback.invoke(false, StringUtils.getString(R.string.common_operate_fail))
                        }
                    }

                    override fun onFail(e: Exception) {
                        callback.invoke(false, e.message ?: StringUtils.getString(R.string.call_tips_network_error))
                    }
                },
            )
        }
    }

    /**
     * 是否是视频通话，未设置时视为音频通话
     */
    fun isVideo(): Boolean {
        // Only callType 0 means video; both 1 and null (not yet set) count as audio.
        return (callType != null && callType == 0)
    }

    /**
     * 在当前最上层页面打开对应的通话页面
     */
    fun startCallPage() {
        // The top activity is used both to launch the page and as the Intent's context. Example: a
        // group video call opens CallGroupVideoActivity, and a single audio call falls to
        // CallSingleAudioActivity.
        ActivityUtils.getTopActivity().startActivity(
            Intent(
                ActivityUtils.getTopActivity(),
                if (isGroupCall && isVideo()) {
                    CallGroupVideoActivity::class.java
                } else if (isVideo()) {
                    CallSingleVideoActivity::class.java
                } else if (isGroupCall) {
                    CallGroupAudioActivity::class.java
                } else {
                    CallSingleAudioActivity::class.java
                }
            )
        )
    }

    /**
     * 显示通话悬浮窗，通话中带上通话时长
     */
    fun showFloatDialog(activity: BaseActivity<*>, showMember: CallMemberExEntity? = null) {
        // The duration is formatted from callDuring only while on call; before connecting an empty
        // string is shown.
        FloatPopHelperEx.showFloat(
            activity,
            if (isOnCall)
                TimeUtil.formatDuration(callDuring.toInt())
            else
                "",
            showMember
        )
    }

    /**
     * 绑定引擎回调并登录房间
     */
    fun realStartCall() {
        // Does nothing until init has set selfMember. isOnCall becomes true before login, so from
        // here callDiscard hangs up instead of rejecting or cancelling.
        selfMember?.let { selfMember ->
            isOnCall = true

            // The callbacks must be bound before loginRoom so the login result reaches
            // mCallEngineEvent.
            mCallEngine?.bindEvent(mCallEngineEvent)

            mCallEngine?.loginRoom(
                roomId = roomId ?: "",
                token = token ?: "",
                userId = selfMember.id,
                userName = selfMember.name ?: ""
            )
        }
    }

    /** 通话引擎回调事件 */
    private val mCallEngineEvent = object : CallEngineEvent {
        // Order on login: confirm with the server, report the member list, publish, start the
        // duration and heartbeat timers, then report the call start.
        override fun onLoginRoomSuccess(roomId: String) {
            selfMember?.let { member ->

                /** 登陆确认 */
                callLoginConfirmApi(null)

                /** 回调成员有更新 */
                mCallManagerEvent?.onCallMemberAdd(callMembers)

                /** 发布和渲染选项 */
                mCallEngine?.startPublish(
                    userId = member.id,
                    pubCamera = isVideo(),
                    pubMicphone = true,
                    hasVideoVew = if (isVideo()) member.videoTextureRenderer else null
                )

                /** 启动通话计时器 */
                interval.start()

                /** 启动心跳更新 */
                callHeartbeatInterval.start()

                /** 回调通话开始 */
                mCallManagerEvent?.onCallStart()

                /** 单人视频有悬浮 */
                if (isVideo() && !isGroupCall) {
                    FloatPopHelperEx.updateSingleVideoCallStart()
                }
            }
        }

        // A failed login resets isOnCall and unbinds the callbacks but keeps room data and
        // members, so realStartCall can be tried again.
        override fun onLoginRoomFailed(roomId: String, msg: String) {
            isOnCall = false

            /** 解绑监听 */
            mCallEngine?.unBindEvent()

            ToastHelper.show(StringUtils.getString(R.string.call_tips_login_fail))
        }

        // Publishing success marks self as connected, status 2, the same value that remote streams
        // get.
        override fun onPublishSuccess(streamId: String) {
            selfMember?.let {
                it.status = 2
                mCallManagerEvent?.onCallMemberStatusUpdate(it)
            }
        }

        override fun onPublishFailed(streamId: String, msg: String) {
            ToastHelper.show(StringUtils.getString(R.string.call_tips_connect_fail))
        }

        // Stream ids are matched against member ids. The return inside forEach leaves onStreamJoin
        // entirely, so a matched stream is not also parked.
        override fun onStreamJoin(streamId: String) {
            callMembers.forEach {
                if (it.id == streamId) {
                    it.status = 2
                    mCallEngine?.startPreview(streamId, it.videoTextureRenderer)
                    mCallManagerEvent?.onCallMemberStatusUpdate(it)
                    return
                }
            }

            /** 尚无对应成员的流先暂存 */
            if (!callStreamsNoMember.contains(streamId)) {
                callStreamsNoMember.add(streamId)
            }
        }

        // Only parked ids are dropped here; a listed member's status is not changed by its stream
        // leaving.
        override fun onStreamLeave(streamId: String) {
            if (callStreamsNoMember.contains(streamId)) {
                callStreamsNoMember.remove(streamId)
            }
        }

        override fun onStreamAudioMuteChange(streamId: String, isMute: Boolean) {
        }

        // Video mute sets the member to 3 and unmute back to 2; the return stops at the first
        // member with that id.
        override fun onStreamVideoMuteChange(streamId: String, isMute: Boolean) {
            callMembers.forEach {
                if (it.id == streamId) {
                    it.status = if (isMute) {
                        3
                    } else {
                        2
                    }
                    mCallManagerEvent?.onCallMemberStatusUpdate(it)

                    // Only single video calls update the floating pop-up's muted state.
                    if (isVideo() && !isGroupCall) {
                        FloatPopHelperEx.updateFloatPopVideoMuted(it, isMute)
                    }

                    return
                }
            }
        }

        // The same event toasts a different message depending on whether the weak connection is
        // the local user's or another member's.
        override fun onNetworkQualityLow(userId: String) {
            ToastHelper.show(
                if (userId == selfMember?.id) {
                    StringUtils.getString(R.string.call_tips_connection_poor_self)
                } else {
                    StringUtils.getString(R.string.call_tips_connection_poor_other)
                }
            )
        }
    }

    /** 释放所有的数据 */
    fun release() {
        // Stopping the duration and heartbeat timers here is also what first creates them, through
        // the lazy delegates. The countdown is nulled so the next call can start a fresh one.
        interval.stop()
        callHeartbeatInterval.stop()
        timeoutCountDown?.stop()
        timeoutCountDown = null

        chatId = null

        selfMember = null
        callType = null
        isGroupCall = false
        callStartStatus = null
        callId = null
        roomId = null
        token = null
        timeout = 60

        // The engine is released before the reference is dropped; only init creates a new one.
        mCallEngine?.release()
        mCallEngine = null

        callSingleMember = null
        callGroupInviterMember = null

        isOnCall = false
        callDuring = 0
        callMembers.clear()

        // The listener is cleared as well, so screens must bind again after every init.
        mCallManagerEvent = null
    }

    /**
     * 呼叫超时倒计时，上报超时成功后清除计数器
     */
    private fun startTimeoutCountDown() {
        // Only one countdown can exist at a time; repeated create responses do not restart it.
        if (timeoutCountDown != null) {
            return
        }
        // Both the period and the third argument come from timeout, in seconds.
        timeoutCountDown = Interval(timeout.toLong(), TimeUnit.SECONDS, timeout.toLong())
        timeoutCountDown?.subscribe {
            // Each tick reports the ring timeout. Only a confirmed report stops and clears the
            // countdown, and a failed report leaves it in place.
            callTimeoutApi { success, error ->
                if (success) {
                    timeoutCountDown?.stop()
                    timeoutCountDown = null
                }
            }
        }?.start()
    }

    /**
     * Invited members are built without an explicit status. A member whose stream already arrived
     * is marked 2 and unparked. Only members not yet listed are added and reported, and
     * onCallMemberAdd is called even when that list is empty.
     */
    fun notifyGroupMemberInvite(members: List<CallMemberDTO>?) {

        val newMembers: ArrayList<CallMemberExEntity> = ArrayList()
        members?.forEach {
            /**
             * engine 监听已先收到该用户的流，更新 status 并移除暂存集合
             * 该用户不在成员中，新增
             */
            val member = CallMemberExEntity(
                id = it.id ?: "",
                name = it.name ?: "",
                avatar = it.avatar ?: ""
            )
            if (callStreamsNoMember.contains(member.id)) {
                member.status = 2
                callStreamsNoMember.remove(member.id)
            }
            if (!callMembers.contains(member)) {
                newMembers.add(member)
                callMembers.add(member)
            }
        }

        /** 回调成员有更新 */
        mCallManagerEvent?.onCallMemberAdd(newMembers)
    }

    /**
     * Self is skipped. A new member is added and reported. For an existing member, only a change
     * from 1 to 2 is applied: for example, stored 1 and DTO status 5 upgrades to 2, while stored 2
     * and DTO status 0 stays 2.
     */
    fun notifyGroupMemberJoin(members: List<CallMemberDTO>?) {
        val newMembers: ArrayList<CallMemberExEntity> = ArrayList()
        members?.forEach {
            /**
             * 该用户已存在，则更新状态
             * 该用户不存在，则新增该用户
             */
            val member = CallMemberExEntity(
                id = it.id ?: "",
                name = it.name ?: "",
                avatar = it.avatar ?: "",
                status = if (it.status > 0) {
                    2
                } else {
                    1
                }
            )
            if (member != selfMember) {
                if (callStreamsNoMember.contains(member.id)) {
                    member.status = 2
                    callStreamsNoMember.remove(member.id)
                }
                if (!callMembers.contains(member)) {
                    newMembers.add(member)
                    callMembers.add(member)
                } else {
                    val index = callMembers.indexOf(member)
                    if (callMembers[index].status == 1 && member.status == 2) {
                        callMembers[index].status = 2
                        // The listener receives the freshly built entity rather than the stored
                        // one; both carry status 2 here.
                        mCallManagerEvent?.onCallMemberStatusUpdate(member)
                    }
                }
            }
        }

        /** 回调成员有更新 */
        mCallManagerEvent?.onCallMemberAdd(newMembers)
    }

    /**
     * The leave status is 4 for a timeout and 5 otherwise. Example: a stored member with status 2
     * leaving normally is set to 5 and reported through onCallMemberDel. A member already at 4
     * that then leaves normally is removed silently. Ids that are not listed are ignored.
     */
    fun notifyGroupMemberLeave(members: List<CallMemberDTO>?, isTimeout: Boolean) {
        members?.forEach {
            /**
             * 该用户已存在，则更新状态并移除
             */
            val member = CallMemberExEntity(
                id = it.id ?: "",
                name = it.name ?: "",
                avatar = it.avatar ?: "",
                status = if (isTimeout) {
                    4
                } else {
                    5
                }
            )
            if (callMembers.contains(member)) {
                val index = callMembers.indexOf(member)
                if (callMembers[index].status != 4 || member.status != 5) {
                    callMembers[index].status = member.status
                    mCallManagerEvent?.onCallMemberDel(member)
                }

                // The member is removed whether or not the listener was told.
                callMembers.remove(member)
            }
        }
    }

    /**
     * Only forwards the event to the bound listener; no state here changes.
     */
    fun notifySingleConfirm() {
        mCallManagerEvent?.onSingleConfirm()
    }
}
