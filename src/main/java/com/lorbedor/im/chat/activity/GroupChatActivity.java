/*
 * Runs the group chat screen on top of ChatActivity. It loads the group entity and derives the
 * header name and member count, link area, call permission, mute hint, notice banner and call
 * panel from it. Incoming messages pass through interceptReceivedMsg, which sends call events and
 * group system notices to these updaters and reloads group info or local messages. groupEntity,
 * groupCallEvent, bizCallEvent, callAllowed and useGroupCallMode are shared state read by most
 * methods. useGroupCallMode decides whether GroupCallNotifyEvent or BizCallEvent feeds the call
 * panel; the other kind is ignored.
 */
package com.lorbedor.im.chat.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.utils.UiModeUtil;
import com.lxj.xpopup.core.AttachPopupView;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.racing.models.BootInfo;
import com.lorbedor.base.view.custom.CustomRightBluePopup;
import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.adapter.ChatLinkRvAdapter;
import com.lorbedor.im.chat.adapter.GroupChatCallPanelAdapter;
import com.lorbedor.im.chat.adapter.MsgLongActionPopRvAdapter;
import com.lorbedor.im.chat.api.GroupNoticeCheckApi;
import com.lorbedor.im.chat.databinding.ActivityChatBinding;
import com.lorbedor.im.chat.pop.MessageAtPickerPopup;
import com.lorbedor.im.chat.pop.MsgLongActionPop;
import com.lorbedor.imsdk.db.greendao.GroupEntity;
import com.lorbedor.imsdk.netty.model.GroupMember;
import com.lorbedor.imsdk.netty.model.MsgBean;
import com.lorbedor.imsdk.netty.model.call.BizCallEvent;
import com.lorbedor.imsdk.netty.model.call.CallMemberDTO;
import com.lorbedor.imsdk.netty.model.call.GroupCallNotifyEvent;
import com.lorbedor.imsdk.netty.model.call.ICallEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.CallManager;
import unnamed.SdkManager;
import unnamed.HttpRequestHelper;
import unnamed.DurationFormatter;
import unnamed.GroupInformHelper;
import unnamed.CallInfoCallback;
import unnamed.GroupMembersCallback;
import unnamed.GenericTypeHolder;
import unnamed.MsgTextUtils;
import unnamed.ActivityRouter;
import unnamed.TimeUtil;
import unnamed.EstoppelCallback;
import unnamed.AppConfig;
import unnamed.XPopupBuilder;
import unnamed.ErrorCodeMapper;
import unnamed.GroupDbManager;
import unnamed.ResultCallback;
import unnamed.GroupEntityCallback;
import unnamed.HttpCallback;
import unnamed.ChatMessageManager;
import unnamed.ToastHelper;
import unnamed.MessageListCallback;
import unnamed.NoticeTextFormatter;
import unnamed.SelfUidProvider;
import unnamed.ImClientManager;

/**
 * 群聊聊天界面
 * Group chat page
 */
@SuppressLint("SetTextI18n")
public class GroupChatActivity extends ChatActivity<ActivityChatBinding> {
    /**
     * Built on the first showAtPicker call and reused through updateList after that;
     * onGroupMemberChanged dismisses it while it is showing.
     */
    public MessageAtPickerPopup atPickerPopup;

    /**
     * Null until the first getGroupInfo callback arrives. Until then the role and flag getters
     * fall back to defaults: role 0, not informed.
     */
    public GroupEntity groupEntity;//群实体类
    /**
     * Replaced by a new popup each time showMessageActionPop runs.
     */
    public AttachPopupView actionPopup;
    /**
     * Set only by showGroupCall, and only when useGroupCallMode is true; clearCallPanel nulls it.
     */
    public GroupCallNotifyEvent groupCallEvent;//通话数据
    /**
     * Set only by showBizCall, and only when useGroupCallMode is false, so at most one of the two
     * call events is stored. startMediaCall refuses to start a call while either is non-null.
     */
    public BizCallEvent bizCallEvent;//通话数据
    public GroupChatCallPanelAdapter callPanelAdapter;//通话面板适配器
    /**
     * Ticks the mute countdown. It is cancelled and nulled by cancelCountdown, which runs before
     * each new mute decision and in onDestroy.
     */
    public Timer countdownTimer;
    /**
     * Computed by applyNetCall. It gates the call panel's visibility, the two bottom bar call
     * items and startMediaCall.
     */
    public boolean callAllowed = true;

    /**
     * Read once in initView. It stays true unless the boot config's video source value is
     * something other than "0".
     */
    public boolean useGroupCallMode = true;

    @Override
    public void initView() {
        // Set before super.initView() runs, so the flag is already true during the base setup.
        isGroup = true;
        super.initView();

        // Shows the name from the launching intent until loadGroupInfo replaces it with the group
        // name plus a member count.
        headerNicknameTv.setText(chatName + "");
        onlineIv.setVisibility(View.GONE);
        initCallPanel();
        scheduleDeleteBtn.setVisibility(View.GONE);
        // Any exception here, such as missing boot info or config, is swallowed and the default
        // true is kept.
        try {
            useGroupCallMode = AppConfig.getInstance().getBootInfo().getConfigInfo().getVideo_source_config().equals("0");
        } catch (Exception e) {
        }
    }

    @Override
    public void onConnectedHook() {
        // Reloads the mute state, notice and call info after a connection. Quit tips are requested
        // only while the group is not marked informed; with no entity, isGroupInformed() is false,
        // so tips are requested.
        loadGroupInfo(true, true, true, !isGroupInformed());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // ImClientManager is a singleton, so both listeners are cleared to stop it calling back
        // into this destroyed activity. The countdown is cancelled so its timer thread stops
        // touching the views.
        ImClientManager.getInstance().setOnSyncListener(null);
        ImClientManager.getInstance().setOnUsersRemovedListener(null);
        cancelCountdown();
    }

    @Override
    public void onEvent() {
        super.onEvent();
        click(mBinding.btGroupNoticeClose, this::onNoticeCloseClick);
        click(mBinding.areaGroupNotice, this::onNoticeClick);

        // The first load passes no quit tips. The sync listener reloads the local messages, and
        // the removed-users listener strips the removed users' messages from the list.
        loadGroupInfo(true, true, true, false);
        ImClientManager.getInstance().setOnSyncListener(() -> loadMessages());
        ImClientManager.getInstance().setOnUsersRemovedListener(remains -> removeUsersMsgs(remains));
    }

    /**
     * Static accessor used by NoticeReadCallback, which holds only the activity reference.
     */
    public static GroupEntity getGroupEntity(GroupChatActivity activity) {
        return activity.groupEntity;
    }

    @Override
    public int getGroupMemberRole() {
        // Returns 0 until the entity is loaded, so the features limited to roles 1 and 2 stay off
        // until then.
        if (groupEntity != null) {
            return groupEntity.getUserGroupRole();
        }
        return 0;
    }

    @Override
    public boolean isLinkEnabled() {
        // Links are enabled only for roles 1 and 2.
        return getGroupMemberRole() == 1 || getGroupMemberRole() == 2;
    }

