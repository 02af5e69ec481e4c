/*
 * Runs a one-to-one chat screen on top of ChatActivity, adding friend state, an online indicator
 * and profile and management screens. initView marks the chat as non-group and sets the header and
 * initial online dot; onEvent loads friend details, first from the local contact store and then
 * from the server, and registers an online-status listener that onDestroy removes. The
 * friendDisabled flag is shared by these paths: it is updated from the local record, the server
 * reply and the profile screen's result, and it hides online updates, blocks media calls and is
 * passed to the adapter. The profile launcher carries edited name, avatar and disabled state back,
 * while the manage launcher only triggers a message reload on OK.
 */
package com.lorbedor.im.chat.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.HttpExceptionHandler;
import com.lorbedor.base.http.api.SendApplyApi;
import com.lorbedor.base.http.api.UserInfoApi;
import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.databinding.ActivityChatBinding;
import com.lorbedor.im.chat.pop.FriendApplyConfirmPopup;
import com.lorbedor.im.chat.pop.MessageAtPickerPopup;
import com.lorbedor.im.chat.viewholder.BaseMessageHolder;
import com.lorbedor.imsdk.contact.api.FriendDetailApi;
import com.lorbedor.imsdk.contact.db.ContactDaoManager;
import com.lorbedor.imsdk.contact.model.ContactEntity;
import com.lorbedor.imsdk.netty.model.MsgBean;

import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;

import unnamed.ChatActionManager;
import unnamed.SdkManager;
import unnamed.HttpRequestHelper;
import unnamed.OnlineStatusListener;
import unnamed.ChatSettingManager;
import unnamed.OnlineStatusNotifier;
import unnamed.GenericTypeHolder;
import unnamed.MsgTextUtils;
import unnamed.ActivityRouter;
import unnamed.AppConfig;
import unnamed.XPopupBuilder;
import unnamed.HttpCallback;
import unnamed.LiveDataBus;
import unnamed.ToastHelper;
import unnamed.CurrentUser;

