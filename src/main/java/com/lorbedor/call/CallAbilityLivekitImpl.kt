/*
 * Connects call events from the IM layer to Android call screens and a floating incoming-call
 * window. Server events enter through onCallEvent and are split into single and group handlers.
 * Those handlers update the call page found on the activity stack, show the incoming-call pop, or
 * tear everything down through closeCall. Outgoing starts, group joins and answers from the pop
 * all go through jump2CallPage, which opens one of four call activities once call permission is
 * granted. Being on a call is never stored; it is worked out each time from the stack and the
 * pop's tag, while isReceivedCloseEvent lets a discard cancel a pop or page still waiting on a
 * permission dialog.
 */
package com.lorbedor.call

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.StringUtils
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.lorbedor.base.activity.BaseActivity
import com.lorbedor.base.http.HttpData
import com.lorbedor.base.http.HttpExceptionHandler
import com.lorbedor.call.activity.CallAudioGroupActivity
import com.lorbedor.call.activity.CallAudioSingleActivity
import com.lorbedor.call.activity.CallParentActivity
import com.lorbedor.call.activity.CallParentGroupActivity
import com.lorbedor.call.activity.CallVideoGroupActivity
import com.lorbedor.call.activity.CallVideoSingleActivity
import com.lorbedor.call.http.api.GroupCallApi
import com.lorbedor.call.http.api.PhoneCallApi
import com.lorbedor.call.util.FloatPopHelper
import com.lorbedor.call.util.NotifyHelper
import com.lorbedor.call.util.PermissionUtils
import com.lorbedor.imsdk.contact.db.ContactDaoManager
import com.lorbedor.imsdk.netty.model.GroupMember
import com.lorbedor.imsdk.netty.model.call.CallMemberDTO
import com.lorbedor.imsdk.netty.model.call.GroupCallEvent
import com.lorbedor.imsdk.netty.model.call.ICallEvent
import com.lorbedor.imsdk.netty.model.call.SingleCallEvent
import unnamed.AppConfig
import unnamed.CallAbility
import unnamed.CallEventDispatcher
import unnamed.GenericTypeHolder
import unnamed.GroupMemberCallback
import unnamed.HttpCallback
import unnamed.HttpRequestHelper
import unnamed.ListScrollManager
import unnamed.SdkManager
import unnamed.ToastHelper

/**
 * Serves both as the call event listener and as the call ability. Its only mutable state is the
 * close-event flag; everything else is read back from the activity stack and the floating window
 * each time it is needed.
 */
class CallAbilityLivekitImpl : CallEventDispatcher.CallEventListener, CallAbility {

    //标记有没有收到关闭事件
    internal var isReceivedCloseEvent = false

    /**
     * 挂断
     */
    internal fun callHangup(hash: String?, reason: String, isGroupCall: Boolean = false) {
        // The group and single branches differ only in request class and endpoint path. A failure
        // only shows a toast, so the pop stays up; success dismisses the pop and stops the alert.
        // The top activity is cast to BaseActivity to run the request, so this must be called
        // while such a page is on top.
        if (isGroupCall) {
            HttpRequestHelper.execute(
                ActivityUtils.getTopActivity() as BaseActivity<*>,
                GroupCallApi("/phone/group/discard").setHash(hash).setReason(reason),
                object : HttpCallback<HttpData<PhoneCallApi.PhoneCall>>(GenericTypeHolder()) {
                    override fun onFail(e: Exception) {
                        ToastHelper.show(HttpExceptionHandler.getExceptionMessage(e))
                    }

                    override fun onSucceed(result: HttpData<PhoneCallApi.PhoneCall>) {
                        hideCallRequestReceiveDialog()
                    }
                }
            )
        } else {
            HttpRequestHelper.execute(
                ActivityUtils.getTopActivity() as BaseActivity<*>,
                PhoneCallApi("/phone/discardCall").setHash(hash).setReason(reason),
                object : HttpCallback<HttpData<PhoneCallApi.PhoneCall>>(GenericTypeHolder()) {
                    override fun onFail(e: Exception) {
                        ToastHelper.show(HttpExceptionHandler.getExceptionMessage(e))
                    }

                    override fun onSucceed(result: HttpData<PhoneCallApi.PhoneCall>) {
                        hideCallRequestReceiveDialog()
                    }
                }
            )
        }
    }

