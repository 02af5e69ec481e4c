/*
 * Shows the profile of one user, given by the "userId" extra, optionally within a group given by
 * "groupId", and sets the actions to match whether that user is self, a friend, a stranger,
 * blocked or a disabled account. initView first paints what the local contact database holds.
 * loadGroupMemberNick then fetches the group nickname when there is a group, and on success or
 * failure continues to loadProfileByRelation, which asks the server for friend detail or, for
 * self, for plain user info. The friend-detail path stores the answer, repaints from the database
 * and checks the blacklist; a 44004 error switches to stranger mode and loads plain user info
 * instead. Fields such as remark, nickname, avatarUrl, groupNickname, blocked and disabled are
 * filled by these steps and read later by the click handlers, the chat launch and finish.
 */
package com.lorbedor.imsdk.contact.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.HttpExceptionHandler;
import com.lorbedor.base.http.api.BlackCheckApi;
import com.lorbedor.base.http.api.SendApplyApi;
import com.lorbedor.base.http.api.UserInfoApi;
import com.lorbedor.base.http.exception.ResultException;
import com.lorbedor.base.racing.models.BootInfo;
import com.lorbedor.imsdk.contact.R;
import com.lorbedor.imsdk.contact.api.FriendDetailApi;
import com.lorbedor.imsdk.contact.api.PassApplyApi;
import com.lorbedor.imsdk.contact.databinding.ActivityContactDetailBinding;
import com.lorbedor.imsdk.contact.db.ContactDaoManager;
import com.lorbedor.imsdk.contact.model.ContactEntity;
import com.lorbedor.imsdk.contact.model.GroupEntity;
import com.lorbedor.imsdk.contact.pop.RemarkPop;
import com.lorbedor.imsdk.db.greendao.RoleConfigEntity;
import com.lorbedor.imsdk.netty.model.GroupMember;

import java.util.Locale;

import unnamed.GroupMemberCallback;
import unnamed.ChatLauncher;
import unnamed.ListScrollManager;
import unnamed.SdkManager;
import unnamed.HttpRequestHelper;
import unnamed.OnlineStatusListener;
import unnamed.OnlineStatusNotifier;
import unnamed.ConfigManager;
import unnamed.RoleConfigManager;
import unnamed.GenericTypeHolder;
import unnamed.ActivityRouter;
import unnamed.AppConfig;
import unnamed.XPopupBuilder;
import unnamed.ErrorCodeMapper;
import unnamed.HttpCallback;
import unnamed.AppEventBus;
import unnamed.SyncHelper;
import unnamed.ToastHelper;

public class ContactDetailActivity extends BaseActivity<ActivityContactDetailBinding> {
    /**
     * Starts as the local database answer and is then overwritten by the server: true when friend
     * detail returns data, false on error code 44004.
     */
    private boolean isFriend;
    private String selfUid;
    private String avatarUrl;
    private String nickname;
    private String remark;
    private String descRemark;
    private String groupId;
    private String friendUid;
    /**
     * Filled only by loadGroupMemberNick when the member has a non-empty group nickname. It can
     * replace the nickname as the title, and it is copied into every GroupMember built by
     * sendMemberInfoToGroups.
     */
    private String groupNickname;
    private boolean isSelf;
    boolean inGroup = false;
    /**
     * Passed to updateGroupMember. It becomes true once a group nickname is found and false when
     * the member lookup fails.
     */
    private boolean notifyMembers = false;
    /**
     * Read once from the "isWaitPassVerification" and "isFromNewFriend" extras. They pick the
     * label and visibility of the pass/add button, and fromNewFriend makes finish keep any result
     * set earlier.
     */
    private boolean pendingVerification, fromNewFriend;
    /**
     * Set by the blacklist check or by the "mFriendIsBlack" event. While it is true,
     * updateActionViews and updateBlockedView hide the call and message actions.
     */
    private boolean blocked = false;
    /**
     * Stays null until an "mFriendIsBlack" event arrives. Only then does updateBlockedView let it
     * hide the call group.
     */
    private Boolean friendBlack = null;
    private boolean disabled = false;  // i 账号注销状态
    /**
     * Keeps the online dot current while this screen is registered with OnlineStatusNotifier, from
     * onEvent until onDestroy.
     */
    private final OnlineStatusListener onlineStatusListener = new OnlineStatusListener() {
        @Override
        public void onOnlineStatusChanged(boolean isOnline, String imei, String userUid) {
            // The friend uid is matched against the imei argument, not userUid, and only when the
            // user is currently a friend.
            if (isFriend && friendUid.equals(imei)) {
                if (!disabled) {  // i 禁用状态下不更新在线状态
                    mBinding.ivOnline.setVisibility(isOnline ? View.VISIBLE : View.GONE);
                }
            }
        }
    };

