/*
 * Runs the main screen after login: it shows four tab pages under a bottom navigation fragment,
 * configures the IM SDK from the stored login and user data, and sends a batch of server requests
 * whose results go into AppConfig, the SDK config, local databases and shared preferences.
 * initView builds the fragments list before those requests go out, and their callbacks reach the
 * pages by fixed positions 0 to 3 in that list. onEvent registers tab, SDK, bus and connection
 * listeners; those added to SDK lists are removed in onDestroy, which also unbinds the push
 * service bound in onResume. The update check gates the weak-password check, which uses the launch
 * password once and then clears it.
 */
package com.lorbedor.im.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import app.im.client.R;

import cn.lorbedor.im.databinding.ActivityMainBinding;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.QueueMod;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.doo.lat.LatM;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.activity.PatternLockActivity;
import com.lorbedor.base.entity.ContactIPEntity;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.HttpExceptionHandler;
import com.lorbedor.base.http.api.AppUpdateApi;
import com.lorbedor.base.http.api.CheckWeakPassApi;
import com.lorbedor.base.http.api.DiscoveryGetListApi;
import com.lorbedor.base.http.api.EncryptApi;
import com.lorbedor.base.http.api.GetRoleConfigApi;
import com.lorbedor.base.http.api.GetTranslateConfigApi;
import com.lorbedor.base.http.api.GroupActiveConfigurationApi;
import com.lorbedor.base.http.api.SystemSettingApi;
import com.lorbedor.base.http.api.UserInfoApi;
import com.lorbedor.base.http.api.UserRoleAuthorityApi;
import com.lorbedor.base.http.model.LoginModel;
import com.lorbedor.base.oss.UploadManager;
import com.lorbedor.base.quickweb.DiscoveryEntity;
import com.lorbedor.base.quickweb.QuickWebEntity;
import com.lorbedor.base.quickweb.QuickWebManager;
import com.lorbedor.base.racing.models.BootInfo;
import com.lorbedor.base.service.UpdateStrategy;
import com.lorbedor.base.view.custom.CustomRightBluePopup;
import com.lorbedor.base.view.web.WebViewActivity;
import com.lorbedor.call.CallAbilityFactory;
import com.lorbedor.call.util.PermissionUtils;
import com.lorbedor.im.chat.activity.GroupChatActivity;
import com.lorbedor.im.chat.activity.SingleChatActivity;
import com.lorbedor.im.fragment.ConversationFragment;
import com.lorbedor.im.fragment.DiscoveryFragment;
import com.lorbedor.im.fragment.MineFragment;
import com.lorbedor.im.fragment.NavigationFragment;
import com.lorbedor.im.mine.activity.OriginPwdActivity;
import com.lorbedor.im.mine.api.GetDefaultTranslateConfigApi;
import com.lorbedor.im.mine.bean.DefaultTranslateConfigBean;
import com.lorbedor.im.push.PushManager;
import com.lorbedor.imsdk.contact.api.ApplyListSyncApi;
import com.lorbedor.imsdk.contact.db.ContactDaoManager;
import com.lorbedor.imsdk.contact.db.ContactRoleConfigUtil;
import com.lorbedor.imsdk.contact.db.FriendApplyUtil;
import com.lorbedor.imsdk.contact.fragment.ContactTabGroupFragment;
import com.lorbedor.imsdk.contact.fragment.FriendFragment;
import com.lorbedor.imsdk.contact.model.FriendApplyEntity;
import com.lorbedor.imsdk.db.greendao.ConversationEntity;
import com.lorbedor.imsdk.db.greendao.RoleConfigEntity;
import com.lorbedor.imsdk.netty.im.callback.ImClientConnectStatusCallback;
import com.lorbedor.imsdk.proto.message.FriendDelMessage;
import com.lorbedor.imsdk.proto.message.UserTranslateConfigUploadMessage;
import com.lorbedor.imsdk.service.MsgPushService;
import com.lorbedor.live.LiveAbilityListenerImpl;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.AppConfig;
import unnamed.CallAbilityHandler;
import unnamed.CallAbilityManager;
import unnamed.ConversationChangeListener;
import unnamed.FriendConfirmedListener;
import unnamed.AppFeatureFlags;
import unnamed.CollectManager;
import unnamed.ContactSyncManager;
import unnamed.DateTimeUtil;
import unnamed.FriendApplyListener;
import unnamed.FriendApplyNotifier;
import unnamed.FriendDeleteListener;
import unnamed.GenericTypeHolder;
import unnamed.GsonUtils2;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import unnamed.ImClientManager;
import unnamed.ImLogger;
import unnamed.JsonUtil;
import unnamed.LiveAbilityManager;
import unnamed.LiveDataBus;
import unnamed.OnlineStatusListener;
import unnamed.OnlineStatusNotifier;
import unnamed.PatternLockPrefs;
import unnamed.RoleChangeListener;
import unnamed.RoleConfigCache;
import unnamed.SdkManager;
import unnamed.SecretKeyProvider;
import unnamed.SharedPrefsManager;
import unnamed.SpStorage;
import unnamed.TextTrimUtil;
import unnamed.TimeUtil;
import unnamed.ToastHelper;
import unnamed.TranslateConfigUploadListener;
import unnamed.TranslateMessageManager;
import unnamed.TrimWordsUpdateListener;
import unnamed.UnreadCountListener;
import unnamed.UpdateStrategyFactory;
import unnamed.UserSession;
import unnamed.XPopupBuilder;

public class MainActivity extends BaseActivity<ActivityMainBinding> {