    /**
     * 处理呼叫请求
     */
    private fun callReceive(event: SingleCallEvent) {
        // With no login info no pop appears. The caller is looked up in the local contacts by own
        // UID and caller ID, and an unknown caller gets an empty name and avatar rather than a
        // network lookup.
        val loginInfo = AppConfig.getInstance().getLoginInfo() ?: return
        // 先从本地找到对方信息
        val friend =
            ContactDaoManager.getInstance().getFriend(loginInfo.userUID ?: "", event.getFrom_id())
        showCalRequestReceiveDialog(
            event.mode,
            event.getFrom_id(),
            friend?.getNickNameOrRemark() ?: "",
            friend?.getAvatar() ?: "",
            event.hash,
            false,
            null
        )
    }

    /**
     * 关掉起作用的界面
     */
    private fun finishCallActivity() {
        // Stops after the first call page, in the order ActivityUtils lists the stack.
        for (act in ActivityUtils.getActivityList()) {
            if (isCallParentActivity(act)) {
                act.finish()
                break
            }
        }
    }

    /**
     * 退出创建群通话邀请页面
     */
    private fun finishGroupCallInviteActivity() {
        for (act in ActivityUtils.getActivityList()) {
            // Matches by class name string rather than by class reference, and finishes every
            // instance found, not only the first.
            if (act.javaClass.getName() == "com.lorbedor.imsdk.contact.activity.ContactRemoveActivity") {
                act.finish()
            }
        }
    }

    /**
     * 从堆栈获取通话界面
     */
    private fun getCallActivityExistsFromStack(): CallParentActivity<*>? {
        // Returns the first call page on the stack. Null means no call page is open, and isOnCall
        // and every event handler that forwards to the page rely on that.
        for (act in ActivityUtils.getActivityList()) {
            if (isCallParentActivity(act)) {
                return act as CallParentActivity<*>
            }
        }
        return null
    }

    /**
     * 隐藏来电UI弹窗
     * @param stopNotify 是否停止提示
     */
    private fun hideCallRequestReceiveDialog(stopNotify: Boolean = true) {
        // Dismissing by tag is what turns isOnCall false when no call page exists. Passing false
        // leaves the ringing alert running.
        EasyFloat.dismiss(POP_CALL_REQUEST_RECEIVE_TAG)
        if (stopNotify) {
            NotifyHelper.stopNotify()
        }
    }

    private fun isCallParentActivity(act: Activity): Boolean {
        // Only direct subclasses of the two base classes match, so a class deriving from a call
        // page, or a base class itself, is not treated as a call page.
        return act.javaClass.getSuperclass() === CallParentActivity::class.java
                || act.javaClass.getSuperclass() === CallParentGroupActivity::class.java
    }