    /**
     * With no group id, finish later returns the friend's cached avatar, name and disabled flag to
     * the caller.
     */
    public static void start(Context context, String uuid) {
        Intent intent = new Intent(context, ContactDetailActivity.class);
        intent.putExtra("userId", uuid);
        context.startActivity(intent);
    }

    /**
     * A group id turns on the group-nickname row and the member lookup, and finish then returns
     * RESULT_OK with no extras.
     */
    public static void startWithGroup(Context context, String userId, String groupId) {
        Intent intent = new Intent(context, ContactDetailActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setTitle("");

        selfUid = AppConfig.getInstance().getLoginInfo().getUserUID();
        groupId = getIntent().getStringExtra("groupId");
        friendUid = getIntent().getStringExtra("userId");
        pendingVerification = getIntent().getBooleanExtra("isWaitPassVerification", false);
        fromNewFriend = getIntent().getBooleanExtra("isFromNewFriend", false);
        // When the target is the logged-in user, loadProfileByRelation loads plain user info
        // instead of friend detail.
        isSelf = selfUid.equals(friendUid);
        inGroup = !TextUtils.isEmpty(groupId);
        // This is a local check only; loadStrangerProfile may change it once the server answers.
        isFriend = ContactDaoManager.getInstance().hasFriend(selfUid, friendUid);
        // Paints from the database before any network call, so the screen is not empty while
        // requests run; later callbacks repaint it.
        bindCachedFriendView();
        loadGroupMemberNick();

        // Each non-null value posted on "mFriendIsBlack" sets both friendBlack and blocked and
        // repaints the actions; null values are ignored.
        AppEventBus.get()
                .with("mFriendIsBlack", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean aBoolean) {
                        if(aBoolean != null){
                            friendBlack = aBoolean;
                            blocked = friendBlack;
                            updateBlockedView(blocked);
                        }

                    }
                });

    }

    /**
     * Starts by hiding the remark, description, call and send groups, so no friend-only action
     * shows before the server confirms the relation. Only then, for a cached friend, it fills the
     * name, account, online dot and avatar from the local record.
     */
    private void bindCachedFriendView() {
        showRightIm(false);
        mBinding.remarkGroup.setVisibility(View.GONE);
        mBinding.desGroup.setVisibility(View.GONE);
        mBinding.chatGroup.setVisibility(View.GONE);
        mBinding.contactDetailSendMessage.setVisibility(View.GONE);
        mBinding.groupNickGroup.setVisibility(inGroup ? View.VISIBLE : View.GONE);
        // Rules for the button, for example: a stranger opened from the new-friend list with no
        // pending request gives (!true || false) = false, so it is hidden. When AllowAddFriend is
        // "false", the button shows only for a pending request.
        boolean showPassVerifyBtn = !isSelf && !isFriend &&
                (!fromNewFriend || pendingVerification)
                && ("false".equals(AppConfig.getInstance().getAllowAddFriend()) ? pendingVerification : true);
        mBinding.contactDetailInfoPassTv.setVisibility(showPassVerifyBtn ? View.VISIBLE : View.GONE);
        mBinding.contactDetailInfoPassTv.setText(getString(pendingVerification ? R.string.contact_friend_pass_verification : R.string.contact_search_add_friend));
        if (!isFriend) {
            return;
        }
        ContactEntity entity = ContactDaoManager.getInstance().getFriend(selfUid, friendUid);
        if (entity == null) {
            return;
        }
        // A disabled account gets a fixed avatar and "-" as account, and returns before the online
        // dot, nickname row or avatar load are set.
        disabled = entity.isStatusDisabled();  // i 根据数据库bean判断是否注销
        if (disabled) {  // i 注销处理
            mBinding.contactDetailRemarkTv.setText(entity.getNickNameOrRemark());  // i 设置名称
            mBinding.contactDetailAvatar.setImageResource(R.drawable.ic_contact_disabled);  // i 设置头像
            mBinding.contactDetailAccountTv.setText(getString(R.string.contact_account_template, "-"));  // i 设置ID
            mBinding.ivOnline.setVisibility(View.GONE);  // i 设置在线状态
            mBinding.contactDetailNicknameTv.setVisibility(View.GONE);  // i 设置昵称
            return;
        }
        boolean isOnline = OnlineStatusNotifier.getInstance().isOnline(friendUid);
        mBinding.ivOnline.setVisibility(isOnline ? View.VISIBLE : View.GONE);
        avatarUrl = entity.getAvatar();
        remark = entity.getRemarks();
        nickname = entity.getNickname();
        // Title priority is remark, then group nickname if it differs from the nickname, then
        // nickname. The secondary nickname row shows only when the title is not the nickname.
        // Example: remark empty, group nickname "Al", nickname "Alice" gives title "Al" with the
        // nickname row visible.
        if (!TextUtils.isEmpty(remark)) {
            mBinding.contactDetailRemarkTv.setText(entity.getRemarks());
            mBinding.contactDetailNicknameTv.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(groupNickname) && !groupNickname.equals(entity.getNickname())) {
            mBinding.contactDetailRemarkTv.setText(groupNickname);
            mBinding.contactDetailNicknameTv.setVisibility(View.VISIBLE);
        } else {
            mBinding.contactDetailRemarkTv.setText(entity.getNickname());
            mBinding.contactDetailNicknameTv.setVisibility(View.GONE);
        }

        mBinding.contactDetailNicknameTv.setText(getString(R.string.contact_nick_template, nickname));
        mBinding.contactDetailAccountTv.setText(getString(R.string.contact_account_template, entity.getUserName()));
        ListScrollManager.getInstance()
                .loadAvatar(avatarUrl)
                .placeholder(R.mipmap.default_avatar)
                .error(R.mipmap.default_avatar)
                .into(mBinding.contactDetailAvatar);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        loadGroupMemberNick();
    }

    @Override
    public void onEvent() {
        // Registers all click handlers. The status listener added here must stay paired with the
        // removal in onDestroy.
        click(mIvLeftBack, this::onBackClick);

        //点击 备注与标签
        click(mBinding.contactDetailRemarksLl, this::onRemarkClick);

        //请求加好友
        click(mBinding.contactDetailInfoPassTv, this::onPassVerifyClick);

        //已经是好友，点击发消息 ll
        click(mBinding.contactDetailSendMessageLl, this::onSendMessageClick);

        //已经是好友，点击发消息 btn
        click(mBinding.contactDetailSendMessage, this::onSendMessageBtnClick);

        //语音呼叫
        click(mBinding.contactDetailVoiceCallLl, this::onVoiceCallClick);

        //视频呼叫
        click(mBinding.contactDetailVideoCallLl, this::onVideoCallClick);
        OnlineStatusNotifier.getInstance().addListener(onlineStatusListener);
    }


    private void onBackClick(View v) {
        finish();
    }

    private void onRemarkClick(View v) {
        // The popup starts with the current remark and description. RemarkPopCloseListener reloads
        // the profile on dismiss so edited values appear.
        RemarkPop remarkPop = new RemarkPop(ContactDetailActivity.this, remark, descRemark, friendUid);
        new XPopupBuilder.Builder(ContactDetailActivity.this)
                .setListener(new RemarkPopCloseListener(this))
                .setHasShadow(Boolean.FALSE)
                .setAutoFocus(true)
                .asCustom(remarkPop)
                .show();
    }

    private void onPassVerifyClick(View v) {
        // One button serves two purposes: it accepts an incoming request when verification is
        // pending, and otherwise sends a new friend request.
        if (pendingVerification) {
            passFriendApply(friendUid);
        } else {
            sendFriendApply(friendUid);
        }
    }

    private void onSendMessageClick(View v) {
        openSingleChat();
    }

    private void onSendMessageBtnClick(View v) {
        openSingleChat();
    }

    private void onVoiceCallClick(View v) {
        startCall(false);
    }

    private void onVideoCallClick(View v) {
        startCall(true);
    }


    private void startCall(boolean isVideo) {
        // The display name prefers the remark over the nickname, the same rule openSingleChat
        // uses.
        ChatLauncher.getInstance().startChat(friendUid, TextUtils.isEmpty(remark) ? nickname : remark, avatarUrl, isVideo);
    }


    /**
     * Both the success and the failure callback continue into loadProfileByRelation, so the
     * profile load runs once per call either way. Running it after the lookup lets groupNickname
     * be known before the title is chosen.
     */
    private void loadGroupMemberNick() {
        if (inGroup) {
            SdkManager.getInstance().getGroupMember(groupId, friendUid, new GroupMemberCallback() {
                @Override
                public void onSuccess(GroupMember member) {
                    // The group nickname is taken when a non-empty one is found. The profile is
                    // loaded on every successful lookup.
                    if (member != null && !TextUtils.isEmpty(member.getNicknameInGroup())) {
                        groupNickname = member.getNicknameInGroup();
                        mBinding.contactDetailGroupNick.setText(member.getNicknameInGroup());
                        notifyMembers = true;
                    }
                    loadProfileByRelation();
                }

                @Override
                public void onFail(int code, String errorMsg) {
                    // On failure no group nickname is kept for this round, and the later
                    // updateGroupMember call gets notifyMembers false.
                    ToastHelper.showToastText(ErrorCodeMapper.getInstance().getMessage(code, errorMsg));
                    notifyMembers = false;
                    loadProfileByRelation();
                }
            });
        } else {
            loadProfileByRelation();
        }
    }

    /**
     * Package-private so RemarkPopCloseListener can rerun the load after the remark popup closes.
     */
    void loadProfileByRelation() {
        if (isSelf) {
            loadUserInfo();
        } else {
            loadStrangerProfile();
        }
    }

    /**
     * Asks for friend detail. Non-null data means the user is a friend, and error 44004 means they
     * are not.
     */
    private void loadStrangerProfile() {
        HttpRequestHelper.request(this,
                new FriendDetailApi().setFriendUserUid(friendUid).setUserUid(selfUid),
                new HttpCallback<HttpData<ContactEntity>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onSucceed(HttpData<ContactEntity> data) {
                        if (data.getData() != null) {
                            isFriend = true;
                            updateActionViews();
                            ContactEntity contactEntity = data.getData();
                            contactEntity.generatePy();
                            OnlineStatusNotifier.getInstance().updateStatus(
                                    contactEntity.isOnline(),
                                    contactEntity.getFriendUserUID()
                            );
                            // The record is saved before bindFriendFromDb reads it back; swapping
                            // these two lines would paint the old record.
                            ContactDaoManager.getInstance().insertOrReplace(selfUid, contactEntity);
                            bindFriendFromDb();
                            // Takes the ContactEntity branch of sendMemberInfoToGroups, which also
                            // carries the remark.
                            sendMemberInfoToGroups(data.getData());
                            // bindFriendFromDb has just refreshed disabled from the saved record,
                            // so this check uses the server's latest status.
                            if (!disabled) {  // i 账号处于非注销状态时，查询黑名单
                                queryBlacklistStatus();
                            }
                            // Starts a subset sync when the friend's ugUuid has no local subset
                            // entry yet.
                            if (!ContactDaoManager.getInstance().hasSubset(selfUid, contactEntity.getUgUuid())) {
                                SyncHelper.syncSubset(selfUid);
                            }
                        } else {
                            ToastHelper.showToast(R.string.common_data_error);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        if (e instanceof ResultException) {
                            HttpData<?> result = ((ResultException) e).getHttpData();
                            // Error 44004 switches the screen to stranger mode: the actions are
                            // recomputed, the blacklist label is hidden and plain user info is
                            // loaded. Any other error goes to the generic handler.
                            if (result != null && result.getCode() == 44004) {
                                isFriend = false;
                                updateActionViews();
                                mBinding.contactDetailBlackTv.setVisibility(View.GONE);
                                loadUserInfo();
                                return;
                            }
                        }
                        HttpExceptionHandler.resolveException(e);
                    }
                });
    }

    /**
     * Recomputes the toolbar menu, the pass/add button, the call or send actions and the remark
     * and description groups from isFriend, blocked and the configuration. Call it after isFriend
     * changes.
     */
    private void updateActionViews() {
        showRightIm(isFriend);
        if (isFriend) {
            setRightIm(R.drawable.ic_right_menu);
            click(mIvRightIcon, this::openFriendManage);
        } else if (mIvRightIcon != null) {
            mIvRightIcon.setOnClickListener(null);
        }

        // Same formula as in bindCachedFriendView; the two must stay in step or the button will
        // flicker between states.
        boolean showPassVerifyBtn = !isSelf &&
                !isFriend
                && (!fromNewFriend || pendingVerification)
                && ("false".equals(AppConfig.getInstance().getAllowAddFriend()) ? pendingVerification : true);
        mBinding.contactDetailInfoPassTv.setVisibility(showPassVerifyBtn ? View.VISIBLE : View.GONE);
        mBinding.contactDetailInfoPassTv.setText(getString(pendingVerification ? R.string.contact_friend_pass_verification : R.string.contact_search_add_friend));
        if (isFriend) {
            BootInfo bootinfo = AppConfig.getInstance().getBootInfo();
            // Calls count as enabled when boot info or its config is missing, or when the flag
            // equals 1. Example: a flag of 0 hides chatGroup and shows the single send-message
            // button instead.
            boolean isShowCall = bootinfo == null
                    || bootinfo.getConfigInfo() == null
                    || bootinfo.getConfigInfo().getEnableAudioAndVideoCalls() == 1;
            mBinding.chatGroup.setVisibility(isShowCall && !blocked ? View.VISIBLE : View.GONE);
            mBinding.contactDetailSendMessage.setVisibility(isShowCall ? View.GONE : View.VISIBLE);
        } else {
            mBinding.chatGroup.setVisibility(View.GONE);
            mBinding.contactDetailSendMessage.setVisibility(View.GONE);
        }
        // For friends, bindFriendFromDb runs after this method and hides desGroup again when the
        // description is empty.
        mBinding.remarkGroup.setVisibility(isFriend ? View.VISIBLE : View.GONE);
        mBinding.desGroup.setVisibility(isFriend ? View.VISIBLE : View.GONE);
    }

    private void queryBlacklistStatus() {
        HttpRequestHelper.request(this,
                new BlackCheckApi().setUserUid(selfUid).setFriendUserUid(friendUid),
                new HttpCallback<HttpData<Boolean>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onSucceed(HttpData<Boolean> data) {
                        // A null payload counts as not blocked.
                        blocked = data.getData() != null && data.getData();
                        updateBlockedView(blocked);
                    }
                });
    }

    /**
     * Blocked hides every action and shows the blacklist label. Otherwise the actions are rebuilt
     * for friend or stranger, without the pending/new-friend rule that updateActionViews applies.
     */
    private void updateBlockedView(boolean blocked) {
        if (blocked) {
            mBinding.contactDetailBlackTv.setVisibility(View.VISIBLE);
            mBinding.contactDetailInfoPassTv.setVisibility(View.GONE);
            mBinding.chatGroup.setVisibility(View.GONE);
            mBinding.contactDetailSendMessage.setVisibility(View.GONE);
            return;
        }
        mBinding.contactDetailBlackTv.setVisibility(View.GONE);
        if (!isFriend) {
            // Here a stranger's add button depends only on the AllowAddFriend setting.
            mBinding.contactDetailInfoPassTv.setVisibility("false".equals(AppConfig.getInstance().getAllowAddFriend()) ? View.GONE : View.VISIBLE);
            mBinding.chatGroup.setVisibility(View.GONE);
            mBinding.contactDetailSendMessage.setVisibility(View.GONE);
        } else {
            mBinding.contactDetailInfoPassTv.setVisibility(View.GONE);
            BootInfo bootinfo = AppConfig.getInstance().getBootInfo();
            boolean isShowCall = bootinfo == null
                    || bootinfo.getConfigInfo() == null
                    || bootinfo.getConfigInfo().getEnableAudioAndVideoCalls() == 1;
            // The parameter is false on this path, so only an event-set friendBlack can still hide
            // the call group.
            if (friendBlack != null) {
                mBinding.chatGroup.setVisibility(isShowCall && !friendBlack ? View.VISIBLE : View.GONE);
            } else {
                mBinding.chatGroup.setVisibility(isShowCall ? View.VISIBLE : View.GONE);
            }
            mBinding.contactDetailSendMessage.setVisibility(isShowCall ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Used for self, and for strangers after error 44004. It paints from the response and then
     * updates the cached record and the group member data.
     */
    private void loadUserInfo() {
        HttpRequestHelper.request(this, new UserInfoApi().setUserUid(friendUid),
                new HttpCallback<HttpData<UserInfoApi.UserInfo>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onSucceed(HttpData<UserInfoApi.UserInfo> data) {
                        if (data.getData() != null) {
                            // Runs with whatever isFriend holds at this point: false after 44004,
                            // or the local value for self.
                            updateActionViews();
                            disabled = data.getData().isStatusDisabled();  // i 根据接口返回判定是否注销

                            // 角色
                            RoleConfigEntity roleConfig = RoleConfigManager.getInstance().getRoleConfig(data.getData().getRoleId());

                            if(roleConfig != null){

                                String roleName;
                                // 0 跟随系统语言
                                int myLang = ConfigManager.getInstance().getLanguageType();
                                if(myLang == 1 || myLang == 2){
                                    roleName = roleConfig.getRoleName();
                                }else if(myLang == 0){
                                    Locale currentLocale = Locale.getDefault();
                                    String language = currentLocale.getLanguage();
                                    if("zh".equals(language)){
                                        roleName = roleConfig.getRoleName();
                                    }else{
                                        roleName = roleConfig.getEnName();
                                    }
                                }else{
                                    roleName = roleConfig.getEnName();
                                }
                                // The role label also needs the config's showRoleName flag;
                                // bindFriendFromDb has no such check.
                                if(!TextUtils.isEmpty(roleName) && roleConfig.getShowRoleName()){
                                    mBinding.tvRoleName.setVisibility(View.VISIBLE);
                                    mBinding.tvRoleName.setText(roleName);
                                }else{
                                    mBinding.tvRoleName.setVisibility(View.GONE);
                                }
                            }else{
                                mBinding.tvRoleName.setVisibility(View.GONE);
                            }

                            if (disabled) {  // i 注销账号显示处理

                                mBinding.contactDetailRemarkTv.setText(R.string.member_status_disabled);  // i 设置名称
                                mBinding.contactDetailAvatar.setImageResource(R.drawable.ic_contact_disabled);  // i 设置头像
                                mBinding.contactDetailAccountTv.setText(getString(R.string.contact_account_template, "-"));  // i 设置ID
                                mBinding.contactDetailNicknameTv.setVisibility(View.GONE);  // i 设置昵称
                                mBinding.groupNickGroup.setVisibility(View.GONE);  // i 设置群昵称Gone
                                mBinding.contactDetailInfoPassTv.setVisibility(View.GONE);  // i 隐藏添加按钮
                                mBinding.chatGroup.setVisibility(View.GONE);  // i 隐藏聊天按钮
                                mBinding.contactDetailSendMessage.setVisibility(View.GONE);  // i 隐藏发消息按钮
                                mBinding.remarkGroup.setVisibility(View.GONE);  // i 隐藏备注描述一组
                                mBinding.desGroup.setVisibility(View.GONE);  // i 隐藏描述组
                            } else {
                                avatarUrl = data.getData().getAvatar();
                                nickname = data.getData().getNickname();
                                String account = data.getData().getUserName();

                                // No remark exists on this path, so the title is the group
                                // nickname when it differs from the nickname, and the nickname
                                // otherwise.
                                if (!TextUtils.isEmpty(groupNickname) && !groupNickname.equals(nickname)) {
                                    mBinding.contactDetailRemarkTv.setText(groupNickname);
                                    mBinding.contactDetailNicknameTv.setVisibility(View.VISIBLE);
                                } else {
                                    mBinding.contactDetailRemarkTv.setText(nickname);
                                    mBinding.contactDetailNicknameTv.setVisibility(View.GONE);
                                }
                                mBinding.contactDetailNicknameTv.setText(getString(R.string.contact_nick_template, nickname));
                                mBinding.contactDetailAccountTv.setText(getString(R.string.contact_account_template, account));

                                ListScrollManager.getInstance() .loadAvatar(avatarUrl)
                                        .placeholder(R.mipmap.default_avatar)
                                        .error(R.mipmap.default_avatar)
                                        .into(mBinding.contactDetailAvatar);
                            }
                            // saveFriendInfo only updates an existing local record, so a stranger
                            // with no stored record is not saved.
                            saveFriendInfo(data);
                            sendMemberInfoToGroups(data.getData());
                            hideDialog();
                        } else {
                            ToastHelper.showToast(R.string.common_data_error);
                        }
                    }
                });
    }


    /**
     * Paints the friend from the local record, including role, description and remark fields. It
     * returns false only for a disabled account; it returns true both after painting and when no
     * record exists.
     */
    private boolean bindFriendFromDb() {
        ContactEntity entity = ContactDaoManager.getInstance().getFriend(selfUid, friendUid);
        if (entity == null) {
            return true;
        }

        String roleName = "";
        // Same language rule as in loadUserInfo, but it reads the role names stored on the contact
        // record.
        int myLang = ConfigManager.getInstance().getLanguageType();
        if(myLang == 1 || myLang == 2){
            roleName = entity.getRoleName();
        }else if(myLang == 0){
            Locale currentLocale = Locale.getDefault();
            String language = currentLocale.getLanguage();
            if("zh".equals(language)){
                roleName = entity.getRoleName();
            }else{
                roleName = entity.getRoleNameEn();
            }
        }else{
            roleName = entity.getRoleNameEn();
        }
        if(!TextUtils.isEmpty(roleName)){
            mBinding.tvRoleName.setVisibility(View.VISIBLE);
            mBinding.tvRoleName.setText(roleName);
        }else{
            mBinding.tvRoleName.setVisibility(View.GONE);
        }

        // A disabled record also hides the group nickname and every action group, in addition to
        // what bindCachedFriendView hides.
        disabled = entity.isStatusDisabled();  // i 根据数据库记录判定是否注销
        if (disabled) {  // i 注销处理
            mBinding.contactDetailRemarkTv.setText(entity.getNickNameOrRemark());  // i 设置名称
            mBinding.contactDetailAvatar.setImageResource(R.drawable.ic_contact_disabled);  // i 设置头像
            mBinding.contactDetailAccountTv.setText(getString(R.string.contact_account_template, "-"));  // i 设置ID
            mBinding.ivOnline.setVisibility(View.GONE);  // i 设置在线状态
            mBinding.contactDetailNicknameTv.setVisibility(View.GONE);  // i 设置昵称
            mBinding.groupNickGroup.setVisibility(View.GONE);  // i 设置群昵称Gone
            mBinding.contactDetailInfoPassTv.setVisibility(View.GONE);  // i 隐藏添加按钮
            mBinding.chatGroup.setVisibility(View.GONE);  // i 隐藏聊天按钮
            mBinding.contactDetailSendMessage.setVisibility(View.GONE);  // i 隐藏发消息按钮
            mBinding.remarkGroup.setVisibility(View.GONE);  // i 隐藏备注描述一组
            mBinding.desGroup.setVisibility(View.GONE);  // i 隐藏描述组
            return false;
        }
        boolean isOnline = OnlineStatusNotifier.getInstance().isOnline(friendUid);
        mBinding.ivOnline.setVisibility(isOnline ? View.VISIBLE : View.GONE);
        nickname = entity.getNickname();
        remark = entity.getRemarks();
        descRemark = entity.getDescRemark();
        // Same title priority as in bindCachedFriendView, now with groupNickname possibly known.
        if (!TextUtils.isEmpty(remark)) {
            mBinding.contactDetailRemarkTv.setText(entity.getRemarks());
            mBinding.contactDetailNicknameTv.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(groupNickname) && !groupNickname.equals(entity.getNickname())) {
            mBinding.contactDetailRemarkTv.setText(groupNickname);
            mBinding.contactDetailNicknameTv.setVisibility(View.VISIBLE);
        } else {
            mBinding.contactDetailRemarkTv.setText(entity.getNickname());
            mBinding.contactDetailNicknameTv.setVisibility(View.GONE);
        }
        // The description row shows only when a description exists, which overrides the visibility
        // just set by updateActionViews.
        if (!TextUtils.isEmpty(descRemark)) {
            mBinding.desGroup.setVisibility(View.VISIBLE);
        } else {
            mBinding.desGroup.setVisibility(View.GONE);
        }
        mBinding.contactDetailSetRemarkTv.setText(remark);
        mBinding.contactDetailSetDesTv.setText(descRemark);
        mBinding.contactDetailNicknameTv.setText(getString(R.string.contact_nick_template, nickname));
        String account = entity.getUserName();
        mBinding.contactDetailAccountTv.setText(getString(R.string.contact_account_template, account));

        avatarUrl = entity.getAvatar();
        ListScrollManager.getInstance().loadAvatar(avatarUrl)
                .placeholder(R.mipmap.default_avatar)
                .error(R.mipmap.default_avatar)
                .into(mBinding.contactDetailAvatar);
        return true;
    }

    /**
     * Searches the activity stack from the top for a running single-chat screen. If one is found,
     * it is closed, the new chat starts, and this screen finishes too, so going back does not land
     * on a stale chat. The break stops the search after the first match.
     */
    private void openSingleChat() {
        boolean isNewActivity = true;
        // 从栈顶向下查找已打开的单聊页面
        for (int i = ActivityUtils.getActivityList().size() - 1; i >= 0; i--) {
            Activity activity = ActivityUtils.getActivityList().get(i);
            if ("com.lorbedor.im.chat.activity.SingleChatActivity".equals(activity.getClass().getName())) {
                activity.finish();
                isNewActivity = false;
                break;
            }
        }

        Intent chatInfo = ActivityRouter.buildIntent("com.lorbedor.im.chat.SingleChatActivity");
        chatInfo.putExtra("chatId",friendUid);
        chatInfo.putExtra("chatName",TextUtils.isEmpty(remark) ? nickname : remark);
        chatInfo.putExtra("chatAvatar",avatarUrl);
        startActivity(chatInfo);

        // When no chat was open, this screen stays in the stack below the new chat.
        if (!isNewActivity) {
            finish();
        }
    }

    @Override
    public void finish() {
        // Opened from the new-friend list, finish keeps any result set earlier, such as the
        // "contactId" from passFriendApply.
        if (fromNewFriend) {
            super.finish();
            return;
        }
        if (TextUtils.isEmpty(groupId)) {  // i 首先判断上个页面是否为群聊、若不是群聊则视为好友联系人列表
            // The contact list gets the friend's current avatar, name and disabled flag. If no
            // record exists, it gets RESULT_OK with no extras.
            ContactEntity json = ContactDaoManager.getInstance().getFriendInfo(selfUid, friendUid);  // i 获取好友信息
            if (json != null) {
                Intent intent = new Intent();
                intent.putExtra("userId", friendUid);
                intent.putExtra("avatar", json.getAvatar());
                intent.putExtra("nickOrRemark", json.getNickNameOrRemark());
                intent.putExtra("isDisabled", json.isStatusDisabled());
                setResult(Activity.RESULT_OK, intent);
            } else {
                setResult(Activity.RESULT_OK);
            }
        } else {  // i 若为群聊点进准备好友详情的则不处理信息，直接返回结果
            setResult(Activity.RESULT_OK);
        }
        super.finish();
    }

    /**
     * Accepts a ContactEntity; any other argument is cast to UserInfoApi.UserInfo, so a different
     * type would throw ClassCastException.
     */
    private void sendMemberInfoToGroups(Object userInfo) {
        final GroupMember member = new GroupMember();
        member.setUserUid(friendUid);
        if (userInfo instanceof ContactEntity) {
            ContactEntity friendInfo = (ContactEntity) userInfo;
            // Replaces the uid set above with the one from the entity.
            member.setUserUid(friendInfo.getFriendUserUID());
            member.setUserName(friendInfo.getUserName());
            member.setUserNickname(friendInfo.getNickname());
            member.setUserAvatar(friendInfo.getAvatar());
            member.setRemarks(friendInfo.getRemarks());
            member.setDisableStatus(friendInfo.getDisableStatus());
            member.setRoleName(friendInfo.getRoleName());
            member.setRoleNameEn(friendInfo.getRoleNameEn());
            member.setHeadWearUrl(friendInfo.getHeadWearUrl());
            // A null role id is stored as -1.
            member.setRoleId(friendInfo.getRoleId() != null ? friendInfo.getRoleId() : -1);
        } else {
            UserInfoApi.UserInfo info = (UserInfoApi.UserInfo) userInfo;
            member.setUserUid(info.getUserUid());
            member.setUserName(info.getUserName());
            member.setUserNickname(info.getNickname());
            member.setUserAvatar(info.getAvatar());
            member.setDisableStatus(info.getDisableStatus());
            member.setRoleName(info.getRoleName());
            member.setRoleNameEn(info.getRoleNameEn());
            member.setHeadWearUrl(info.getHeadWearUrl());
            member.setRoleId(info.getRoleId());
        }
        // Stays null when no group nickname was found.
        member.setNicknameInGroup(groupNickname);

        // With a group, only that group's member record is updated, with notification set by
        // notifyMembers. Without one, an IO thread passes the member to addGroupMember for every
        // group page stored for this user.
        if (inGroup) {
            SdkManager.getInstance().updateGroupMember(groupId, member, notifyMembers);
        } else {
            ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Void>() {
                @Nullable
                @Override
                public Void doInBackground() {
                    for (GroupEntity entity : ContactDaoManager.getInstance().getGroupPages(selfUid)) {
                        SdkManager.getInstance().addGroupMember(entity.getGroupId(), member);
                    }
                    return null;
                }

                @Override
                public void onSuccess(@Nullable Void result) {

                }
            });
        }
    }

    /**
     * Takes the nickname from the field set earlier in loadUserInfo rather than from the response,
     * so it must run after that assignment.
     */
    private void saveFriendInfo(HttpData<UserInfoApi.UserInfo> result) {
        ContactEntity entity = ContactDaoManager.getInstance().getFriendInfo(selfUid, friendUid);
        if (entity != null) {
            entity.setAvatar(result.getData().getAvatar());
            entity.setNickname(nickname);
            entity.setDisableStatus(result.getData().getDisableStatus());
            entity.setRoleName(result.getData().getRoleName());
            entity.setRoleNameEn(result.getData().getRoleNameEn());
            entity.setHeadWearUrl(result.getData().getHeadWearUrl());
            ContactDaoManager.getInstance().insertOrReplace(selfUid, entity);
        }
    }

    private void openFriendManage(View v) {
        // Passes disabled so the manage screen knows the account state.
        FriendManageActivity.start(ContactDetailActivity.this,
                selfUid, remark, descRemark, friendUid, nickname, disabled);
    }

    /**
     * A true result returns "contactId" to the caller and closes the screen; a false or null
     * result shows the failure toast.
     */
    private void passFriendApply(String memberUuid) {
        HttpRequestHelper.request(this,
                new PassApplyApi().setUserUid(selfUid).setFriendUserUid(memberUuid),
                new HttpCallback<HttpData<Boolean>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onSucceed(HttpData<Boolean> data) {
                        if (data.getData() != null && data.getData()) {
                            Intent intent = new Intent();
                            intent.putExtra("contactId", memberUuid);
                            ContactDetailActivity.this.setResult(Activity.RESULT_OK, intent);
                            ContactDetailActivity.this.finish();
                        } else
                            ToastHelper.showToast(R.string.contact_send_add_friend_apply_fail);
                    }
                });
    }

    private void sendFriendApply(String to) {
        HttpRequestHelper.request(this,
                new SendApplyApi().setUserUid(selfUid).setFriendUserUid(to),
                new HttpCallback<HttpData<Boolean>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onSucceed(HttpData<Boolean> data) {
                        // A null payload counts as failure, as in passFriendApply.
                        if (data.getData() != null && data.getData()) {
                            // The screen stays open and the button is left as it is.
                            ToastHelper.showToast(R.string.contact_apply_sent);
                        } else {
                            ToastHelper.showToast(R.string.contact_send_add_friend_apply_fail);
                        }
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the addListener in onEvent.
        OnlineStatusNotifier.getInstance().removeListener(onlineStatusListener);
    }
}