    /**
     * Password passed in the launch intent; the weak-password check sends it encrypted, and both
     * outcomes of that check set this field back to null so it is used once.
     */
    private String password = null;
    /**
     * Page shown now; showTab hides it before showing the next one, so only one page is visible at
     * a time.
     */
    Fragment currentFragment;
    /**
     * Starts as the login model's uid and is replaced by the cached user info uid when that is
     * non-empty; requests and preference keys in this class are built from it.
     */
    String userUid;
    /**
     * Pages by position: 0 conversation, 1 friend, 2 discovery, 3 mine; callbacks cast entries by
     * these indexes, so the order in initFragments must stay as it is.
     */
    public ArrayList<Fragment> fragments;
    /**
     * Bottom tab bar, added to main_bottom_tab in initView; it shows the badges and reports tab
     * clicks through the listener set in onEvent.
     */
    private NavigationFragment navigationFragment = new NavigationFragment();
    /**
     * 推送消息绑定成功
     */
    private boolean serviceConnected = false;
    /**
     * Sets serviceConnected once the push service binding completes; startMsgPushService and
     * unbindMsgPushService both read that flag.
     */
    private final ServiceConnection msgPushConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            serviceConnected = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceConnected = false;
        }
    };
    /** The listeners onEvent adds to the SDK's lists; taken off again at destroy. */
    private ConversationChangeListener conversationListener;
    private OnlineStatusListener onlineStatusListener;
    private FriendConfirmedListener friendConfirmedListener;

    /**
     * Registered on ImClientManager at the end of onEvent and removed in onDestroy; only
     * onConnected does any work.
     */
    private ImClientConnectStatusCallback connectStatusCallback = new ImClientConnectStatusCallback() {
        @Override
        public void onConnecting() {

        }

        @Override
        public void onConnected(boolean success) {
            // Each successful connection refetches the discovery list, so the discovery tab
            // follows the server after a reconnect.
            if (success) {
                loadDiscoveryList();
            }
            // The contact lists sync when the link's status changes (channel "updateConnectStatus").
            LiveDataBus.get().with("updateConnectStatus").setValue(success);
        }

        @Override
        public void onTokenExpired() {

        }

        @Override
        public void onConnectFailed() {

        }
    };

    /**
     * Set only when the update check returns data; onActivityResult forwards results to its
     * listener while it exists.
     */
    private UpdateStrategy updateManager;

    /**
     * Index into fragments of the page now shown; onDiscoveryTabClicked uses it to put the bar
     * back on the previous tab.
     */
    int currentTab = 0;
    /**
     * Page numbers are 1-based; syncFriendApplies sends pageStart as pageSize * (pageNumber - 1),
     * so page 3 with size 100 starts at 200.
     */
    private int pageNumber = 1;
    private int pageSize = 100;
    /**
     * Collects the records of every page of one friend-apply sync; they are written to the
     * database together once the last page arrives, then the list is cleared.
     */
    private List<FriendApplyEntity> friendApplies = new ArrayList<>();

    @Override
    public void initView() {
        // Read before any request goes out, since fetchEncryptKey decides its path by whether this
        // is empty.
        password = getIntent().getStringExtra("password");

        // Download settings are applied first, ahead of any other setup in this method.
        configureDownloader();
        PushManager.getInstance().initPush(this);

        LoginModel loginModel = AppConfig.getInstance().getLoginModel();
        // The pattern lock check needs a uid; without a login model or with an empty uid it is
        // skipped.
        if (loginModel != null && !TextUtils.isEmpty(loginModel.getUserUID())) {
            if (PatternLockPrefs.isLockEnabled(loginModel.getUserUID())) {
                // The lock screen is opened over whatever activity is on top, with request code
                // 102.
                PatternLockActivity.start(ActivityUtils.getTopActivity(), 102);
            }
        }

        // The field is created at declaration; this only rebuilds it if it was set to null.
        if (navigationFragment == null) {
            navigationFragment = new NavigationFragment();
        }
        // The bottom bar goes into main_bottom_tab by its own transaction, separate from the tab
        // pages' transactions in showTab.
        FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.main_bottom_tab,navigationFragment);
        transaction.commit();

        // Pages are created before the requests below, whose callbacks cast fragments.get(0),
        // get(1) and get(2).
        initFragments();
        BootInfo bootInfo = AppConfig.getInstance().getBootInfo();
        // Each login field falls back to an empty string when there is no login model.
        String userName = loginModel != null ? loginModel.getUserName() : "";
        String avatar = loginModel != null ? loginModel.getAvatar() : "";
        String nickName = loginModel != null ? loginModel.getNickname() : "";
        String roleName = loginModel != null ? loginModel.getRoleName() : "";
        String roleNameEN = loginModel != null ? loginModel.getRoleNameEn() : "";
        String headWearUrl = loginModel != null ? loginModel.getHeadWearUrl() : "";
        String token = loginModel != null ? loginModel.getToken() : "";
        userUid = loginModel != null ? loginModel.getUserUID() : "";
        // Cached user info overrides name, avatar, nickname and uid only where its value is
        // non-empty; role names, head-wear url and token always come from the login model.
        UserInfoApi.UserInfo userInfo = AppConfig.getInstance().getUserInfo();
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getUserName())) {
                userName = userInfo.getUserName();
            }

            if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                avatar = userInfo.getAvatar();
            }

            if (!TextUtils.isEmpty(userInfo.getNickname())) {
                nickName = userInfo.getNickname();
            }

            if (!TextUtils.isEmpty(userInfo.getUserUid())) {
                userUid = userInfo.getUserUid();
            }
        }

        try{
            // The SDK is configured with the chat server, business server, user identity, display
            // data and per-user keys; the timeout is 3000 * 10 = 30000.
            SdkManager.configWithContext(getApplicationContext())
                    .setImServer(SpStorage.getInstance().getImServer())//实时聊天服务器
                    .setBizServer(AppConfig.getInstance().getServerUrl())//业务服务器
                    .setTimeout(3000 * 10)
                    .setAppId("YOUR_APP_ID")
                    .setAutoConnect(true)
                    .setToken(token)//token
                    .setUserUid(userUid)//用户id
                    .setUserName(userName)//用户名 登录名
                    .setNickname(nickName)//用户昵称（展示使用）
                    .setAvatar(avatar)//头像
                    .setRoleName(roleName)//角色名称
                    .setRoleNameEn(roleNameEN)
                    .setHeadWearUrl(headWearUrl)//头像外链
                    .setMessageServerKey(AppConfig.getInstance().getMessageServerKey(userUid))//message server key
                    .setMessageHeaderKey(AppConfig.getInstance().getMessageHeaderKey(userUid))//message header key
                    .setSecurityKey(AppConfig.getInstance().getSecurityKey(userUid))//security key
                    .setCommandKey(SecretKeyProvider.getKey(getApplicationContext(),"Cim"))//指令通道加密密钥
                    .setShortMsgFileKey(AppConfig.getInstance().getShortMsgFileKey())//短消息文件通道密钥
                    .setVoiceFileKey(AppConfig.getInstance().getVoiceFileKey())//语音消息文件通道密钥
                    .build();

            // The session uid is set only after build returns; if build throws, control goes to
            // the catch block instead.
            UserSession.setUserUid(userUid);
        }catch (Exception e){
            // When the first build throws, the HTTP helper is initialised, the boot info's group
            // message interval and the token are stored, and the same builder chain runs again
            // with the same values.
            HttpRequestHelper.init(this,AppConfig.getInstance().getServerUrl());
            AppConfig.getInstance().setGroupMessageInterval(bootInfo.getConfigInfo().getGroupMessageInterval());
            SpStorage.getInstance().put("token",token);
            //初始化sdk
            SdkManager.configWithContext(getApplicationContext())
                    .setImServer(SpStorage.getInstance().getImServer())//实时聊天服务器
                    .setBizServer(AppConfig.getInstance().getServerUrl())//业务服务器
                    .setTimeout(3000 * 10)
                    .setAppId("YOUR_APP_ID")
                    .setAutoConnect(true)
                    .setToken(token)//token
                    .setUserUid(userUid)//用户id
                    .setUserName(userName)//用户名 登录名
                    .setNickname(nickName)//用户昵称（展示使用）
                    .setAvatar(avatar)//头像
                    .setRoleName(roleName)//角色名称
                    .setRoleNameEn(roleNameEN)
                    .setHeadWearUrl(headWearUrl)//头像外链
                    .setMessageServerKey(AppConfig.getInstance().getMessageServerKey(userUid))//message server key
                    .setMessageHeaderKey(AppConfig.getInstance().getMessageHeaderKey(userUid))//message header key
                    .setSecurityKey(AppConfig.getInstance().getSecurityKey(userUid))//security key
                    .setCommandKey(SecretKeyProvider.getKey(getApplicationContext(),"Cim"))//指令通道加密密钥
                    .setShortMsgFileKey(AppConfig.getInstance().getShortMsgFileKey())//短消息文件通道密钥
                    .setVoiceFileKey(AppConfig.getInstance().getVoiceFileKey())//语音消息文件通道密钥
                    .build();

            UserSession.setUserUid(userUid);
        }


        //初始化翻译
        TranslateMessageManager.getInstance().init(userUid, "");
        //初始化屏蔽词
        TextTrimUtil.init();
        // The trim-word utility is initialised before the SDK refreshes its trim words; the
        // listener set in onEvent re-runs TextTrimUtil.init on later updates.
        SdkManager.getInstance().updateTrimWords();

        //是否验证版本升级
        if(bootInfo.getConfigInfo().isVerifyAppVersion()) {
            // Only when boot config asks for version checks: the app version name is sent, and
            // fetchEncryptKey runs after a failure, an empty result, or when updateManager.update
            // returns false, so a handled update skips the weak-password check.
            HttpRequestHelper.post(this, new AppUpdateApi()
                            .setVersion(AppUtils.getAppVersionName())
                    , new HttpCallback<HttpData<AppUpdateApi.UpdateResult>>
                                    (new GenericTypeHolder<>()) {
                        @Override
                        public void onFail(Exception e) {
                            fetchEncryptKey();
                        }

                        @Override
                        public void onSucceed(HttpData<AppUpdateApi.UpdateResult> data) {
                            if (data.getData() != null) {
                                updateManager = UpdateStrategyFactory.create(MainActivity.this);
                                if (!updateManager.update(data.getData()))
                                    fetchEncryptKey();
                            } else
                                fetchEncryptKey();
                        }
                    });
        } else{
            //获取加密KEY
            fetchEncryptKey();
        }

        // Refreshes the profile: the result is stored in AppConfig, its uid, nickname and avatar
        // are pushed to the SDK, then the conversation page at index 0 redraws its header;
        // failures are ignored.
        HttpRequestHelper.post(this,new UserInfoApi().setUserUid(userUid),
                new HttpCallback<HttpData<UserInfoApi.UserInfo>>
                        (new GenericTypeHolder<>()) {
                    @Override
                    public void onFail(Exception e) {

                    }

                    @Override
                    public void onSucceed(HttpData<UserInfoApi.UserInfo> data) {
                        AppConfig.getInstance().setUserInfo(data.getData());
                        UserInfoApi.UserInfo userInfo = AppConfig.getInstance().getUserInfo();
                        if (userInfo != null) {
                            //返回不为空，更新用户信息。
                            SdkManager.getInstance().updateUserInfo(userInfo.getUserUid(), userInfo.getNickname(), userInfo.getAvatar());
                        }
                        ((ConversationFragment)fragments.get(0)).refreshUserProfile();
                    }
                });

        //加载系统设置
        HttpRequestHelper.post(this,new SystemSettingApi().setUserUid(userUid),
            new HttpCallback<HttpData<SystemSettingApi.SystemSettingInfo>>
                    (new GenericTypeHolder<>()) {
                @Override
                public void onFail(Exception e) {
                    HttpExceptionHandler.resolveException(e,false);
                }

                @Override
                public void onSucceed(HttpData<SystemSettingApi.SystemSettingInfo> data) {
                    // System settings use 1 for on and any other value for off; each of the three
                    // flags is written both per user to AppConfig and to the live SDK config.
                    if (data.getData() != null){
                        SystemSettingApi.SystemSettingInfo sysSetInfo = data.getData();
                        AppConfig.getInstance().setNewMsgNotify(userUid,sysSetInfo.getIsNewMsgNotify() == 1);//新消息提示
                        AppConfig.getInstance().setVoiceNotice(userUid,sysSetInfo.getIsVoiceNotice() == 1);//消息提示（消息语音）
                        AppConfig.getInstance().setShakeNotice(userUid,sysSetInfo.getIsShakeNotice() == 1);//消息提示（消息震动）
                        SdkManager.getInstance().getConfig().setNewMsgNotify(sysSetInfo.getIsNewMsgNotify() == 1);
                        SdkManager.getInstance().getConfig().setVoiceNotice(sysSetInfo.getIsVoiceNotice() == 1);
                        SdkManager.getInstance().getConfig().setShakeNotice(sysSetInfo.getIsShakeNotice() == 1);
                    }
                }
            });

        // Role authority, translate configs, role config, friend applies, group activity config
        // and the discovery list are each requested once here; role data reloads again on
        // role-change events.
        loadRoleAuthority();

        syncTranslateConfig();
        loadDefaultTranslateConfig();
        loadRoleConfig();
        resetPageAndSync();
        loadGroupActiveConfig();
        loadDiscoveryList();
        updateStorageType2();

        // Permission prompts run in order: the overlay permission first, then the notification
        // check once that prompt is handled either way, or at once if overlay is already allowed.
        if(!PermissionUtils.INSTANCE.checkFloatPermissionNoRequest(this)){
            //没有开启悬浮窗权限，获取开户悬浮窗权限
            showFloatPermissionPopup();
        }else {
            checkNotificationPermission();
        }


        // The collector is initialised with this user's uid before start and flush.
        CollectManager.getInstance().init(getApplicationContext(), userUid);
        CollectManager.getInstance().start();
        CollectManager.getInstance().flush();


        // Opens a chat directly when launched with chatType and a non-empty sessionId; all extras
        // are forwarded to the chat screen.
        Intent tmpIntent = getIntent();
        Bundle tmpBundle =  tmpIntent.getExtras();
        if (tmpIntent.hasExtra("chatType") && !TextUtils.isEmpty(tmpBundle.getString("sessionId"))) {
            Intent tmpIntent2;
            // A chatType of "0", or a missing string value, opens a single chat; any other value
            // opens a group chat.
            if(tmpBundle.getString("chatType","0").equals("0")){
                tmpIntent2 = new Intent(this, SingleChatActivity.class);
            }else{
                tmpIntent2 =  new Intent(this, GroupChatActivity.class);
            }
            tmpIntent2.putExtras(tmpBundle);
            startActivity(tmpIntent2);
        }
    }

    /**
     * 重置聊天相关开关，并通知界面刷新
     */
    public static void resetChatSwitches() {
        // Fires the file-upload and team events on every call; showFileHelper and translate_switch
        // fire only when their flag differs from the last value sent, and the stored last value is
        // updated first. Example: lastShowTranslate false and translateEnabled true sends
        // translate_switch once; a second call sends nothing.
        LiveDataBus.get().with("updateChatUpFile").setValue("");
        LiveDataBus.get().with("showTeam").setValue("");
        if (AppFeatureFlags.lastShowFileHelper != AppFeatureFlags.showFileAssistant) {
            AppFeatureFlags.lastShowFileHelper = AppFeatureFlags.showFileAssistant;
            LiveDataBus.get().with("showFileHelper").setValue("");
        }
        if (AppFeatureFlags.lastShowTranslate != AppFeatureFlags.translateEnabled) {
            AppFeatureFlags.lastShowTranslate = AppFeatureFlags.translateEnabled;
            LiveDataBus.get().with("translate_switch").setValue("");
        }
    }

    private void postResetChatSwitches() {
        // Used from the role-authority callback; ThreadUtils.runOnUiThread makes the bus values
        // get set on the main thread.
        ThreadUtils.runOnUiThread(() -> resetChatSwitches());
    }

    /**
     * Stores the group activity config in AppConfig only when both the response and its data are
     * non-null; failures leave the old config in place.
     */
    private void loadGroupActiveConfig() {
        HttpRequestHelper.getDetached(new GroupActiveConfigurationApi(), new HttpCallback<HttpData<GroupActiveConfigurationApi.Result>>
                (new GenericTypeHolder<>()) {
            @Override
            public void onFail(Exception e) {

            }

            @Override
            public void onSucceed(HttpData<GroupActiveConfigurationApi.Result> data) {
                if (data != null && data.getData() != null) {
                    GroupActiveConfigurationApi.Result result = data.getData();
                    AppConfig.getInstance().setGroupActiveConfig(result);
                }
            }
        });
    }

    /**
     * A non-null result replaces the whole discovery list; a null result or a failure keeps the
     * old entries, and the tab state is refreshed in every case.
     */
    private void loadDiscoveryList() {
        HttpRequestHelper.post(this, new DiscoveryGetListApi(), new HttpCallback<HttpData<List<DiscoveryEntity>>>(new GenericTypeHolder<>()) {
            @Override
            public void onFail(Exception e) {
                refreshTabsState();
            }

            @Override
            public void onSucceed(HttpData<List<DiscoveryEntity>> data) {
                if (data.getData() != null) {
                    discoveryList.clear();
                    discoveryList.addAll(data.getData());
                }
                refreshTabsState();
            }
        });
    }

    /**
     * The same list instance is handed to the discovery page in refreshTabsState and read by
     * onDiscoveryTabClicked.
     */
    private final List<DiscoveryEntity> discoveryList = new ArrayList<>();

    private void showFloatPermissionPopup() {
        // Overlay permission prompt; both buttons end by checking the notification permission,
        // confirm only after the overlay permission flow calls back.
        CustomRightBluePopup dialog=new CustomRightBluePopup(this,
                getString(R.string.float_ingore),
                getString(R.string.float_open),
                getString(R.string.tip),
                getString(R.string.float_permission_tip));
        new XPopupBuilder.Builder(this)
                .setContent(dialog)
                .show();
        dialog.setOnConfirmClickListener(new CustomRightBluePopup.OnConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                // The Kotlin Function0 callback must return Unit; returning null satisfies the
                // Java signature.
                PermissionUtils.INSTANCE.checkFloatPermission(MainActivity.this, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        checkNotificationPermission();
                        return null;
                    }
                }, null);
            }
        });
        dialog.setOnCancelClickListener(new CustomRightBluePopup.OnCancelClickListener() {
            @Override
            public void onCancelClick() {
                checkNotificationPermission();
            }
        });
    }

    private void checkNotificationPermission() {
        // The notification prompt appears only while POST_NOTIFICATIONS is not granted; when
        // granted, nothing is shown.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED){
            showNotificationPermissionPopup();
        }
    }

    private void showNotificationPermissionPopup() {
        // Only confirm has a listener, so the cancel button just closes the prompt.
        CustomRightBluePopup dialog=new CustomRightBluePopup(this,
                getString(R.string.float_ingore),
                getString(R.string.float_open),
                getString(R.string.tip),
                getString(R.string.notification_permission_tip));
        new XPopupBuilder.Builder(this)
                .setContent(dialog)
                .show();
        dialog.setOnConfirmClickListener(new CustomRightBluePopup.OnConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                XXPermissions.with(MainActivity.this)
                        .permission(Manifest.permission.POST_NOTIFICATIONS)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                // never is true when the user chose not to be asked again, which
                                // gets a different toast from a one-time denial; a grant does
                                // nothing further.
                                if (never) {
                                    ToastHelper.show(R.string.notification_permission_never);
                                } else {
                                    ToastHelper.show(R.string.notification_peimission_denied);
                                }
                            }
                        });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the update strategy only if an update was started and it exposes a
        // listener, so other request codes pass through unchanged.
        if (null != updateManager && null != updateManager.getActivityResultListener())
            updateManager.getActivityResultListener().onActivityResult(requestCode, resultCode, data);
    }

    private void verifyWeakPassword(String pwd, String encryptKey) {
        // This local shadows the field; with no pwd it stays null, and the encrypt key sent is
        // then null too.
        String password = null;
        if (!TextUtils.isEmpty(pwd)) {
            //加密效验密码
            password = LatM.getInstance().ep(this, encryptKey + pwd);
        }
        // The server decides whether the password is weak; a dialog follows only if it says so,
        // and its cancel flag is true only when a password was sent.
        HttpRequestHelper.post(this, new CheckWeakPassApi()
                .setUserUid(userUid)
                .setPassword(password)
                .setEncryptKey(password == null ? null : encryptKey), new HttpCallback<HttpData<CheckWeakPassApi.WeakPasswordCheckResult>>
                (new GenericTypeHolder<>()) {
            @Override
            public void onFail(Exception e) {
                e.printStackTrace();
                // The launch password is dropped on failure as well as on success, so the check is
                // not repeated with it.
                MainActivity.this.password = null;
            }

            @Override
            public void onSucceed(HttpData<CheckWeakPassApi.WeakPasswordCheckResult> data) {
                if (data != null && data.getData() != null) {
                    if (data.getData().isWeakPassword()) {
                        showWeakPasswordDialog(!TextUtils.isEmpty(pwd),
                                data.getData().getType(), data.getData().isForcedPasswordReset());
                    }
                }
                MainActivity.this.password = null;
            }
        });
    }

    private void fetchEncryptKey() {
        // With a launch password, an encrypt key is fetched first and prefixed to the password
        // before encryption; without one, the check runs with null password and key.
        if(!TextUtils.isEmpty(password)) {
            HttpRequestHelper.get(this, new EncryptApi(), new HttpCallback<HttpData<String>>
                    (new GenericTypeHolder<>()) {
                @Override
                public void onFail(Exception e) {
                    // If the key fetch fails, only the stack trace is printed and no weak-password
                    // check runs.
                    e.printStackTrace();
                }

                @Override
                public void onSucceed(HttpData<String> data) {
                    verifyWeakPassword(password, data.getData());
                }
            });
        }else{
            //弱密码识别
            verifyWeakPassword(null, null);
        }
    }

    private void showWeakPasswordDialog(boolean cancel, String type, boolean forced) {
        // No dialog without a uid, and none unless the reset is forced or a password was checked,
        // so a null-password check that is not forced shows nothing.
        if(TextUtils.isEmpty(userUid))return;
        if(!forced && !cancel)return;
        // The message is chosen by type: "PASSWORD_EQ_ACCOUNT" picks business_code_95302, any
        // other type business_code_95301; the last argument is true only for a non-forced reset.
        CustomRightBluePopup dialog=new CustomRightBluePopup(this,
                getString(R.string.cancel),
                getString(R.string.weak_password_confirm),
                getString(R.string.weak_password_title),
                type.equals("PASSWORD_EQ_ACCOUNT") ? getString(R.string.business_code_95302) : getString(R.string.business_code_95301),
                true,
                !forced);

        // setCancelable(false) keeps the popup open until a button is pressed.
        new XPopupBuilder.Builder(this)
                .setCancelable(false)
                .setContent(dialog)
                .show();

        // Confirm opens the password change page and passes on whether the reset is forced.
        dialog.setOnConfirmClickListener(() -> openOriginPwdPage(forced));
    }

    /**
     * 跳转到修改密码页面
     *
     * @param forcedPasswordReset 是否强制修改密码
     */
    private void openOriginPwdPage(boolean forcedPasswordReset) {
        // Opens the password change page for the current uid.
        OriginPwdActivity.start(this, userUid, forcedPasswordReset);
    }

    /**
     * 自动绑定消息推送的后台服务
     */
    public void startMsgPushService() {
        // Called on every resume; returns while the service is bound, and serviceConnected turns
        // true only once onServiceConnected has fired.
        if (serviceConnected || msgPushConnection == null) return;
        //启动后台服务
        MsgPushService.setNotificationIcon(R.mipmap.ic_launcher_logo);
        // The notification icon is set before the service starts, then the service is started and
        // bound with BIND_AUTO_CREATE.
        ServiceUtils.startService(MsgPushService.class);
        ServiceUtils.bindService(MsgPushService.class, msgPushConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        // Everything registered in onEvent on shared SDK objects is taken off here, pairing each
        // add call with its remove call, and the SDK call handler set in initCallAbility is
        // cleared.
        super.onDestroy();
        unbindMsgPushService();
        SdkManager.getInstance().setCallAbilityHandler(null);
        ImClientManager.getInstance().removeConnectStatusCallback(connectStatusCallback);
        ImClientManager.getInstance().removeConnectionListener(conversationListener);
        ImClientManager.getInstance().onlineStatusListeners.remove(onlineStatusListener);
        ImClientManager.getInstance().getConversationItems().remove(friendConfirmedListener);
    }

    /**
     * 解除消息推送的后台服务绑定
     */
    private void unbindMsgPushService() {
        // Nothing to undo unless onServiceConnected has fired; then the service is both unbound
        // and stopped.
        if (!serviceConnected) return;
        if (msgPushConnection != null) {
            ServiceUtils.unbindService(msgPushConnection);
            ServiceUtils.stopService(MsgPushService.class);
        }
    }

    @Override
    public void onEvent() {
        // A double tap may scroll the conversation list; a normal tab change switches the page
        // shown.
        navigationFragment.setTabListener(new NavigationFragment.TabSelectListener() {
            @Override
            public void onTabDoubleClick(RadioGroup radioGroup, int i) {
                refreshConversationOnTab(i);
            }

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                selectTabById(i);
            }
        });
        // The listener is kept in a field so onDestroy can remove the same instance.
        SdkManager.getInstance().addConversationListener(conversationListener = new ConversationChangeListener() {
            @Override
            public void onConversationChanged(boolean b, boolean b1, boolean b2, ConversationEntity conversationEntity) {
                // Only the second flag (b1) matters here; it rebinds the unread-count listener so
                // the message badge follows the new data.
                if (b1) {
                    // 切换用户更新回话列表
                    bindUnreadCountListener();
                }
            }

            @Override
            public void onConversationRemoved(ConversationEntity conversationEntity) {

            }
        });

        SdkManager.getInstance().setFriendApplyListener(new FriendApplyListener() {
            @Override
            public void onFriendApply(String userUid) {
                // A new apply is stored with the sender's uid and the current time as a string;
                // the database insert and unread count run on the calling thread, and only the
                // badge updates move to the UI thread.
                FriendApplyEntity friendEntity = new FriendApplyEntity(userUid,0,TimeUtil.now()+"",0);
                FriendApplyUtil.getInstance().insert(friendEntity);
                int unReadFriendApply = FriendApplyUtil.getInstance().getUnReadFriendApply();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((FriendFragment)fragments.get(1)).updateApplyBadge(unReadFriendApply);
                        // The same unread count feeds both the friend page badge (index 1) and the
                        // contact badge on the bottom bar.
                        navigationFragment.updateContactBadge(unReadFriendApply);
                    }
                });
            }
        });
        SdkManager.getInstance().addOnlineStatusListener(onlineStatusListener = new OnlineStatusListener() {
            @Override
            public void onOnlineStatusChanged(boolean b, String s, String contactIPEntityJson) {//好友上线
                // The local contact row is updated only with a login model; the notifier is called
                // in every case.
                LoginModel loginModel = AppConfig.getInstance().getLoginModel();
                if (loginModel != null) {
                    if (b) {
                        // When the contact comes online, its JSON payload supplies IP and area; a
                        // parse failure only prints the stack trace and the status update still
                        // runs.
                        try {
                            ContactIPEntity contact = JsonUtil.gson().fromJson(contactIPEntityJson, ContactIPEntity.class);
                            ContactDaoManager.getInstance().updateIp(loginModel.getUserUID(), s, contact.getIp(), contact.getArea());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Online status is stored as 1 for online and 0 for offline.
                    ContactDaoManager.getInstance().updateOnlineStatus(loginModel.getUserUID(), s, b ? 1 : 0);
                }
                OnlineStatusNotifier.getInstance().notifyStatus(b, s);//好友状态设置
            }
        });
        SdkManager.getInstance().setTrimWordsUpdateListener(new TrimWordsUpdateListener() {
            @Override
            public void onUpdate() {
                // Reloads the trim-word utility whenever the SDK reports new trim words.
                TextTrimUtil.init();
            }
        });
        SdkManager.getInstance().setFriendDeleteListener(new FriendDeleteListener() {
            @Override
            public void onFriendDeleted(FriendDelMessage friendDelMessage) {
                LoginModel loginModel = AppConfig.getInstance().getLoginModel();
                if (loginModel != null) {
                    // The friend is removed from the local contact database only with a login
                    // model, but the SDK removal runs in every case.
                    ContactDaoManager.getInstance().deleteFriend(loginModel.getUserUID(), friendDelMessage.getFUid());
                }
                SdkManager.getInstance().deleteFriend(friendDelMessage.getFUid());
            }
        });
        // A request of this user accepted: the new friend is fetched and stored, and the contact list reloads.
        SdkManager.getInstance().addConversationItem(friendConfirmedListener = uid -> ContactSyncManager.fetchFriendDetail(uid, SdkManager.getInstance().getConfig().getUid()));
        // A group the server announced stored: the contacts' group list syncs.
        SdkManager.getInstance().messageListener = () -> ContactTabGroupFragment.syncGroupList(SdkManager.getInstance().getConfig().getUid());

        SdkManager.getInstance().setRoleChangeListener(new RoleChangeListener() {
            @Override
            public void onRoleChanged() {
                // A role change reloads both the authority flags and the role config, the same two
                // loads made at start.
                loadRoleAuthority();
                loadRoleConfig();
            }
        });
        SdkManager.getInstance().setTranslateConfigUploadListener(new TranslateConfigUploadListener() {
            @Override
            public void onTranslateConfigUpload(UserTranslateConfigUploadMessage msg) {
                // The message is stored in AppConfig before the null check, and the bus event with
                // its dialog id is sent on the UI thread only when both are non-null.
                AppConfig.getInstance().updateTranslateConfig(msg);
                if (msg != null && msg.getDialogId() != null) {
                    ThreadUtils.runOnUiThread(() -> sendTranslateConfigUpdate(msg));
                }
            }

            private void sendTranslateConfigUpdate(UserTranslateConfigUploadMessage msg) {
                LiveDataBus.get().with("updateChatSendTranslateConfig").setValue(msg.getDialogId());
            }
        });
        //通话能力开放监听
        initCallAbility();
        //直播能力开放监听
        liveAbilityListener = new LiveAbilityListenerImpl();
        // Kept in the public field so the same instance stays reachable after binding.
        LiveAbilityManager.getInstance().bindOnLiveAbilityListener(liveAbilityListener);
        //朋友申请
        LiveDataBus.get().withType("updateFriendApplyNum",Boolean.class).observe(this,new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean needUpdate) {
                // Bound to this activity's lifecycle; a true value recounts unread applies and
                // updates both badges, false does nothing.
                if(needUpdate){
                    int unReadFriendApply = FriendApplyUtil.getInstance().getUnReadFriendApply();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((FriendFragment)fragments.get(1)).updateApplyBadge(unReadFriendApply);
                            navigationFragment.updateContactBadge(unReadFriendApply);
                        }
                    });
                }
            }
        });

        // The connect-status callback is added last, after every listener above is in place.
        QuickWebManager.getInstance().init();
        ImClientManager.getInstance().addConnectStatusCallback(connectStatusCallback);
    }

    public void bindUnreadCountListener() {
        // Replaces the SDK's unread-count listener each call, so only the newest one updates the
        // message badge.
        SdkManager.getInstance().setUnreadCountListener(new UnreadCountListener() {
            @Override
            public void onUnreadCountChanged(int msgUnreadNum) {
                navigationFragment.updateMsgBadge(msgUnreadNum);
            }
        });
    }

    private void initFragments() {
        // Capacity 4 matches the four tabs; page 0 is shown at once.
        fragments = new ArrayList<>(4);
        fragments.add(ConversationFragment.newInstance());
        fragments.add(FriendFragment.newInstance());
        fragments.add(DiscoveryFragment.newInstance());
        fragments.add(MineFragment.newInstance());
        showTab(0);
    }

    /**
     * 切换Tabs
     * @param tabId tab id
     */
    private void selectTabById(int tabId) {
        switch (tabId) {
            // Contact, mine and message map to fixed indexes; discovery goes through
            // onDiscoveryTabClicked because it may open a web page instead of a tab.
            case R.id.rb_contact:
                //通讯录
                showTab(1);
                break;
            case R.id.rb_discovery:
                //发现
                onDiscoveryTabClicked();
                break;
            case R.id.rb_mine:
                //我的
                showTab(3);
                break;
            case R.id.rb_msg:
                //消息
                showTab(0);
                break;
            default:
                break;
        }
    }

    private void showTab(int position) {
        // A fragment already in the manager under its class name is reused over the new instance
        // in fragments, so a page is not added twice.
        currentTab = position;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if(currentFragment!=null) transaction.hide(currentFragment);
        currentFragment = getSupportFragmentManager().findFragmentByTag(fragments.get(currentTab).getClass().getName());
        Fragment fragment = (currentFragment!=null)?currentFragment:fragments.get(position);
        currentFragment = fragment;
        // Pending transactions are run first so isAdded reflects earlier commits before choosing
        // add or show.
        getSupportFragmentManager().executePendingTransactions();
        if(!fragment.isAdded()){
            // The class name is the tag, which the lookup above relies on to find the page again.
            transaction.add(R.id.main_tab_content,fragment,fragment.getClass().getName());
        }else{
            transaction.show(fragment);
        }
        transaction.commit();
    }

    private void refreshConversationOnTab(int i) {
        // Scrolls only on a double tap of the message tab while the conversation page is the one
        // shown.
        if(i == R.id.rb_msg && currentTab == 0) {
            ((ConversationFragment) fragments.get(0)).scrollToFirstUnread();
        }
    }

    public void resetPageAndSync() {
        // Restarts paging at 1 before syncing; syncFriendApplies itself only moves pageNumber
        // forward.
        pageNumber = 1;
        syncFriendApplies();
    }

    private void syncFriendApplies() {
        // The last sync time is stored per user under this key; an empty value on the first sync
        // sends no start time.
        String key = "/biz/friend/syncReqList" + userUid;
        String lastTime = SPUtils.getInstance().getString(key, "");

        HttpRequestHelper.post(this, new ApplyListSyncApi()
                .setPageNumber(pageNumber)
                .setPageSize(pageSize)
                .setPageStart(pageSize * (pageNumber - 1))
                .setUserUid(userUid)
                .setLastSyncTime(lastTime)
                , new HttpCallback<HttpData<ApplyListSyncApi.ApplyListResult>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onFail(Exception e) {
                        ImLogger.d("=======Exception=========================" + e);
                    }

                    @Override
                    public void onSucceed(HttpData<ApplyListSyncApi.ApplyListResult> data) {

                        String params = new Gson().toJson(data);

                        if(data.getData() != null && data.getData().getRecords() != null ) {
                            for(int i=0;i<data.getData().getRecords().size();i++){
                                // Records from the server are marked unread before they are
                                // stored.
                                data.getData().getRecords().get(i).setIsRead(0);//默认未读
                            }
                            friendApplies.addAll(data.getData().getRecords());
                            // A page shorter than pageSize ends the sync. With pageSize 100 and
                            // 250 records, pages of 100, 100 and 50 arrive, and all 250 are
                            // inserted once page 3 comes in.
                            if(data.getData().getRecords() == null || data.getData().getRecords().isEmpty()
                                    || data.getData().getRecords().size() < pageSize){
                                FriendApplyUtil.getInstance().insertAll(friendApplies);
                                friendApplies.clear();
                                //显示红点
                                int unReadFriendApply = FriendApplyUtil.getInstance().getUnReadFriendApply();
                                // Listeners are told about the new applies, then both badges show
                                // the stored unread count.
                                FriendApplyNotifier.notifyUpdated(userUid);
                                ((FriendFragment)fragments.get(1)).updateApplyBadge(unReadFriendApply);
                                navigationFragment.updateContactBadge(unReadFriendApply);
                                //保存时间
                                if(data.getData().getRecords().size() > 0) {
                                    // The last record's latestUpdateTime becomes the next sync
                                    // start; an empty last page leaves the saved time unchanged.
                                    SPUtils.getInstance().put(key, data.getData().getRecords().get(data.getData().getRecords().size()-1).getLatestUpdateTime());
                                }
                            }else{
                                // A full page means more may follow, so the next page is requested
                                // with pageNumber one higher.
                                pageNumber++;
                                syncFriendApplies();
                            }

                        }
                    }
                });
    }

    private void loadRoleConfig() {
        // On success the role list is cached and stored off the main thread; failures go to the
        // shared exception handler.
        HttpRequestHelper.get(this, new GetRoleConfigApi(), new HttpCallback<HttpData<List<RoleConfigEntity>>>(new GenericTypeHolder<>()) {
            @Override
            public void onFail(Exception e) {
                String errorMsg = e.getMessage();
                HttpExceptionHandler.resolveException(e,false);
            }

            @Override
            public void onSucceed(HttpData<List<RoleConfigEntity>> result) {
                if (result != null && result.getData() != null) {

                    ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Object>() {
                        @Override
                        public Object doInBackground() {
                            //本地缓存
                            RoleConfigCache.getInstance().saveAll(result.getData());
                            // The same list is saved in the role cache and, as JSON, in the
                            // contact role config table.
                            ContactRoleConfigUtil.getInstance().insertAll(JsonUtil.gson().toJson(result.getData()));
                            UserInfoApi.UserInfo userInfo = AppConfig.getInstance().getUserInfo();
                            if(userInfo != null) {
                                // The current user's role decides the SDK role names: shown when
                                // its config allows it, otherwise set to empty; without user info
                                // they are left unchanged.
                                RoleConfigEntity userInfoRoleConfig = RoleConfigCache.getInstance().findByRoleId(userInfo.getRoleId());
                                if(userInfoRoleConfig != null && userInfoRoleConfig.getShowRoleName()){
                                    SdkManager.getInstance().getConfig().setRoleName(userInfoRoleConfig.getRoleName());
                                    SdkManager.getInstance().getConfig().setRoleNameEn(userInfoRoleConfig.getEnName());
                                }else{
                                    SdkManager.getInstance().getConfig().setRoleName("");
                                    SdkManager.getInstance().getConfig().setRoleNameEn("");
                                }
                            }
                            return null;
                        }

                        @Override
                        public void onSuccess(Object result) {

                        }
                    });

                }
            }
        });
    }

    /**
     * 查询当前用户角色配置信息
     */
    private void loadRoleAuthority() {
        // Needs a login model for the uid; without one no request is made.
        LoginModel loginModel = AppConfig.getInstance().getLoginModel();
        if (loginModel == null) {
            return;
        }
        HttpRequestHelper.post(this, new UserRoleAuthorityApi()
                .setUserUid(loginModel.getUserUID())
                , new HttpCallback<HttpData<UserRoleAuthorityApi.UserRoleAuthorityBean>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onFail(Exception e) {
                        ImLogger.d("=======Exception=========================" + e);
                        String errorMsg = e.getMessage();
                        HttpExceptionHandler.resolveException(e,false);
                    }

                    @Override
                    public void onSucceed(HttpData<UserRoleAuthorityApi.UserRoleAuthorityBean> data) {
                        if (data != null && data.getData() != null) {
                            AppConfig.getInstance().setUserRoleAuthority(data.getData());
                            // Once the authority is stored, the chat switches are reset so pages
                            // get the changed feature flags.
                            postResetChatSwitches();
                        }
                    }
                });
    }



    private void syncTranslateConfig() {
        LoginModel loginModel = AppConfig.getInstance().getLoginModel();
        if (loginModel == null) {
            return;
        }
        // The last sync time is kept per user under the uid followed by "translateLastTime".
        String key = loginModel.getUserUID() + "translateLastTime";
        String lastTime = SPUtils.getInstance().getString(key, "");

        GetTranslateConfigApi getTranslateConfigApi = new GetTranslateConfigApi()
                .setUserUid(loginModel.getUserUID());
        // An empty saved time sends no start time, so the server returns the full config.
        if (!TextUtils.isEmpty(lastTime)) {
            getTranslateConfigApi.setLastSyncTime(lastTime);
        }

        HttpRequestHelper.post(this, getTranslateConfigApi
                , new HttpCallback<HttpData<ArrayList<GetTranslateConfigApi.Bean>>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onFail(Exception e) {
                        ImLogger.d("=======Exception=========================" + e);
                        String errorMsg = e.getMessage();
                        HttpExceptionHandler.resolveException(e,false);
                    }


                    @Override
                    public void onSucceed(HttpData<ArrayList<GetTranslateConfigApi.Bean>> data) {
                        if (data != null && data.getData() != null) {
                            AppConfig.getInstance().setTranslateConfigs(data.getData());
                            // The saved time is the device's current time at success, not a time
                            // from the response.
                            String lastSyncTime = DateTimeUtil.nowString();
                            SPUtils.getInstance().put(loginModel.getUserUID() + "translateLastTime", lastSyncTime);
                        }
                    }
                });
    }

    private void loadDefaultTranslateConfig() {
        // The default translate config is stored as JSON in shared prefs under
        // "TranslateDefaultConfig_" plus the uid; failures go to the shared exception handler.
        HttpRequestHelper.post(this, new GetDefaultTranslateConfigApi()
                .setUserUid(userUid)
                , new HttpCallback<HttpData<DefaultTranslateConfigBean>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onFail(Exception e) {
                        String errorMsg = e.getMessage();
                        HttpExceptionHandler.resolveException(e,false);
                    }


                    @Override
                    public void onSucceed(HttpData<DefaultTranslateConfigBean> data) {
                        if (data != null && data.getData() != null) {
                            SharedPrefsManager.getInstance().putString("TranslateDefaultConfig_" + userUid, GsonUtils2.gson().toJson(data.getData()));
                        }
                    }
                });
    }

    private boolean hasDiscovery() {
        // The discovery tab is shown only when at least one entry exists.
        return !discoveryList.isEmpty();
    }

    private void refreshTabsState() {
        // The bar's discovery tab is shown or hidden, then the discovery page at index 2 gets the
        // current list.
        if (navigationFragment != null) {
            navigationFragment.setDiscoveryVisible(hasDiscovery());
        }
        ((DiscoveryFragment)fragments.get(2)).setDiscoveries(discoveryList);
    }

    private void onDiscoveryTabClicked() {
        // With exactly one entry the tab opens that entry's web page at once and the bar goes back
        // to the previous tab; with any other count the discovery page is shown.
        if (discoveryList.size() == 1) {
            if(navigationFragment != null)
                navigationFragment.selectTab(currentTab);
            QuickWebEntity quickWebEntity = new QuickWebEntity();
            // The web page id is "discovery_" followed by the entry's uuid, with its name, icon
            // and url copied over.
            quickWebEntity.setQaUuid("discovery_" + discoveryList.get(0).getDiscoverUuid());
            quickWebEntity.setQaName(discoveryList.get(0).getDiscoverName());
            quickWebEntity.setQaAppPic(discoveryList.get(0).getDiscoverIcon());
            quickWebEntity.setQaAppUrl(discoveryList.get(0).getDiscoverUrl());
            WebViewActivity.start(ActivityUtils.getTopActivity(), quickWebEntity);
        } else {
            showTab(2);
        }
    }

    public void updateStorageType2() {
        // Asks the upload manager to refresh its storage type.
        UploadManager.getInstance().updateStorageType();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The push service is started and bound on each resume; startMsgPushService returns early
        // once bound.
        startMsgPushService();
    }

    /**
     * Overridden with an empty body and no super call, so nothing is written to outState.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    //配置下载
    private void configureDownloader() {
        // The application context is used, falling back to Utils.getApp() when it is null; the
        // timeouts 5 * 1000 and 10 * 1000 give 5000 and 10000.
        Aria.get(getApplicationContext() == null?Utils.getApp():getApplicationContext()).getDownloadConfig()
                .setUseHeadRequest(false)
                .setMaxSpeed(0)
                .setUseBlock(true)
                .setThreadNum(5)
                .setMaxTaskNum(5)
                .setReTryNum(5)
                .setReTryInterval(1000)
                .setConnectTimeOut(5 * 1000)
                .setIOTimeOut(10 * 1000)
                .setBuffSize(8192)
                .setConvertSpeed(false)
                .setQueueMod(QueueMod.NOW.getTag())
                .setUpdateInterval(250);
    }


    /**
     * 通话能力开放处理
     */
    public void initCallAbility() {
        // videoSourceType and appId keep "" and 0 when boot info is missing or the app id string
        // does not parse as a long; if only the parse fails, the source type read before it is
        // kept.
        String videoSourceType = "";
        long appId = 0;
        try {
            BootInfo bootInfo = AppConfig.getInstance().getBootInfo();
            videoSourceType = bootInfo.getConfigInfo().getVideo_source_config();
            // Long.parseLong throws on a null or non-numeric string, which the empty catch turns
            // into the defaults above.
            appId = Long.parseLong(bootInfo.getConfigInfo().getVideo_source_config_zg_appId());
        } catch (Exception e) {}

        //工厂返回对应的回调处理类
        CallAbilityManager.CallAbilityListener callAbilityListener = CallAbilityFactory.INSTANCE.getCallAbilityListener(videoSourceType, appId);
        //外部处理类赋值给CallAbilityHandler 可用于SDK外接口调用
        SdkManager.getInstance().setCallAbilityHandler((CallAbilityHandler) callAbilityListener);
        //绑定SDK中的转发
        CallAbilityManager.getInstance().bindOnCallAbilityListener(callAbilityListener);
    }

    //声明直播能力
    public LiveAbilityListenerImpl liveAbilityListener;
}