    /**
     * 跳转到音视频通话页面
     *
     * @param mode           音视频类型
     * @param chatId         对方id，群类型时为groupId
     * @param hash           flag标识
     * @param isCallAnswer   是否接听
     * @param isGroupCall    是否为群通话
     * @param isJoinGroupCall 是否加入群通话
     * @param groupMembers   邀请对方
     */
    internal fun jump2CallPage(
        mode: Int,
        chatId: String?,
        userName: String?,
        userHead: String?,
        hash: String?,
        isCallAnswer: Boolean,
        isAutoAnswer: Boolean,
        isGroupCall: Boolean,
        isJoinGroupCall: Boolean,
        groupMembers: ArrayList<CallMemberDTO>?
    ) {
        // 重置收到关闭事件标记
        this.isReceivedCloseEvent = false
        // The first lambda runs once permission is obtained; the second lambda only clears the
        // close-event flag. The pop is hidden with stopNotify equal to isAutoAnswer. So the answer
        // button stops the alert, while tapping the pop body opens the page with the alert still
        // running.
        PermissionUtils.requestCallPermission({
            hideCallRequestReceiveDialog(isAutoAnswer)
            // If closeCall ran while the permission request was pending, the flag is used up here
            // and no page opens. A call discarded by the other side during the permission dialog
            // therefore never starts.
            if (isReceivedCloseEvent) {
                isReceivedCloseEvent = false
                return@requestCallPermission
            }
            val cls: Class<out Activity?>
            // Mode 0 means video and any other value means audio, matching the callers that pass 0
            // for isVideo. For example, a group call with mode 1 opens CallAudioGroupActivity.
            if (isGroupCall && mode == 0) {
                cls = CallVideoGroupActivity::class.java
            } else if (mode == 0) {
                cls = CallVideoSingleActivity::class.java
            } else if (isGroupCall) {
                cls = CallAudioGroupActivity::class.java
            } else {
                cls = CallAudioSingleActivity::class.java
            }
            val intent: Intent = Intent(ActivityUtils.getTopActivity(), cls)
            intent.putExtra("chatId", chatId)
            intent.putExtra("callMode", mode)
            intent.putExtra("userNickname", userName)
            intent.putExtra("userHead", userHead)
            intent.putExtra("hash", hash)
            // ArrayList goes through the Serializable overload of putExtra, so each CallMemberDTO
            // in the list must be serializable; a null list is allowed.
            intent.putExtra("groupMembers", groupMembers)
            intent.putExtra("isCallAnswer", isCallAnswer)
            intent.putExtra("isAutoAnswer", isAutoAnswer)
            intent.putExtra("isGroupCall", isGroupCall)
            intent.putExtra("isJoinGroupCall", isJoinGroupCall)
            ActivityUtils.getTopActivity().startActivity(intent)
        }, {
            this@CallAbilityLivekitImpl.isReceivedCloseEvent = false
        })
    }

    /**
     * Group events are keyed by action. Invite and join both hand the participants to the open
     * call page, and are dropped when no page exists.
     */
    private fun onGroupCallEvent(event: GroupCallEvent) {
        when (event.action) {
            "discard" -> closeCall(event.mode == 0)
            "invite" -> {
                // 界面存在，调用接口
                getCallActivityExistsFromStack()?.onMemberJoin(event.participants)
            }

            "join" ->                 // 界面存在，调用接口
                getCallActivityExistsFromStack()?.onMemberJoin(event.participants)

            "leave" -> {
                // For leave, args[0] is read as the leaving user's UID, so args must be non-empty.
                // If that user is self and a call is active, the whole call UI closes. Otherwise
                // the open page is told which participant left, and why.
                val loginInfo = AppConfig.getInstance().getLoginInfo() ?: return
                // 如果退出的是自己，关闭界面
                if (this.isOnCall && event.args.get(0) as String == loginInfo.userUID) {
                    closeCall(event.mode == 0)
                } else {
                    val activity = getCallActivityExistsFromStack()
                    activity?.onMemberLeave(event.participants.get(0), event.reason)
                }
            }

            "request" -> callReceive(event)
            else -> {}
        }
    }

    /**
     * Single events are keyed by state. Accept passes the hash to the open page. Confirm carries
     * the room endpoint and token the page uses to create and join the room. Discard closes the
     * call, and request shows the incoming pop.
     */
    private fun onSingleCallEvent(event: SingleCallEvent) {
        when (event.state) {
            "accept" ->
                getCallActivityExistsFromStack()?.onConfirmCall(event.hash)

            "confirm" -> {
                val activity = getCallActivityExistsFromStack()
                activity?.createAndRoom(event.connection.endpoint, event.connection.token)
            }

            "discard" -> closeCall(event.mode == 0)
            "request" -> callReceive(event)
            else -> {}
        }
    }