    /**
     * 主动加载本地消息(同步完成后刷新消息)
     */
    public final void loadMessages() {
        // Reloads local messages anchored at the first adapter item's local send time, or at 0
        // when the list is empty. The result replaces the whole list through
        // setMessageListAndRefresh.
        SdkManager.getInstance().loadLocalMessages(chatId, true, chatAdapter.getItemCount() == 0 ? 0L : chatAdapter.getItem(0).getLocalSendTime(), new MessageListCallback() {
            @Override
            public void onMessagesReceived(List<MsgBean> linkedList, boolean fromNetwork, boolean isSync) {
                setMessageListAndRefresh(linkedList);
            }
        });
    }

    /**
     * 可以发消息
     */
    @Override
    public boolean canSendMsg() {
        // Roles 1 and 2 skip the rate limit. Everyone else is refused with a toast until AppConfig
        // reports that the send interval for this chat has elapsed.
        if (
                //管理员不受此限制
                getGroupMemberRole() != 2 &&
                        getGroupMemberRole() != 1 &&
                        !AppConfig.getInstance().isIntervalElapsed(chatId)
        ) {
            ToastHelper.showToast(R.string.chat_send_msg_too_fast);
            return false;
        }
        // Passing the check counts as a send. The time is written to AppConfig, the in-memory
        // entity and the group database, so the next call measures its interval from now.
        long now = TimeUtil.now();
        AppConfig.getInstance().setLocalSendTime(chatId, now);
        if (groupEntity != null) {
            groupEntity.setLocalSendTime(now);
        }
        GroupDbManager.getInstance().updateSendTime(chatId, now);
        return true;
    }