public class SingleChatActivity extends ChatActivity<ActivityChatBinding> {
    /**
     * Set from the local contact, the server reply or the profile result; while true,
     * online-status changes are ignored and media calls show a toast instead.
     */
    public boolean friendDisabled;
    /**
     * Events for other users are filtered out by comparing their uid with chatId.
     */
    public final OnlineStatusListener onlineStatusListener = new OnlineStatusListener() {
        @Override
        public void onOnlineStatusChanged(boolean isOnline, String userUid, String extra) {
            if (SingleChatActivity.this.chatId.equals(userUid) && !SingleChatActivity.this.friendDisabled) {
                SingleChatActivity.this.onlineIv.setVisibility(isOnline ? View.VISIBLE : View.GONE);
                // refreshFriendStatus does not read its argument, so this only hides the banner.
                SingleChatActivity.this.refreshFriendStatus(ContactDaoManager.getInstance().getFriend(SingleChatActivity.this.userUid, SingleChatActivity.this.chatId));
            }
        }
    };
    /**
     * Any OK result from the manage screen reloads messages; the returned data is not read.
     */
    public ActivityResultLauncher<Intent> manageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback() {
        public final void onActivityResult(Object obj) {
            SingleChatActivity.this.onReloadResult((ActivityResult) obj);
        }
    });
    /**
     * Only an OK result with data naming this chat's peer is applied; results for any other user,
     * such as a third person opened from a card message, are dropped at the id check.
     */
    public ActivityResultLauncher profileLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult activityResult) {
            Intent data;
            if (activityResult.getResultCode() == RESULT_OK && (data = activityResult.getData()) != null) {
                String userId = data.getStringExtra("userId");
                if (TextUtils.isEmpty(userId) || !SingleChatActivity.this.chatId.equals(userId)) {
                    return;
                }
                String avatar = data.getStringExtra("avatar");
                SingleChatActivity.this.chatAvatar = avatar;
                SingleChatActivity.this.chatAdapter.setChatAvatar(SingleChatActivity.this.chatAvatar);
                String nickOrRemark = data.getStringExtra("nickOrRemark");
                SingleChatActivity.this.chatName = nickOrRemark;
                SingleChatActivity.this.chatAdapter.setChatName(SingleChatActivity.this.chatName);
                SingleChatActivity.this.headerNicknameTv.setText(nickOrRemark);
                boolean isDisabled = data.getBooleanExtra("isDisabled", false);
                SingleChatActivity.this.friendDisabled = isDisabled;
                SingleChatActivity.this.chatAdapter.setFriendDisabled(SingleChatActivity.this.friendDisabled);
                // A full refresh is used because name, avatar and disabled state can affect every
                // visible row.
                SingleChatActivity.this.chatAdapter.notifyDataSetChanged();
            }
        }
    });

    /**
     * Only the exact string "false" hides the scheduled-delete button; any other value, including
     * null, shows it.
     */
    private void onUpdateChatUpFile(Object o) {
        if ("false".equals(AppConfig.getInstance().getRemoteDeleteMessage())) {
            this.scheduleDeleteBtn.setVisibility(View.GONE);
        } else {
            this.scheduleDeleteBtn.setVisibility(View.VISIBLE);
        }
    }

    private void hideFriendBanner() {
        this.headerIpTv.setVisibility(View.GONE);
    }

    /**
     * An empty or null chatId makes this a silent no-op.
     */
    public static void startChat(Context context, String chatId, String chatName, String chatAvatar) {
        if (TextUtils.isEmpty(chatId)) {
            return;
        }
        Intent intent = new Intent(context, SingleChatActivity.class);
        intent.putExtra("chatId", chatId);
        intent.putExtra("chatName", chatName);
        intent.putExtra("chatAvatar", chatAvatar);
        context.startActivity(intent);
    }

    /**
     * Adds the position extras alongside the normal ones; an empty chatId returns without starting
     * anything.
     */
    public static void startChatAtPosition(Context context, String chatId, String chatName, String chatAvatar, String positionMsgFp, long positionMsgTime) {
        if (TextUtils.isEmpty(chatId)) {
            return;
        }
        Intent intent = new Intent(context, SingleChatActivity.class);
        intent.putExtra("chatId", chatId);
        intent.putExtra("chatName", chatName);
        intent.putExtra("chatAvatar", chatAvatar);
        intent.putExtra("isComeInWithPosition", true);
        intent.putExtra("positionMsgFp", positionMsgFp);
        intent.putExtra("positionMsgTime", positionMsgTime);
        context.startActivity(intent);
    }

    private void onReloadResult(ActivityResult activityResult) {
        if (activityResult.getResultCode() == RESULT_OK) {
            loadMsgs(true, null);
        }
    }

    @Override
    public void checkPositionMsg(boolean isFirstLoad) {
        // Locating runs only on the first load, so later page loads don't jump back to the target
        // message.
        if (this.comeInWithPosition && isFirstLoad) {
            locateMsg(this.positionMsgFp, this.positionMsgTime, 3);
        }
    }

    @Override
    public boolean canSendMsg() {
        return true;
    }

    @Override
    public void onPayPasswordChecked(boolean hasPayPassword) {
        ChatSettingManager.getInstance().getSettingHandler().updateSetting(1, hasPayPassword, this.chatId, "0");
    }

    @Override
    public boolean interceptReceivedMsg(MsgBean msgBean, String to) {
        return false;
    }

    @Override
    public void onCardMsgClick(MsgBean msgBean) {
        // The second element of the sender pair is used as the user id for the profile screen.
        Pair<String, String> pair = MsgTextUtils.getSenderInfo(msgBean, true);
        Intent intent = ActivityRouter.buildIntent("com.lorbedor.imsdk.contact.activity.ContactDetailActivity");
        intent.putExtra("userId", pair.second);
        this.profileLauncher.launch(intent);
    }

    @Override
    public void onTransferMsgClick(MsgBean msgBean) {
    }

    @Override
    public void onAvatarClick(MsgBean msgBean) {
        // For own messages the current user's profile opens; otherwise the real sender's.
        String userId = msgBean.isMeSend() ? CurrentUser.getUid() : msgBean.getFromRealUid();
        Intent intent = ActivityRouter.buildIntent("com.lorbedor.imsdk.contact.activity.ContactDetailActivity");
        intent.putExtra("userId", userId);
        this.profileLauncher.launch(intent);
    }

    @Override
    public void showAvatarMenu(View view, MsgBean msgBean) {
    }

    @Override
    public void onHeaderRightClick() {
        // Launched through manageLauncher so an OK result reloads the messages.
        this.manageLauncher.launch(SingleChatManageActivity.createIntent(this, this.chatId, this.chatName, this.chatAvatar, this.friendDisabled));
    }

    @Override
    public void startMediaCall(boolean isVideo) {
        // Calls are refused while the peer is disabled, using the flag as last set by any of its
        // sources.
        if (this.friendDisabled) {
            ToastHelper.showText(StringUtils.getString(R.string.member_user_disabled));
        } else {
            ChatActionManager.getInstance().start(this.chatId, this.chatName, this.chatAvatar, isVideo);
        }
    }

    public final void sendFriendApply() {
        // A true payload shows the sent toast; a null or false payload shows the generic failure
        // text.
        HttpRequestHelper.request(this, new SendApplyApi().setUserUid(CurrentUser.getUid()).setFriendUserUid(this.chatId), new HttpCallback<HttpData<Boolean>>(new GenericTypeHolder<>()) {
            @Override
            public void onSucceed(HttpData<Boolean> httpData) {
                if (httpData.getData() != null && httpData.getData().booleanValue()) {
                    ToastHelper.showRes(R.string.contact_apply_sent);
                } else {
                    ToastHelper.showText(SingleChatActivity.this.getString(R.string.common_operate_fail));
                }
            }
        });
    }

    @Override
    public int getGroupMemberRole() {
        return 0;
    }

    @Override
    public void startCall() {
        // Opens the mention picker rather than starting a media call.
        showMessageAtPicker();
    }

    /**
     * The picker lists exactly two people, the logged-in user and the peer. The peer's role names
     * and head-wear url come from the local contact record and fall back to empty strings when
     * none is stored; the keyboard is hidden first, and back presses don't dismiss the popup.
     */
    public final void showMessageAtPicker() {
        CopyOnWriteArrayList copyOnWriteArrayList = new CopyOnWriteArrayList();
        copyOnWriteArrayList.add(new MessageAtPickerPopup.AtMember(SdkManager.getInstance().getLoginUser().getUserUid(), SdkManager.getInstance().getLoginUser().getAvatar(), SdkManager.getInstance().getLoginUser().getNickName(), SdkManager.getInstance().getLoginUser().getRoleName(), SdkManager.getInstance().getLoginUser().getRoleNameEn(), SdkManager.getInstance().getLoginUser().getHeadWearUrl()));
        ContactEntity friendInfo = ContactDaoManager.getInstance().getFriendInfo(SdkManager.getInstance().getLoginUser().getUserUid(), this.chatId);
        String str = "";
        String roleName = friendInfo == null ? str : friendInfo.getRoleName();
        String roleNameEn = friendInfo == null ? str : friendInfo.getRoleNameEn();
        if (friendInfo != null) {
            str = friendInfo.getHeadWearUrl();
        }
        copyOnWriteArrayList.add(new MessageAtPickerPopup.AtMember(this.chatId, this.chatAvatar, this.chatName, roleName, roleNameEn, str));
        KeyboardUtils.hideSoftInput(getWindow());
        new XPopupBuilder.Builder(this).dismissOnBackPressed(false).asCustom(new MessageAtPickerPopup(this, copyOnWriteArrayList, "", new MessageAtPickerPopup.OnAtMemberPickListener() {
            @Override
            public final void onPick(MessageAtPickerPopup.AtMember member) {
                SingleChatActivity.this.insertAtMember(member);
            }
        })).show();
    }

    @Override
    public void initView() {
        // Must be set before super.initView so the base class sets up the screen as a one-to-one
        // chat.
        this.isGroup = false;
        super.initView();
        this.headerNicknameTv.setText(this.chatName);
        if ("false".equals(AppConfig.getInstance().getRemoteDeleteMessage())) {
            this.scheduleDeleteBtn.setVisibility(View.GONE);
        } else {
            this.scheduleDeleteBtn.setVisibility(View.VISIBLE);
        }
        // Initial dot from the notifier's current state; later changes arrive through the listener
        // registered in onEvent.
        this.onlineIv.setVisibility(OnlineStatusNotifier.getInstance().isOnline(this.chatId) ? View.VISIBLE : View.GONE);
        // Observed with this activity as lifecycle owner, so the observation ends with the
        // activity.
        LiveDataBus.get().with("updateChatUpFile").observe(this, new Observer() {
            @Override
            public final void onChanged(Object obj) {
                SingleChatActivity.this.onUpdateChatUpFile(obj);
            }
        });
    }

    /**
     * Local data is applied at once so the header isn't blank while the server request runs; the
     * server reply then overrides avatar and disabled state.
     */
    public final void loadFriendDetail() {
        UserInfoApi.UserInfo userInfo = this.userInfo;
        String str = "";
        ContactEntity friend = ContactDaoManager.getInstance().getFriend(userInfo == null ? str : userInfo.getUserUid(), this.chatId);
        if (friend != null) {
            this.chatName = friend.getNickNameOrUserName();
            this.chatAdapter.setChatName(this.chatName);
            this.headerNicknameTv.setText(this.chatName);
        }
        // With no local record the friend counts as enabled until the server answers.
        this.friendDisabled = friend != null && friend.isStatusDisabled();
        this.chatAdapter.setFriendDisabled(this.friendDisabled);
        refreshFriendStatus(friend);
        HttpRequestHelper.request(this, new FriendDetailApi().setFriendUserUid(this.chatId).setUserUid(this.userUid), new HttpCallback<HttpData<ContactEntity>>(new GenericTypeHolder<>()) {
            @Override
            public void onFail(Exception exc) {
                HttpExceptionHandler.resolveException(exc, false);
            }

            @Override
            public void onSucceed(HttpData<ContactEntity> httpData) {
                if (httpData.getData() != null) {
                    // The avatar is stored in the field but not pushed to the adapter here.
                    SingleChatActivity.this.chatAvatar = httpData.getData().getAvatar();
                    SingleChatActivity.this.friendDisabled = httpData.getData().isStatusDisabled();
                    SingleChatActivity.this.chatAdapter.setFriendDisabled(SingleChatActivity.this.friendDisabled);
                    long canMsgTime = httpData.getData().getCanMsgTime();
                    // A clear time is applied once per value: if the server sends 5000 and 0 is
                    // stored, messages up to 5000 are deleted and 5000 is stored; on the next open
                    // 5000 equals the stored value, so nothing runs again. A zero from the server
                    // is ignored.
                    if (canMsgTime != 0 && AppConfig.getInstance().getClearMsgTime(SingleChatActivity.this.chatId) != canMsgTime) {
                        SingleChatActivity.this.doRealScheduleDelete(canMsgTime, 0L);
                        AppConfig.getInstance().setClearMsgTime(SingleChatActivity.this.chatId, canMsgTime);
                    }
                    SingleChatActivity.this.refreshFriendStatus(httpData.getData());
                }
            }
        });
    }

    public final void showFriendApplyPopup() {
        // Touching outside doesn't dismiss it; confirming sends the friend request.
        new XPopupBuilder.Builder(this).dismissOnTouchOutside(false).asCustom(new FriendApplyConfirmPopup(this).setOnConfirmListener(() -> SingleChatActivity.this.sendFriendApply())).show();
    }

    @SuppressLint({"SetTextI18n"})
    public final synchronized void refreshFriendStatus(ContactEntity friend) {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                SingleChatActivity.this.hideFriendBanner();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with addListener in onEvent so the notifier stops calling back into a finished
        // activity.
        OnlineStatusNotifier.getInstance().removeListener(this.onlineStatusListener);
    }

    @Override
    public void onEvent() {
        super.onEvent();
        // The adapter's apply button opens the confirmation popup before any request is sent.
        this.chatAdapter.setOnFriendApplyClickListener(new BaseMessageHolder.OnFriendApplyClickListener() {
            @Override
            public final void onApplyClick() {
                SingleChatActivity.this.showFriendApplyPopup();
            }
        });
        loadFriendDetail();
        // Registered after the friend detail load starts; events before this point are covered
        // only by the snapshot taken in initView.
        OnlineStatusNotifier.getInstance().addListener(this.onlineStatusListener);
    }

    public void onStart(Call call) {
    }
}