    override fun addGroupCallMembers(callId: String?, groupMembers: ArrayList<CallMemberDTO>?) {
        // Adding members needs an active call; otherwise only a toast is shown.
        if (!isOnCall) {
            ToastHelper.show(StringUtils.getString(R.string.call_tips_not_on_calling))
            return
        }
        // isOnCall can be true only because the incoming-call pop is showing, with no call
        // activity on the stack; in that case there is no page to invite through.
        getCallActivityExistsFromStack()?.callInvite(callId, groupMembers)
    }

    /**
     * 检测通话权限，通过后执行回调
     */
    override fun checkCallPermission(callback: (() -> Unit)?) {
        // A null callback skips the permission request entirely.
        if (callback != null) {
            PermissionUtils.requestCallPermission(callback)
        }
    }

    /**
     * 界面关闭挂断
     */
    override fun closeCall() {
        if (!isOnCall) {
            return
        }
        val activity = getCallActivityExistsFromStack()
        // The video flag passed on is taken from the class of the open call page, so the floating
        // window is hidden in the matching mode.
        closeCall(activity != null && activity is CallVideoSingleActivity || activity is CallVideoGroupActivity)
    }

    /**
     * 获取是否通话中
     *
     * @return true在通话中
     */
    override val isOnCall: Boolean
        get() = getCallActivityExistsFromStack() != null || EasyFloat.isShow(
            POP_CALL_REQUEST_RECEIVE_TAG
        )

    /**
     * 加入或者重新加入群音视频通话
     *
     * @param isVideo 是否是视频模式
     * @param chatId  当前的群id
     * @param hash    指定通话的hash
     */
    override fun joinGroupCall(isVideo: Boolean, chatId: String?, hash: String?) {
        // Refuses while any call or incoming pop is active. Joining passes the given hash with
        // isJoinGroupCall true, no name, head or member list, and no answer or auto-answer.
        if (isOnCall) {
            ToastHelper.show(StringUtils.getString(R.string.call_tips_on_calling))
            return
        }
        jump2CallPage(
            if (isVideo) 0 else 1,
            chatId,
            null,
            null,
            hash,
            false,
            false,
            true,
            true,
            null
        )
    }

    /**
     * 来电事件
     */
    override fun onCallEvent(event: ICallEvent?) {
        // Null events and event types other than single or group are ignored.
        if (event == null) {
            return
        }
        if (event is SingleCallEvent) {
            onSingleCallEvent(event)
        } else if (event is GroupCallEvent) {
            onGroupCallEvent(event)
        }
    }

    /**
     * 重新添加到前台运行最前端
     */
    override fun restartCallPageToFront() {
        // Does nothing when no call is active, and also when only the pop is showing, because
        // there is then no page to bring forward.
        if (!isOnCall) {
            return
        }
        val context = ActivityUtils.getTopActivity()
        // Same assumption as above: isOnCall may hold through the pop alone, and then there is
        // no page to bring forward.
        val act: CallParentActivity<*> = getCallActivityExistsFromStack() ?: return
        // Starts an intent for the open page's own class with no extras; how the existing instance
        // is reused depends on that activity.
        val intent: Intent = Intent(context, act.javaClass)
        context.startActivity(intent)
    }

    /**
     * 开始群音视频通话
     *
     * @param chatId        群id
     * @param groupMembers 邀请对象id
     * @param isVideo        是否视频
     */
    override fun startGroupCall(
        chatId: String?,
        groupMembers: ArrayList<CallMemberDTO>?,
        isVideo: Boolean
    ) {
        // A new group call has no hash yet; the member list is handed to the call page as the
        // people to invite.
        if (isOnCall) {
            ToastHelper.show(StringUtils.getString(R.string.call_tips_on_calling))
            return
        }
        jump2CallPage(
            if (isVideo) 0 else 1,
            chatId,
            null,
            null,
            null,
            false,
            false,
            true,
            false,
            groupMembers
        )
    }

    /**
     * 开始音视频通话
     *
     * @param chatId  对方id
     * @param isVideo 是否视频
     */
    override fun startSingleCall(chatId: String?, name: String?, head: String?, isVideo: Boolean) {
        // A single call carries the peer's name and head for display and no hash, so the page
        // starts as the caller.
        if (isOnCall) {
            ToastHelper.show(StringUtils.getString(R.string.call_tips_on_calling))
            return
        }
        jump2CallPage(
            if (isVideo) 0 else 1,
            chatId,
            name,
            head,
            null,
            false,
            false,
            false,
            false,
            null
        )
    }