    /**
     * 设置消息列表并刷新
     */
    public final void setMessageListAndRefresh(List<MsgBean> linkedList) {
        // loadedFps is rebuilt to match exactly the new list. Each fp maps to "1" as a presence
        // marker, and duplicate fps collapse into one key.
        loadedFps.clear();
        msgList.clear();
        for (int i = 0; i < linkedList.size(); i++) {
            loadedFps.put(linkedList.get(i).getFp(), "1");
        }
        msgList.addAll(0, linkedList);
        chatAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean canWithdraw(MsgBean item, boolean hasConnected) {

        // Nothing can be withdrawn while disconnected.
        if (!hasConnected) {
            return false;
        }
        BootInfo bootInfo = AppConfig.getInstance().getBootInfo();
        //管理员是否能撤回任何人的消息
        boolean canManagerWithdrawAnyMsg = bootInfo != null && bootInfo.getConfigInfo() != null && bootInfo.getConfigInfo().getGroupMangerMessageRecallTime() == 1;

        switch (getGroupMemberRole()) {
            // Role 2 may recall its own messages, or any message when the config allows it. No
            // time window applies to this role.
            case 2:
                return item.isMeSend() || canManagerWithdrawAnyMsg;

            case 1:
                // Role 1 may recall its own messages. With the config on, it may also recall
                // messages whose senders are not roles 1 or 2; for example, a message from a role
                // 2 sender gives false.
                return item.isMeSend() || (canManagerWithdrawAnyMsg && item.getGroupMemberRole() != 2 && item.getGroupMemberRole() != 1);

            default://只能撤回自己发送的消息
                // Every other role may recall only its own messages, and only inside the window
                // checked by isInRecallTime.
                return item.isMeSend() && isInRecallTime(item, bootInfo);
        }
    }

    @Override
    public void onMultiSelectUpdated() {
        // Re-shows the panel from whichever call event is stored, because both show methods hide
        // the panel while editing. The biz event is checked first.
        if (bizCallEvent != null) {
            showBizCall(bizCallEvent);
        } else if (groupCallEvent != null) {
            showGroupCall(groupCallEvent);
        }
    }

    private void updateCallPanelHeader(boolean isFullScreen) {
        // Called by the panel's status listener. It swaps the header background between the
        // full-screen and normal drawables.
        View headerView = mBinding.areaCallPanel.getHeaderLayout();
        headerView.findViewById(R.id.area_call_header).setBackgroundResource(isFullScreen ? R.drawable.bg_chat_call_panel_top : R.drawable.bg_chat_call_panel_normal);
    }

    /**
     * 初始化通话界面
     */
    public final void initCallPanel() {
        mBinding.areaCallPanel.setStatusChangeListener(this::updateCallPanelHeader);
        // The join button only calls onCallJoin, which does nothing unless the panel is visible.
        click(mBinding.areaCallPanel.getContentLayout().findViewById(R.id.bt_call_content_join),this::onCallJoinClick);//加入通话
        callPanelAdapter = new GroupChatCallPanelAdapter(R.layout.item_chat_call_panel);
        RecyclerView recyclerView = mBinding.areaCallPanel.getContentLayout().findViewById(R.id.rv_call_content);
        // Grid of 6 columns with 5dp spacing for the call participants' avatars.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 6);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(6, SizeUtils.dp2px(5.0F), false));
        recyclerView.setAdapter(callPanelAdapter);
    }

    private void onCallJoinClick(View view) {
        onCallJoin();
    }

    //点关闭公告
    private void onNoticeCloseClick(View view) {
        // Does nothing unless both the entity and its notice exist. The banner hides right away,
        // before the read task reports back; NoticeReadCallback marks the notice read on success.
        if (groupEntity != null && groupEntity.getGroupNotice() != null) {
            SdkManager.getInstance().submitGroupNoticeReadTask(groupEntity.getGroupId(), groupEntity.getGroupNotice().getNoticeId(), new NoticeReadCallback(this));
            mBinding.areaGroupNotice.setVisibility(View.GONE);
        }
    }

    private void onNoticeClick(View view) {
        // A tap on the banner opens the notice list, because a null message selects the list in
        // onTransferMsgClick.
        onTransferMsgClick(null);
    }

    /**
     * @param context       上下文
     * @param chatId     会话id
     * @param sessionName   会话名称
     * @param sessionAvatar 会话头像
     */
    public static void start(Context context, String sessionId, String sessionName, String sessionAvatar) {
        // An empty or null id starts nothing.
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        Intent intent = new Intent(context, GroupChatActivity.class);
        // Uses the same three extra keys as startAtPosition.
        intent.putExtra("chatId", sessionId);
        intent.putExtra("chatName", sessionName);
        intent.putExtra("chatAvatar", sessionAvatar);
        context.startActivity(intent);
    }

    /**
     * 打开定位消息界面
     *
     * @param context       上下文
     * @param chatId     会话id
     * @param sessionName   会话名称
     * @param sessionAvatar 会话头像
     * @param positionMsgFp 消息fp
     */
    public static void startAtPosition(Context context, String sessionId, String sessionName, String sessionAvatar, String positionMsgFp, long positionMsgTime) {
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        Intent intent = new Intent(context, GroupChatActivity.class);
        intent.putExtra("chatId", sessionId);
        intent.putExtra("chatName", sessionName);
        intent.putExtra("chatAvatar", sessionAvatar);
        // Adds the flag, fp and time used to locate a message when the screen opens;
        // checkPositionMsg repeats the locate on refresh.
        intent.putExtra("isComeInWithPosition", true);
        intent.putExtra("positionMsgFp", positionMsgFp);
        intent.putExtra("positionMsgTime", positionMsgTime);
        context.startActivity(intent);
    }

    /**
     * Reloads local messages only when the contact screen returns RESULT_OK; other results are
     * ignored.
     */
    public ActivityResultLauncher contactDetailLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                loadMessages();
            }
        }
    });

    @Override
    public void onCardMsgClick(MsgBean item) {
        // The second element of the sender pair is used as the contact's user id.
        Pair<String, String> senderPair = MsgTextUtils.getSenderPair(item, true);

        Intent intent = ActivityRouter.createIntent("com.lorbedor.imsdk.contact.activity.ContactDetailActivity");
        intent.putExtra("userId", senderPair.second);
        contactDetailLauncher.launch(intent);
    }

    /**
     * A settings result reloads the whole history only when it is RESULT_OK and the isClearHistory
     * extra is true.
     */
    public ActivityResultLauncher<Intent> settingLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onReloadResult);

    @Override
    public void onHeaderRightClick() {
        settingLauncher.launch(GroupChatSettingActivity.start(this, chatId, chatName, chatAvatar));
    }

    private void onReloadResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            boolean reload = data != null && data.getBooleanExtra("isClearHistory", false);
            if (reload) {
                loadMsgs(true, null);
            }
        }
    }

    /**
     * force re-queries the mute status, refreshGroupNotice redraws the notice banner and
     * refreshCallInfo re-queries the call panel. showQuitTips is passed on to the quit popups on
     * the failure path.
     */
    public final void loadGroupInfo(boolean force, boolean refreshGroupNotice, boolean refreshCallInfo, boolean showQuitTips) {
        SdkManager.getInstance().getGroupInfo(chatId, new GroupEntityCallback() {
            @Override
            public void onEntityLoaded(GroupEntity response) {
                // The entity is stored first, because every helper below reads the role and flags
                // from it.
                GroupChatActivity.this.groupEntity = response;
                chatAdapter.setActiveEnabled(groupEntity.getIsActiveEnabled());
                chatAdapter.notifyDataSetChanged();
                // The server's clear time runs a local delete only when it is non-zero and differs
                // from the stored one. The new value is then saved, so the same time never deletes
                // twice. For example, stored 500 and server 800 run the delete and save 800; the
                // next load with 800 skips it.
                long clearMsgTime = response.getCanMsgTime();
                if (clearMsgTime != 0 && AppConfig.getInstance().getClearMsgTime(chatId) != clearMsgTime) {
                    doRealScheduleDelete(clearMsgTime, 0L);
                    AppConfig.getInstance().setClearMsgTime(chatId, clearMsgTime);
                }
                updateLinkArea();
                setGroupName(response.getGroupName());
                setGroupAvatar(response.getGroupAvatar());
                // Runs after the entity is stored, so the role check inside applyNetCall sees the
                // current role.
                applyNetCall(response.isNetCall());
                if (force) {
                    fetchEstoppelStatus();
                }
                if (refreshGroupNotice) {
                    updateGroupNotice();
                }
                if (refreshCallInfo) {
                    fetchCallInfo();
                }
                // The schedule-delete button is visible for any role except 0.
                scheduleDeleteBtn.setVisibility(response.getUserGroupRole() == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onEntityFailed(GroupEntity response, int err) {
                // The failure callback may still carry an entity, which is used for the name, link
                // area and call permission when it is non-null.
                GroupChatActivity.this.groupEntity = response;
                if (groupEntity != null) {
                    updateLinkArea();
                    setGroupName(response.getGroupName());
                    applyNetCall(response.isNetCall());
                }
                scheduleDeleteBtn.setVisibility(View.GONE);
                // Codes -4, -2 and -1 show a quit popup with their own text, and -3 shows a tips
                // popup. Any other code only hides the schedule-delete button.
                switch (err) {
                    case -4:
                        showQuitPopup(StringUtils.getString(R.string.chat_group_error_not_in), showQuitTips);
                        break;
                    case -3:
                        showTipsPopup(StringUtils.getString(R.string.chat_group_error_interdiction));
                        break;
                    case -2:
                        showQuitPopup(StringUtils.getString(R.string.chat_msg_group_del_already), showQuitTips);
                        break;
                    case -1:
                        showQuitPopup(StringUtils.getString(R.string.business_code_41002), showQuitTips);
                        break;
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // On a request failure the intent's name is shown again and the stored entity is
                // left as it was.
                setGroupName(chatName);
                updateLinkArea();
            }
        });
    }

    /**
     * 处理通话消息和群系统消息
     */
    @Override
    public boolean interceptReceivedMsg(MsgBean msgBean, String lastMsg) {
        // Type 8 messages whose back message type is 0 or below are intercepted.
        if (msgBean.getMessageType() == 8 && msgBean.getBackMsgType() <= 0) {
            return true;
        }
        // For type 20, statuses 1 and 11 update the panel and return false. Statuses 9 and 10 add
        // members, and 3, 4, 5, 7 and 12 remove members; these return true, as does any other
        // status.
        if (msgBean.getMessageType() == 20) {
            switch (msgBean.getBizCallEvent().getStatus()) {
                case 1:
                    showBizCall(msgBean.getBizCallEvent());
                    break;
                case 11:
                    clearCallPanel();
                    break;
                case 9:
                case 10:
                    updateBizCallMember(msgBean.getBizCallEvent(), true);
                    return true;
                case 3:
                case 4:
                case 5:
                case 7:
                case 12:
                    updateBizCallMember(msgBean.getBizCallEvent(), false);
                    return true;
                default:
                    return true;
            }
            return false;
        }
        switch (msgBean.getDisplayType()) {
            case 205:
                // Codes 205 and 2041: when the group is not informed, the chat exits and the
                // message is intercepted. When it is informed, a quit popup is shown and false is
                // returned.
                if (!isGroupInformed()) {
                    exitChat();
                    return true;
                } else {
                    showQuitPopup(StringUtils.getString(R.string.chat_msg_group_del_already), false);
                }
                return false;
            case 2041:
                if (!isGroupInformed()) {
                    exitChat();
                    return true;
                } else {
                    showQuitPopup(StringUtils.getString(R.string.chat_msg_group_quite_already), false);
                }
                return false;
            case 2031:
                showQuitPopup(StringUtils.getString(R.string.chat_msg_group_quit_by_me), false);
                return false;
            case 210:
                setGroupName(msgBean.getSystemMsgContent().getExtra());
                // The rename is applied either way; the message is intercepted only when the group
                // is not informed.
                return !isGroupInformed();
            case 2201:
            case 220:
            case 232:
                if (!isGroupInformed()) {
                    return true;
                }
                return false;
            case 231:
                setGroupAvatar(msgBean.getSystemMsgContent().getExtra());
                return !isGroupInformed();
            case 206:
            case 211:
            case 2111:
                // Forces a mute-status re-query, then reloads local messages. It intercepts when
                // the system content is not meant to be displayed, or when the group is not
                // informed.
                reloadGroupInfo(true);
                loadMessages();
                return !msgBean.getSystemMsgContent().isNeedDisplay() || !isGroupInformed();
            case 2061:
                // Same reload as above, but the message is always intercepted.
                reloadGroupInfo(true);
                loadMessages();
                return true;
            case 2121:
                setPrivateChat(false);
                return true;
            case 2071:
            case 207:
            case 2212:
            case 2213:
                // These codes re-query the mute status; the returned state drives the bottom bar
                // hint through onEstoppelStatus.
                fetchEstoppelStatus();
                return !isGroupInformed();
            case 234:
                applyNetCall(true);
                return true;
            case 504:
                // 504 shows the call panel from the event carried in the system content. 5042 and
                // 5043 add or remove the message's sender from it.
                showGroupCall(msgBean.getSystemMsgContent().getExtraGroupCall());
                return false;
            case 5041:
                clearCallPanel();
                return false;
            case 5042:
                updateGroupCallMember(msgBean.getSystemMsgContent().getExtraGroupCall(), msgBean, true);
                return true;
            case 5043:
                updateGroupCallMember(msgBean.getSystemMsgContent().getExtraGroupCall(), msgBean, false);
                return true;
            case 204:
            case 215:
            case 2042:
            case 2044:
            case 2151:
                // The missing break is deliberate: these codes drop the cached members and then
                // also run the refresh below. Adding a break would skip reloadGroupInfo.
                onGroupMemberChanged();
                // 继续执行下面的刷新
            case 2154:
            case 203:
            case 2155:
            case 2153:
            case 2152:
            case 2032:
                // force is false here, so the mute status is not re-queried.
                reloadGroupInfo(false);//重新获取最新信息到界面
                if (chatId != null) {
                    // Starts an SDK task for this chat with no retry and no callback; the null
                    // check keeps a null id out of it.
                    SdkManager.getInstance().submitTaskNoRetry(chatId, null);
                }
                // Intercepted when the content is not meant to be displayed, or when the group is
                // not informed.
                return !msgBean.getSystemMsgContent().isNeedDisplay() || !isGroupInformed();
            case 236:
                // Codes 236 and 2361, 2341, 238 and 2381, and 212 and 2121 only update fields on
                // the entity or the call permission, and are intercepted.
                setMessageInform(true);
                return true;
            case 2361:
                setMessageInform(false);
                return true;
            case 2341:
                applyNetCall(false);
                return true;
            case 238:
                setGroupInformStatus(true);
                return true;
            case 2381:
                setGroupInformStatus(false);
                return true;
            case 212:
                setPrivateChat(true);
                return true;
            case 2091:
                // 2091 closes the tips popup that 209 and error -3 open.
                dismissTipsPopup();
                return true;
            case 200:
                return !msgBean.getSystemMsgContent().isNeedDisplay();
            case 209:
                showTipsPopup(StringUtils.getString(R.string.chat_group_error_interdiction));
                return true;
            case 219:
            case 208:
            case 213:
            case 2131:
                // Refreshes the entity and the notice banner only, without the mute status or call
                // info.
                loadGroupInfo(false, true, false, false);
                return !isGroupInformed();
            default:
                // Unknown codes pass through with false.
                return false;
        }
    }

    @Override
    public Pair<Boolean, Pair<Long, Long>> getGroupScoreInfo() {
        // Falls back to the base result when the entity or the viewer's member record is missing.
        // Otherwise it returns (active enabled, (activity score, daily score)).
        if (groupEntity == null) {
            return super.getGroupScoreInfo();
        }
        boolean isActiveEnabled = groupEntity.isActiveEnabled();
        GroupMember groupMember = ChatMessageManager.getInstance().getGroupMember(chatId, userUid);
        if (groupMember == null) {
            return super.getGroupScoreInfo();
        }
        long activityScore = groupMember.getActivityScore();
        long dailyScore = groupMember.getDailyScore();
        return new Pair<>(isActiveEnabled, new Pair<>(activityScore, dailyScore));
    }

    /**
     * @param isVideo true为视频界面,false为语音界面
     */
    public final void updateCallPanelCount(boolean isVideo) {
        // An empty member list clears the whole panel, including both stored events. The title is
        // still set afterwards, with a count of 0.
        if (callPanelAdapter.getData().size() == 0) {
            clearCallPanel();
        }
        TextView titleName = mBinding.areaCallPanel.getHeaderLayout().findViewById(R.id.tv_call_header_content);
        // The title is the video or voice string, formatted with the number of members.
        titleName.setText(StringUtils.getString(isVideo ? R.string.chat_call_on_video_call : R.string.chat_call_on_voice_call, callPanelAdapter.getData().size()));
    }

    /**
     * 显示群通话面板
     */
    public final void showGroupCall(GroupCallNotifyEvent event) {
        // With the mode off or a null event, the stored event is cleared. Events for another chat
        // are dropped without touching the state.
        if (!useGroupCallMode || event == null) {
            groupCallEvent = null;
            return;
        }
        if (!chatId.equals(event.getChat_id())) {
            return;
        }
        // The probe carries only the viewer's id, and contains compares by CallMemberDTO.equals.
        // When the viewer is already a participant, the event is neither stored nor shown.
        CallMemberDTO selfInfo = new CallMemberDTO();
        selfInfo.setId(userInfo == null ? "" : userInfo.getUserUid());
        if (event.getParticipantDTOs().contains(selfInfo)) {
            return;
        }
        // The event is stored before the edit check, so onMultiSelectUpdated can show it once
        // editing ends.
        groupCallEvent = event;
        if (chatAdapter != null && chatAdapter.isEditing()) {
            mBinding.areaCallPanel.setVisibility(View.GONE);
            return;
        }

        View headerView = mBinding.areaCallPanel.getHeaderLayout();
        // Mode 0 selects the video icon and title; any other mode selects audio.
        headerView.findViewById(R.id.iv_call_header_mode).setBackgroundResource(event.getMode() == 0 ? R.drawable.ic_call_video : R.drawable.ic_call_audio);
        callPanelAdapter.setList(event.getParticipantDTOs());
        updateCallPanelVisibility();
        updateCallPanelCount(event.getMode() == 0);
    }

    public final void updateCallPanelVisibility() {
        // The panel is hidden when calls are not allowed or the list is empty, and shown
        // otherwise.
        if (!callAllowed || callPanelAdapter.getData().isEmpty()) {
            mBinding.areaCallPanel.setVisibility(View.GONE);
        } else {
            mBinding.areaCallPanel.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void updateBizCallMember(BizCallEvent event, boolean isAddMember) {
        // Handles biz events only when group call mode is off.
        if (useGroupCallMode) {
            return;
        }
        if (!chatId.equals(event.getChatId())) {
            return;
        }
        // The list is patched in place only when an event is stored and the panel is visible;
        // otherwise the full state is fetched again. Additions skip members already present and
        // removals use equals. For example, a panel with A and B plus an add of B and C gives A,
        // B, C with a count of 3.
        if (bizCallEvent != null && mBinding.areaCallPanel.getVisibility() == View.VISIBLE) {
            List<CallMemberDTO> operatedUsers = event.getOperatedUsers();
            if (operatedUsers == null) {
                return;
            }
            for (CallMemberDTO user : operatedUsers) {
                if (isAddMember && !callPanelAdapter.getData().contains(user)) {
                    callPanelAdapter.getData().add(user);
                } else if (!isAddMember) {
                    callPanelAdapter.getData().remove(user);
                }
            }
            callPanelAdapter.notifyDataSetChanged();
            updateCallPanelCount(event.isVideo());//更新通话计数
            return;
        }
        fetchCallInfo();
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void updateGroupCallMember(GroupCallNotifyEvent event, MsgBean msgBean, boolean isAddMember) {
        if (!useGroupCallMode) {
            return;
        }
        if (!chatId.equals(event.getChat_id())) {
            return;
        }
        // Same incremental update as updateBizCallMember, with the member built from the message
        // sender. Add and remove both use CallMemberDTO.equals.
        if (groupCallEvent != null && mBinding.areaCallPanel.getVisibility() == View.VISIBLE) {
            CallMemberDTO user = new CallMemberDTO();
            user.setId(msgBean.getFromRealUid());
            user.setName(msgBean.getFromNickName());
            user.setAvatar(msgBean.getFromAvatar());
            if (isAddMember && !callPanelAdapter.getData().contains(user)) {
                callPanelAdapter.getData().add(user);
            } else if (!isAddMember) {
                callPanelAdapter.getData().remove(user);
            }
            callPanelAdapter.notifyDataSetChanged();
            updateCallPanelCount(event.getMode() == 0);
            return;
        }
        fetchCallInfo();
    }

    //清空通话界面数据
    public final void clearCallPanel() {
        groupCallEvent = null;
        bizCallEvent = null;
        // The panel is collapsed and hidden, then the adapter data is cleared without a notify,
        // because the view is already gone.
        mBinding.areaCallPanel.hide(true);
        mBinding.areaCallPanel.setVisibility(View.GONE);
        callPanelAdapter.getData().clear();
    }

    /**
     * 加入通话
     */
    public final void onCallJoin() {
        // Joining needs a visible panel and a stored event that matches the current mode. It
        // passes the mode, the chat id and either the hash or the call id to CallManager.
        if (mBinding.areaCallPanel.getVisibility() != View.VISIBLE) {//通话界面不可见
            return;
        }
        //通话实体类为空
        if ((useGroupCallMode && groupCallEvent == null) || (!useGroupCallMode && bizCallEvent == null)) {
            ToastHelper.showToast(R.string.chat_call_get_info_failed);
            return;
        }
        boolean isVideo;
        String sessionId;
        String callInfo;
        if (useGroupCallMode) {
            isVideo = groupCallEvent.getMode() == 0;
            sessionId = groupCallEvent.getChat_id();
            callInfo = groupCallEvent.getHash();
        } else {
            isVideo = bizCallEvent.isVideo();
            sessionId = bizCallEvent.getChatId();
            callInfo = bizCallEvent.getCallId();
        }

        CallManager.getInstance().joinCall(isVideo, sessionId, callInfo);
    }

    @Override
    public void onLinkNotAllowed() {
        onConnectedHook();
    }

    //链接跳转
    @Override
    public void openLinkDetail(int position, ChatLinkRvAdapter.LinkItem linkItem) {
        // Link type 2 opens the group notice list; other types use the base handling.
        if (linkItem.getType() == 2) {
            onTransferMsgClick(null);
        } else {
            super.openLinkDetail(position, linkItem);
        }
    }

    @Override
    public void startMediaCall(boolean isVideoCall) {
        // Checked in order: calls allowed, no existing group call, viewer not already in a call.
        // Then the member picker opens for a group call, with the viewer's own uid ("" without
        // user info) in the invited ids.
        if (!callAllowed) {
            ToastHelper.showToast(R.string.chat_call_close);
            return;
        }
        if (groupCallEvent != null || bizCallEvent != null) {//已有群通话
            ToastHelper.showToast(R.string.chat_call_group_already_have_call);
            return;
        }
        if (CallManager.getInstance().isCalling()) {//通话中
            ToastHelper.showToast(R.string.chat_call_on_calling);
            return;
        }
        Intent intent = ActivityRouter.createIntent("com.lorbedor.imsdk.contact.activity.ContactRemoveActivity");
        intent.putExtra("mChatId", chatId);
        intent.putExtra("isGroupCall", true);
        intent.putExtra("isGroupCallVideo", isVideoCall);
        intent.putExtra("invitedContactIds", CollectionUtils.newArrayListNotNull(userInfo == null ? "" : userInfo.getUserUid()));
        startActivity(intent);
    }

    public final void updateGroupNotice() {
        // Precondition: groupEntity is set. The success path of loadGroupInfo calls this right
        // after storing it.
        GroupEntity.GroupNoticeDTO groupNotice = groupEntity.getGroupNotice();
        showGroupNotice(groupNotice);
    }

    /**
     * 显示群通知
     */
    public final void showGroupNotice(GroupEntity.GroupNoticeDTO groupNotice) {
        // With no notice or an empty notice id, the banner is hidden and cleared and the settings
        // link is turned off. Otherwise the link is turned on; while editing, the banner is left
        // as it is, and onMultiSelectChanged shows it again when editing ends.
        if (groupNotice == null || TextUtils.isEmpty(groupNotice.getNoticeId())) {
            mBinding.areaGroupNotice.setVisibility(View.GONE);
            mBinding.tvGroupNotice.setText("");
            toggleSettingLink(false);
        } else {
            toggleSettingLink(true);
            if (chatAdapter != null && chatAdapter.isEditing()) {
                return;
            }
            mBinding.areaGroupNotice.setVisibility(View.VISIBLE);
            mBinding.tvGroupNotice.setText(NoticeTextFormatter.format(groupNotice));
        }
    }

    public final boolean isGroupInformed() {
        // Returns false while the entity is not loaded.
        if (groupEntity != null) {
            return groupEntity.isGroupInformStatus();
        }
        return false;
    }

    public final void setGroupInformStatus(boolean isGroupInformed) {
        if (groupEntity != null) {
            groupEntity.setIsGroupInformStatus(isGroupInformed);
        }
    }

    /**
     * 刷新消息免打扰
     */
    public final void setMessageInform(boolean isNotInform) {
        if (groupEntity != null) {
            groupEntity.setMessageInform(isNotInform);
        }
    }

    /**
     * 刷新私密聊天
     */
    public final void setPrivateChat(boolean isPrivateChat) {
        if (groupEntity != null) {
            groupEntity.setPrivateChat(isPrivateChat);
        }
    }

    @Override
    public void onTransferMsgClick(MsgBean msgBean) {
        // Does nothing before the entity loads. A message opens its detail after a server check,
        // and null opens the notice list with the viewer's role.
        if (groupEntity == null) {
            return;
        }
        if (msgBean != null) {
            showGroupNoticeDetail(msgBean);
        } else {//打开群通知列表
            GroupNoticeListActivity.start(this, chatId, getGroupMemberRole());
        }

    }

    @Override
    public void onAvatarClick(MsgBean chatBean) {
        if (groupEntity == null) {
            return;
        }
        String from;
        // Your own messages resolve to your uid from SelfUidProvider; others resolve to the
        // sender's real uid.
        if (chatBean.isMeSend()) {
            from = SelfUidProvider.getUid();
        } else {
            from = chatBean.getFromRealUid();
        }
        GroupMember groupMember = ChatMessageManager.getInstance().getGroupMember(chatId, from);
        // Nothing opens for role 3 senders, for members not found locally, or for members whose
        // role id is 0.
        if (chatBean.getGroupMemberRole() == 3 || groupMember == null || groupMember.getRoleId() == 0) {
            return;
        }
        // Unless the unlimited flag is exactly "true", role 0 viewers cannot open member profiles
        // in a private group.
        if (!"true".equals(AppConfig.getInstance().getPrivateChatUnlimitedFlag())) {
            if (groupEntity.isPrivateChat() && getGroupMemberRole() == 0) {
                return;
            }
        }
        Intent intent = ActivityRouter.createIntent("com.lorbedor.imsdk.contact.activity.ContactDetailActivity");
        intent.putExtra("userId", from);
        intent.putExtra("groupId", chatId);
        contactDetailLauncher.launch(intent);
    }

    /**
     * 群通知详情
     */
    public final void showGroupNoticeDetail(MsgBean msgBean) {
        if (msgBean == null) {
            return;
        }
        // The loading dialog is hidden on both paths. A true result opens the detail; false or
        // null means the notice is gone and shows a toast.
        showLoadingDialog("");
        HttpRequestHelper.request(this, new GroupNoticeCheckApi().setNoticeId(msgBean.getNoticeID()),
                new HttpCallback<HttpData<Boolean>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onSucceed(HttpData<Boolean> result) {
                        hideDialog();
                        if (result.getData() != null && result.getData()) {
                            GroupNoticeDetailActivity.start(GroupChatActivity.this, chatId, msgBean.getNoticeID(), getGroupMemberRole());
                        } else {
                            ToastHelper.showToast(R.string.chat_group_notice_tips_delete);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        hideDialog();
                    }
                });
    }

    /**
     * 更新群通话权限
     */
    public final void applyNetCall(boolean isNetCall) {
        // With the config value not equal to 1, calls are off for everyone and the entity's flag
        // is forced to false. With it on, isNetCall true allows only roles 1 and 2, and false
        // allows everyone. For example, role 0 with isNetCall true gives callAllowed false.
        BootInfo bootInfo = AppConfig.getInstance().getBootInfo();
        boolean configIsNetCall = bootInfo != null && bootInfo.getConfigInfo() != null && bootInfo.getConfigInfo().getEnableAudioAndVideoCalls() == 1;
        if (!configIsNetCall) {
            callAllowed = false;
            if (groupEntity != null) {
                groupEntity.setNetCall(false);
            }
        } else {
            if (groupEntity != null) {
                groupEntity.setNetCall(isNetCall);
            }
            callAllowed = getGroupMemberRole() == 2 || getGroupMemberRole() == 1 || !isNetCall;
        }
        // Bottom bar items 1001 and 1002 follow callAllowed, and the panel visibility is
        // recomputed with it.
        mBinding.chatBottomBar.setItemEnabled(1001, callAllowed);
        mBinding.chatBottomBar.setItemEnabled(1002, callAllowed);
        updateCallPanelVisibility();
    }

    /**
     * 设置群头像
     */
    public final void setGroupAvatar(String groupAvatar) {
        // The avatar is kept both in chatAvatar and on the entity.
        this.chatAvatar = groupAvatar;
        if (groupEntity != null) {
            groupEntity.setGroupAvatar(groupAvatar);
        }
    }

    /**
     * 设置群名称
     */
    public final void setGroupName(String groupName) {
        this.chatName = groupName;
        if (groupEntity != null) {
            groupEntity.setGroupName(groupName);
            // The member count shows when the flag is "true", when the boot config's admin-only
            // value is not 1, or when the viewer has role 1 or 2.
            boolean showGroupMember = "true".equals(AppConfig.getInstance().getShowMemberCountFlag());
            boolean onlyAdminShowGroupMember = !showGroupMember;
            //后台配置是否仅管理员可见群人数
            if (onlyAdminShowGroupMember) {
                BootInfo bootInfo = AppConfig.getInstance().getBootInfo();
                onlyAdminShowGroupMember = bootInfo != null && bootInfo.getConfigInfo() != null && bootInfo.getConfigInfo().getOnlyAllowAdminViewGroupPersonCount() == 1;
            }
            boolean canSeeGroupMembers = !onlyAdminShowGroupMember || getGroupMemberRole() == 2 || getGroupMemberRole() == 1;
            // For example, a name "Team" with 12 members becomes "Team(12)", or just "Team" when
            // the count is hidden.
            String groupMemberReadStr = canSeeGroupMembers ? "(" + groupEntity.getMemberCount() + ")" : "";
            headerNicknameTv.setText(groupName + groupMemberReadStr);
            if (!TextUtils.isEmpty(groupMemberReadStr)) {
                String hintStr = groupMemberReadStr;
                // Runs later on the UI thread, after the text above is set, so the helper can fit
                // the name around the count suffix.
                headerNicknameTv.post(() -> MsgTextUtils.showNicknameSuffix(headerNicknameTv, groupName, hintStr, 0));
            }
        } else {
            // Before the entity loads, only the bare name is shown.
            headerNicknameTv.setText(groupName);
        }
    }

    /**
     * 重新加载消息
     *
     * @param isRefresh
     */
    @Override
    public void checkPositionMsg(boolean isRefresh) {
        // Locates the message again only when the screen was opened at a position and this is a
        // refresh.
        if (comeInWithPosition && isRefresh) {//从定位消息进入时重新定位
            locateMsg(positionMsgFp, positionMsgTime, 3);
        }
    }

    /**
     * 显示群成员选择模块(首先加载数据)
     */
    @Override
    public void startCall() {
        // Despite its name, this opens the @ picker. Role 0 viewers in a private group get
        // nothing. Members load through the SDK with retry, are cached on the entity, then shown.
        if (groupEntity == null) {
            return;
        }
        if (groupEntity.isPrivateChat() && getGroupMemberRole() == 0) {
            return;
        }
        SdkManager.getInstance().submitTaskRetry(chatId, new GroupMembersCallback() {
            @Override
            public void onMembersLoaded(List<GroupMember> response) {
                groupEntity.setGroupMemberList(response);
                showAtPicker(response);
            }

            @Override
            public void onFail(int code, String msg) {
                ToastHelper.showMessage(ErrorCodeMapper.getInstance().getMessage(code, msg));
            }
        });
    }

    /**
     * 显示群聊@面板
     */
    public final void showAtPicker(List<GroupMember> groupMembers) {
        // A null list shows a failure toast and no picker.
        if (groupMembers == null) {
            ToastHelper.showToast(R.string.chat_message_toast_get_group_member_fail);
            return;
        }

        List<MessageAtPickerPopup.AtMemberItem> itemList = new CopyOnWriteArrayList<>();
        // The first entry, with id "-1", is the @all item. Role 3 members are left out of the
        // list.
        itemList.add(new MessageAtPickerPopup.AtMemberItem("-1", null, getString(R.string.chat_group_at_all)));
        for (GroupMember member : groupMembers) {
            if (member.getRole() == 3) {
                continue;
            }
            itemList.add(new MessageAtPickerPopup.AtMemberItem(member.getUserUid(), member.getUserAvatar(), member.getUserNickname(), member.getRealSendName(), member.getNicknameInGroup(), member.getRoleName(), member.getRoleNameEn(), member.getHeadWearUrl()));
        }
        // The popup is built once and refreshed with the new list after that, so its select
        // listener stays the same.
        if (atPickerPopup == null) {
            atPickerPopup = new MessageAtPickerPopup(this, itemList, chatId, new MessageAtPickerPopup.AtSelectListener() {
                @Override
                public void onSelect(MessageAtPickerPopup.AtMemberItem item) {
                    insertAtMember(item);
                }
            });
        } else {
            atPickerPopup.updateList(itemList);
        }

        // The keyboard is hidden before the popup shows; autoDismiss is turned off for it.
        KeyboardUtils.hideSoftInput(getWindow());

        new XPopupBuilder.Builder(this)
                .setAutoDismiss(false)
                .setPopupView(atPickerPopup)
                .show();
    }

    @Override
    public void onPayPasswordChecked(boolean hasPassword) {
        // The member count is sent as "" when the viewer may not see it. The visibility rules are
        // the same as in setGroupName.
        String memberSize = "";
        if (groupEntity != null) {
            boolean showGroupMember = "true".equals(AppConfig.getInstance().getShowMemberCountFlag());
            boolean onlyAdminShowGroupMember = !showGroupMember;
            //后台配置是否仅管理员可见群人数
            if (onlyAdminShowGroupMember) {
                BootInfo bootInfo = AppConfig.getInstance().getBootInfo();
                onlyAdminShowGroupMember = bootInfo != null && bootInfo.getConfigInfo() != null && bootInfo.getConfigInfo().getOnlyAllowAdminViewGroupPersonCount() == 1;
            }
            boolean canSeeGroupMembers = !onlyAdminShowGroupMember || getGroupMemberRole() == 2 || getGroupMemberRole() == 1;
            if (canSeeGroupMembers) {
                memberSize = String.valueOf(groupEntity.getMemberCount());
            }
        }
        GroupInformHelper.getInstance().getSender().send(2, hasPassword, chatId, memberSize);
    }

    @Override
    public void onMultiSelectChanged(boolean isEdit) {
        // Editing hides the banner; leaving edit mode shows it again, but only when a notice with
        // an id exists.
        if (groupEntity == null) {
            return;
        }
        GroupEntity.GroupNoticeDTO groupNotice = groupEntity.getGroupNotice();

        if (groupNotice == null || TextUtils.isEmpty(groupNotice.getNoticeId())) {
            return;
        }
        if (!isEdit) {
            mBinding.areaGroupNotice.setVisibility(View.VISIBLE);
            mBinding.tvGroupNotice.setText(NoticeTextFormatter.format(groupNotice));
        } else {
            mBinding.areaGroupNotice.setVisibility(View.GONE);
            mBinding.tvGroupNotice.setText("");
        }
    }

    /**
     * A manager can act only on someone else's message from a sender that is not role 3. Role 2
     * may act on any member found locally; role 1 only on members with role 0. For example, a role
     * 1 viewer clicking a role 2 member gets false.
     */
    public final boolean canOperateMember(MsgBean msgBean, GroupMember clickMember) {
        if (msgBean == null) {
            return false;
        }
        //不能操作自己
        if (msgBean.isMeSend()) {
            return false;
        }
        if (msgBean.getGroupMemberRole() == 3) {
            return false;
        }
        //只有群主和管理员可以操作
        if (getGroupMemberRole() != 2 && getGroupMemberRole() != 1) {
            return false;
        }
        return clickMember != null && (getGroupMemberRole() == 2 || (getGroupMemberRole() == 1 && clickMember.getRole() == 0));
    }

    @Override
    public void showAvatarMenu(View view, MsgBean msgBean) {
        String from = msgBean.isMeSend() ? SelfUidProvider.getUid() : msgBean.getFromRealUid();
        GroupMember clickMember = ChatMessageManager.getInstance().getGroupMember(chatId, from);
        // Both flags come from the same rule, so the mute and clear items appear together or not
        // at all.
        boolean isForbiddenAction = canOperateMember(msgBean, clickMember);
        boolean isClearGroupMsgAction = canOperateMember(msgBean, clickMember);
        // The @ item is offered for any other known sender who is not role 3.
        showMessageActionPop(view, clickMember != null && !msgBean.isMeSend() && msgBean.getGroupMemberRole() != 3, isForbiddenAction, isClearGroupMsgAction, msgBean, clickMember);
    }

    /**
     * 长按操作: @成员、永久禁言、清空他的消息
     */
    public final void showMessageActionPop(View anchor, boolean isAtAction, boolean isForbiddenAction, boolean isClearGroupMsgAction, MsgBean msgBean, GroupMember clickMember) {
        // No menu opens for a member not found locally.
        if (clickMember == null) {
            return;
        }
        List<MsgLongActionPopRvAdapter.ActionItem> actionItemList = new ArrayList<>();
        if (isAtAction) {
            actionItemList.add(new MsgLongActionPopRvAdapter.ActionItem("@" + msgBean.getFromRealName()));
        }
        if (isForbiddenAction) {
            actionItemList.add(new MsgLongActionPopRvAdapter.ActionItem(StringUtils.getString(R.string.contact_forbidden_forever)));
        }
        if (isClearGroupMsgAction) {
            actionItemList.add(new MsgLongActionPopRvAdapter.ActionItem(StringUtils.getString(R.string.contact_message_clear), R.color.color_F93A2F));
        }
        actionPopup = new MsgLongActionPop(this, actionItemList).setOnActionListener(new MsgLongActionPop.ActionListener() {
            @Override
            public void onAction(int position, MsgLongActionPopRvAdapter.ActionItem actionItem) {
                // Actions are matched by comparing the displayed text with the localized strings,
                // and anything else counts as the @ item. The labels must stay distinct for this
                // to work.
                if (actionItem == null || TextUtils.isEmpty(actionItem.getText())) {
                    return;
                }
                if (actionItem.getText().equals(StringUtils.getString(R.string.contact_forbidden_forever))) {
                    showForbidMemberDialog(msgBean);
                } else if (actionItem.getText().equals(StringUtils.getString(R.string.contact_message_clear))) {
                    showClearMemberDialog(msgBean);
                } else {
                    mBinding.chatBottomBar.insertAtUser(msgBean.getFromRealUid(), msgBean.getFromRealName());
                }
            }
        });
        // The popup follows the dark mode setting and is anchored at the tapped view.
        new XPopupBuilder.Builder(this).setDarkTheme(UiModeUtil.isDarkMode(this)).setLightStatusBar(!UiModeUtil.isDarkMode(this)).setHasShadow(false).setHasStatusBar(true).atView(anchor).setPopupView(actionPopup).show();
    }

    public final void showForbidMemberDialog(MsgBean msgBean) {
        // The canOperateMember checks are repeated because the menu dispatches by text alone. The
        // member is looked up again by the sender's real uid.
        if (msgBean == null) {
            return;
        }
        if (msgBean.isMeSend()) {
            return;
        }
        if (msgBean.getGroupMemberRole() == 3) {
            return;
        }
        if (getGroupMemberRole() != 2 && getGroupMemberRole() != 1) {
            return;
        }
        GroupMember clickMember = ChatMessageManager.getInstance().getGroupMember(chatId, msgBean.getFromRealUid());

        boolean canOperate = clickMember != null && (getGroupMemberRole() == 2 || (getGroupMemberRole() == 1 && clickMember.getRole() == 0));

        if (!canOperate) {
            return;
        }

        CustomRightBluePopup confirmPopup = new CustomRightBluePopup(this, getString(R.string.contact_forbidden_forever_tips), "");
        new XPopupBuilder.Builder(this).setPopupView(confirmPopup).show();
        // The confirm listener is attached after show; confirming sends the mute request for the
        // member found above.
        confirmPopup.setOnConfirmClickListener(() -> forbidMemberRequest(clickMember));
    }

    public final void showClearMemberDialog(MsgBean msgBean) {
        if (msgBean == null) {
            return;
        }
        if (msgBean.isMeSend()) {
            return;
        }
        if (msgBean.getGroupMemberRole() == 3) {
            return;
        }
        if (getGroupMemberRole() != 2 && getGroupMemberRole() != 1) {
            return;
        }
        // Same permission checks as showForbidMemberDialog, run again before the clear
        // confirmation.
        GroupMember clickMember = ChatMessageManager.getInstance().getGroupMember(chatId, msgBean.getFromRealUid());

        boolean canOperate = clickMember != null && (getGroupMemberRole() == 2 || (getGroupMemberRole() == 1 && clickMember.getRole() == 0));

        if (!canOperate) {
            return;
        }

        CustomRightBluePopup confirmPopup = new CustomRightBluePopup(this, getString(R.string.contact_message_clear), getString(R.string.contact_message_clear_content, msgBean.getFromRealName()));
        new XPopupBuilder.Builder(this).setPopupView(confirmPopup).show();
        confirmPopup.setOnConfirmClickListener(() -> clearMemberMessagesRequest(clickMember));
    }

    //禁言网络请求
    public final void forbidMemberRequest(GroupMember clickMember) {
        String userUid = clickMember.getUserUid();
        // Success shows a toast. Failure hides the dialog and shows the message mapped from the
        // error code.
        SdkManager.getInstance().forbidMembers(chatId, 1, -1, CollectionUtils.newArrayList(userUid), new ResultCallback() {
            @Override
            public void onSuccess() {
                ToastHelper.showToast(R.string.business_code_10000);
            }

            @Override
            public void onFail(int code, String msg) {
                hideDialog();
                ToastHelper.showMessage(ErrorCodeMapper.getInstance().getMessage(code, msg));
            }
        });
    }

    //清空成员消息网络请求
    public final void clearMemberMessagesRequest(GroupMember clickMember) {
        String userUid = clickMember.getUserUid();
        SdkManager.getInstance().clearMembersMessages(chatId, CollectionUtils.newArrayList(userUid), new ResultCallback() {
            @Override
            public void onSuccess() {
                // On success the member's messages are also removed from the local list.
                removeUsersMsgs(new String[]{userUid});
                ToastHelper.showToast(R.string.business_code_10000);
            }

            @Override
            public void onFail(int code, String msg) {
                hideDialog();
                ToastHelper.showMessage(ErrorCodeMapper.getInstance().getMessage(code, msg));
            }
        });
    }

    //获取禁言状态
    public final void fetchEstoppelStatus() {
        // A failed query is ignored, and the bottom bar hint stays as it was.
        SdkManager.getInstance().getEstoppelStatus(chatId, new EstoppelCallback() {
            @Override
            public void onEstoppelResult(boolean isForbiddenAll, boolean isForbidden, long muteTime, long unmuteTime) {
                onEstoppelStatus(isForbiddenAll, isForbidden, muteTime, unmuteTime);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
            }
        });
    }

    public final void onEstoppelStatus(boolean isForbiddenAll, boolean isForbidden, long muteTime, long unmuteTime) {
        // The keyboard is hidden and any running countdown is cancelled before deciding, so a new
        // state never leaves an old timer running.
        KeyboardUtils.hideSoftInput(mBinding.chatBottomBar.getInput());
        cancelCountdown();
        if (groupEntity == null) {
            return;
        }
        // Only role 0 sees the all-muted hint.
        if (isForbiddenAll && groupEntity.getUserGroupRole() == 0) {//全体禁言
            mBinding.chatBottomBar.showEstoppelHint(getString(R.string.chat_group_estoppel));
        } else if (groupEntity.getUserGroupRole() != 2 && isForbidden && unmuteTime == -1) {//永久单独禁言
            mBinding.chatBottomBar.showEstoppelHint(getString(R.string.chat_group_estoppel_single_forever));
        } else if (groupEntity.getUserGroupRole() != 2 && isForbidden && unmuteTime - muteTime > 1000L) {//单独倒计时
            mBinding.chatBottomBar.showEstoppelHint(getString(R.string.chat_group_estoppel_singling));
            startEstoppelCountdown(unmuteTime);
        } else {
            mBinding.chatBottomBar.hideEstoppelHint();//隐藏禁言文案
        }
    }

    //重新获取群信息
    public final void reloadGroupInfo(boolean force) {
        // Reloads the entity only, without the notice, call info or quit tips.
        loadGroupInfo(force, false, false, false);
    }

    //获取群通话信息
    public final void fetchCallInfo() {
        // The flag is true in biz mode, and the result is routed and cast according to isBizCall.
        SdkManager.getInstance().getGroupCallInfo(chatId, !useGroupCallMode, new CallInfoCallback() {
            @Override
            public void onCallResult(boolean isBizCall, ICallEvent event) {
                if (isBizCall) {
                    showBizCall((BizCallEvent) event);
                } else {
                    showGroupCall((GroupCallNotifyEvent) event);
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    /**
     * 显示群通话面板
     */
    public final void showBizCall(BizCallEvent event) {
        // Mirrors showGroupCall, using the room users and isVideo of a biz event.
        if (useGroupCallMode || event == null) {
            bizCallEvent = null;
            return;
        }
        if (!chatId.equals(event.getChatId())) {
            return;
        }
        CallMemberDTO selfInfo = new CallMemberDTO();
        selfInfo.setId(userInfo == null ? "" : userInfo.getUserUid());
        if (event.getRoomUsers().contains(selfInfo)) {
            return;
        }
        bizCallEvent = event;
        if (chatAdapter != null && chatAdapter.isEditing()) {
            mBinding.areaCallPanel.setVisibility(View.GONE);
            return;
        }
        View headerView = mBinding.areaCallPanel.getHeaderLayout();

        headerView.findViewById(R.id.iv_call_header_mode).setBackgroundResource(event.isVideo() ? R.drawable.ic_call_video : R.drawable.ic_call_audio);
        callPanelAdapter.setList(event.getRoomUsers());
        updateCallPanelVisibility();
        updateCallPanelCount(event.isVideo());
    }

    /**
     * 启动刷新群禁言界面
     */
    public final void startEstoppelCountdown(long unmuteTime) {
        try {
            // The timer fires at once and then every 1000 ms on its own thread, so the UI work is
            // posted to the main thread. Exceptions while scheduling are swallowed.
            Timer timer = new Timer();
            countdownTimer = timer;
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    long duration = unmuteTime - TimeUtil.now();
                    // While more than 1000 ms remain, the hint shows the formatted time left.
                    // After that, onEstoppelStatus hides the hint and cancels this timer. For
                    // example, an unmute 5000 ms away shows roughly 5000, 4000, 3000 and 2000 ms
                    // before ending.
                    if (duration > 1000L) {
                        ThreadUtils.runOnUiThread(() -> showCountdown(duration));
                    } else {
                        ThreadUtils.runOnUiThread(this::onCountdownEnd);
                    }
                }

                private void showCountdown(long duration) {
                    mBinding.chatBottomBar.setEstoppelText(getString(R.string.chat_group_estoppel_singling) + " " + DurationFormatter.format(duration));
                }

                private void onCountdownEnd() {
                    onEstoppelStatus(false, false, 0, 0);
                }
            }, 0, 1000);
        } catch (Exception e) {

        }
    }

    public final void cancelCountdown() {
        try {
            // Nulled after cancel, so calling this again is a no-op and the next countdown starts
            // on a new Timer.
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Members joined or left: the cached member list is dropped so the next @ picker loads it
     * again, and an open picker, which lists the old members, is closed.
     */
    public final void onGroupMemberChanged() {
        if (groupEntity != null) {
            groupEntity.setGroupMemberList(null);
        }
        if (atPickerPopup != null && atPickerPopup.isShow()) {
            atPickerPopup.dismiss();
        }
    }
}