    /**
     * 更新app运行状态
     *
     * @param isFront true为前台，false为后台
     */
    override fun updateAppStatus(isFront: Boolean) {
        // 只有前台有效
        if (!isFront) {
            // Going to the background needs no action; only a return to the foreground may reopen
            // the call page.
            return
        }
        // With no call page open there is nothing to restore.
        val act = getCallActivityExistsFromStack() ?: return

        // 判断浮窗权限
        if (FloatPopHelper.isFloatPopShowing() && PermissionUtils.checkFloatPermissionNoRequest(
                ActivityUtils.getTopActivity()
            )
        ) {
            // If the floating call window is showing and overlay permission is already held, the
            // call stays in that window instead of reopening the page.
            return
        }
        val context = ActivityUtils.getTopActivity()
        val intent: Intent = Intent(context, act.javaClass)
        // Otherwise the call page is started again on top of whatever is in front.
        context.startActivity(intent)
    }

    /**
     * 关闭掉通话界面, 由其他端结束的情况
     */
    private fun closeCall(isVideo: Boolean) {
        // 收到了关闭事件
        this.isReceivedCloseEvent = true
        // 关闭弹窗
        hideCallRequestReceiveDialog()
        // 关闭浮窗
        FloatPopHelper.hideFloatPopByDiscard(isVideo)
        // 关闭界面
        finishCallActivity()
        // 关闭群通话邀请页面
        finishGroupCallInviteActivity()
    }

    private fun callReceive(event: GroupCallEvent) {
        // A group request with no args shows no pop, since args[0] is the inviting member's ID.
        if (CollectionUtils.isEmpty(event.args)) {
            return
        }

        // 优先从群成员列表中找群内名称、群内头像
        val info: GroupMember? = SdkManager.getInstance()
            .getGroupMember(event.chat_id, event.args.get(0) as String)
        // The cached group member is used only when both the display name and the avatar are
        // present; if either is missing, the member is fetched again.
        if (info == null || TextUtils.isEmpty(info.realShowName) || TextUtils.isEmpty(info.userAvatar)) {
            SdkManager.getInstance().requestGroupMember(
                event.chat_id,
                event.args.get(0) as String, object : GroupMemberCallback {
                    // The fetched member's group name and avatar replace anything cached.
                    override fun onSuccess(groupMember: GroupMember) {
                        callReceive(
                            event,
                            groupMember.getRealShowName(),
                            groupMember.getUserAvatar()
                        )
                    }

                    override fun onFail(resultCode: Int, msg: String?) {
                        // On failure the pop still appears, using whatever the cached record held,
                        // or empty values when nothing was cached.
                        callReceive(event, info?.getRealShowName() ?: "", info?.getUserAvatar() ?: "")
                    }
                })
            // Returning here keeps the pop from being shown twice; the callbacks above show it
            // later.
            return
        }

        callReceive(event, info.realShowName, info.userAvatar)
    }

    private fun callReceive(event: GroupCallEvent, userName: String?, userAvatar: String?) {
        // A group pop uses the group's chat_id as chatId and the event's participants as the
        // member list, so answering opens the group page for that group.
        showCalRequestReceiveDialog(
            event.mode,
            event.chat_id,
            if (userName != null) userName else "",
            if (userAvatar != null) userAvatar else "",
            event.hash,
            true,
            event.participants
        )
    }

    /**
     * 显示来电弹窗
     */
    private fun showCalRequestReceiveDialog(
        mode: Int,
        chatId: String,
        userName: String,
        userAvatar: String,
        hash: String,
        isGroupCall: Boolean,
        groupMembers: ArrayList<CallMemberDTO>?
    ) {
        // 重置收到关闭事件标记
        this.isReceivedCloseEvent = false
        // The flag is reset before the overlay permission check. A discard arriving during the
        // check sets it, and the pop is then never shown.
        PermissionUtils.checkFloatPermission(
            ActivityUtils.getTopActivity(), {
                if (isReceivedCloseEvent) {
                    isReceivedCloseEvent = false
                    return@checkFloatPermission
                }
                // The tag set here is what hideCallRequestReceiveDialog dismisses and what
                // isOnCall tests.
                EasyFloat.with(ActivityUtils.getTopActivity())
                    .setTag(POP_CALL_REQUEST_RECEIVE_TAG)
                    .setLayout(R.layout.pop_call_request_receive) { view ->
                        (view.findViewById<View>(R.id.tv_nickname) as TextView).text = userName
                        (view.findViewById<View>(R.id.tv_mode) as TextView).setText(
                            if (isGroupCall
                                && mode == 0
                            ) R.string.call_wait_for_answer_self_video_group
                            else (if (mode == 0) R.string.call_wait_for_answer_self_video
                            else if (isGroupCall) R.string.call_wait_for_answer_self_audio_group
                            else R.string.call_wait_for_answer_self_audio)
                        )

                        // 加载头像
                        val defaultUserHead: Int = R.mipmap.default_avatar
                        // The default avatar serves both while loading and when loading fails.
                        ListScrollManager.getInstance().load(userAvatar)
                            .placeholder(defaultUserHead)
                            .error(defaultUserHead)
                            .into(view.findViewById(R.id.iv_head))

                        // Answer opens the call page as the answering side with auto-answer on.
                        // That also stops the ringing alert when the pop is hidden.
                        ClickUtils.applySingleDebouncing(
                            view.findViewById<View?>(R.id.bt_answer),
                            View.OnClickListener {
                                // 接听按钮：自动接听
                                jump2CallPage(
                                    mode,
                                    chatId,
                                    userName,
                                    userAvatar,
                                    hash,
                                    true,
                                    true,
                                    isGroupCall,
                                    false,
                                    groupMembers
                                )
                            })

                        // Hanging up sends reason "refused"; the pop closes only when the request
                        // succeeds.
                        ClickUtils.applySingleDebouncing(
                            view.findViewById<View?>(R.id.bt_hangup),
                            View.OnClickListener {
                                // 关闭弹窗
                                callHangup(hash, "refused", isGroupCall)
                            })

                        // Tapping the pop body opens the same page with auto-answer off, so the
                        // user answers there and the alert keeps running meanwhile.
                        ClickUtils.applySingleDebouncing(
                            view.findViewById<View?>(R.id.area),
                            View.OnClickListener {
                                // 跳转到音视频接听页面；禁用掉自动接听，这属于触摸操作
                                jump2CallPage(
                                    mode,
                                    chatId,
                                    userName,
                                    userAvatar,
                                    hash,
                                    true,
                                    false,
                                    isGroupCall,
                                    false,
                                    groupMembers
                                )
                            })
                    }
                    .setShowPattern(ShowPattern.ALL_TIME)
                    .setSidePattern(SidePattern.AUTO_HORIZONTAL)
                    .setDragEnable(false)
                    .setGravity(Gravity.CENTER_HORIZONTAL)
                    .registerCallback {
                        // The ringing alert starts only once the window has actually been created.
                        // A creation failure with the overlay-permission message shows a toast,
                        // and other failures pass silently.
                        createResult { isCreated, msg, view ->
                            if (isCreated) {
                                NotifyHelper.startNotify()
                            } else if (msg == "No permission exception. You need to turn on overlay permissions.") {
                                ToastHelper.show(R.string.call_float_permission_denied)
                            }
                        }
                    }
                    .show()
            }, {
                // The second lambda of the overlay check only clears the flag, and no pop is
                // shown.
                isReceivedCloseEvent = false
            }
        )
    }

    companion object {
        /**
         * One tag ties together showing, dismissing and testing the incoming pop, so only one such
         * pop can be addressed at a time.
         */
        private const val POP_CALL_REQUEST_RECEIVE_TAG = "pop_call_request_receive_tag"
    }
}
