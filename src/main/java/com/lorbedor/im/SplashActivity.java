/*
 * Runs the app's startup gate: unless the task was only brought to the front, it checks free
 * storage and then either stops with an exit prompt or resolves the enterprise and fetches boot
 * info. A stored VPN flag picks the route, either a VPN loader or a racing call. Valid boot info
 * is saved to AppConfig and drives the HTTP base URL, TCP addresses, node refresh and config
 * pulls. A saved user with a UID gets a token refresh before MainActivity opens with the launch
 * extras; anyone else goes to login. Boot failures show a blocking popup whose retry re-enters
 * requestBootInfo.
 */
package com.lorbedor.im;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import cn.lorbedor.im.databinding.ActivitySplashBinding;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.dradario.network.entity.RaceOssResultEntity;
import com.drasano.code.ErrorCodeBuilder;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.LoganExtInfoUtil;
import com.lorbedor.imsdk.http.api.RefreshTokenApi;
import com.lorbedor.base.http.exception.ResultException;
import com.lorbedor.base.http.model.LoginModel;
import com.lorbedor.base.racing.models.BootErrorInfo;
import com.lorbedor.base.racing.models.BootInfo;
import com.lorbedor.base.view.BootErrorPopup;
import com.lorbedor.base.view.custom.CustomRightBluePopup;
import com.lorbedor.im.chat.pop.QuitTipsPopup;
import com.lorbedor.login.activity.LoginActivity;
import com.lorbedor.login.activity.UrlSettingActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ActivityRouter;
import unnamed.ErrorReporter;
import unnamed.SpStorage;
import unnamed.EnterpriseManager;
import unnamed.SdkManager;
import unnamed.HttpRequestHelper;
import unnamed.AppBuildInfo;
import unnamed.LoganConfigurator;
import unnamed.NodeCacheManager;
import unnamed.GenericTypeHolder;
import unnamed.LogHelper;
import unnamed.AppConfig;
import unnamed.XPopupBuilder;
import unnamed.HttpCallback;
import unnamed.BootInfoCallback;
import unnamed.LaunchHelper;
import unnamed.StorageChecker;
import unnamed.ConnectResultCallback;
import unnamed.InstallChecker;
import unnamed.CallbackRegistry;
import unnamed.NetworkUtils;
import unnamed.BootInfoLoader;

import ystx.app.main.R;

public class SplashActivity extends BaseActivity<ActivitySplashBinding> {

    /**
     * Extras of the launching intent, captured in initView and read later by the token-refresh
     * callbacks, which copy them onto the MainActivity intent.
     */
    public Bundle intentExtras;

    /**
     * A size at or below 1024*1024 (1,048,576 in whatever unit StorageChecker reports) stops the
     * launch with a quit tip. Both other branches call proceedLaunch, so the flag only records
     * that a launch has happened.
     */
    private void checkLowMemory(long size) {
        if (size <= 1024 * 1024) {
            QuitTipsPopup quitTipsPopup = new QuitTipsPopup(this, getString(R.string.app_low_menory_unuse));
            // Confirming the tip does not exit directly; it opens a second confirmation through
            // showExitDialog.
            quitTipsPopup.setOnConfirmClickListener(new ExitConfirmListener(this));
            new XPopupBuilder.Builder(this).setContentPopup(quitTipsPopup).show();
        } else {
            if (AppConfig.getInstance().isLaunchInitialized()) {
                proceedLaunch();
            } else {
                AppConfig.getInstance().setLaunchInitialized(true);
                proceedLaunch();
            }
        }
    }

    /**
     * Used when no enterprise number is available; finishing removes the splash from the back
     * stack.
     */
    private void openUrlSetting() {
        ActivityUtils.startActivity(this, UrlSettingActivity.class);
        finish();
    }

    @Override
    public void initView() {
        // A relaunch that only brings an existing task to the front closes the splash at once
        // instead of repeating the whole startup.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        LaunchHelper.onLaunch();
        intentExtras = getIntent().getExtras();
        // The storage check reports through a callback, so startup continues in checkLowMemory,
        // while notifications are cancelled right away.
        StorageChecker.getAvailableSize(this, size -> checkLowMemory(size));
        cancelNotifications();
    }

    @Override
    public void onEvent() {

    }

    public void cancelNotifications() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // getSystemService may return null, hence the guard before cancelling everything the app
        // has posted.
        if (manager != null){
            manager.cancelAll();
        }
    }



    /**
     * 设置 TCP 连接管理器的相关配置参数。
     * @param info 包含启动信息的对象，其中包括 TCP 地址。
     */
    public final void saveTcpConfig(BootInfo info, boolean isVerifyCert) {
        // handleBootInfo2 passes its isVPNConnected value here, so certificate verification is on
        // for VPN-loaded boot info and off for racing results.
        SdkManager.getInstance().getTcpConfig().setVerifyCert(isVerifyCert);

        // 保存 TCP 配置信息
        SdkManager.getInstance().setTcpAddress(info.getTcpAddress(), info.getTcpList());
    }

    /**
     * 请求启动信息，开启启动流程。
     * @param enterpriseNo 企业号。
     * @param showDialog 是否显示加载对话框。
     */
    public final void requestBootInfo(String enterpriseNo, boolean showDialog) {
        // The loading dialog is hidden later on every outcome path: error popups, the login
        // redirect, or the token-refresh callbacks.
        if (showDialog) {
            showLoadingDialog(getString(R.string.http_loading), false);
        }

        boolean isUsingVPN = AppConfig.getInstance().isUsingVpn();
        LogHelper.info("SplashActivity---开始-------isVPNConnected()--- " + NetworkUtils.isVpnConnected() + "------------isUsingProxy()---" + NetworkUtils.isUsingProxy());

        // The stored flag, not the live NetworkUtils checks that are only logged, chooses the
        // route; the VPN route yields only BootInfo and calls handleBootInfo2 with true, while
        // racing can also return an error code.
        if (isUsingVPN) {
            BootInfoLoader.getInstance().loadBootInfo(getApplicationContext(), enterpriseNo, new BootInfoCallback() {
                @Override
                public void onBootInfo(BootInfo info) {
                    AppConfig.getInstance().setLastRacingEnterpriseNo(enterpriseNo);
                    LogHelper.info("SplashActivity---结束getBootInfo()-------isVPNConnected()--- " + NetworkUtils.isVpnConnected() + "------------isUsingProxy()---" + NetworkUtils.isUsingProxy());
                    SplashActivity.this.handleBootInfo2(enterpriseNo, true, info);
                }
            });
        } else {
            EnterpriseManager.getInstance().startRacingForApp(getApplicationContext(), enterpriseNo, true, new ConnectResultCallback() {
                @Override
                public void onResult(BootInfo info, List<BootErrorInfo> errorList, String jsonConfig, ErrorCodeBuilder.ErrorCodeInfo errorCodeInfo) {
                    // The enterprise is recorded as last raced before the error check, so it is
                    // kept even when racing fails.
                    AppConfig.getInstance().setLastRacingEnterpriseNo(enterpriseNo);
                    LogHelper.info("SplashActivity---结束racing()-------isVPNConnected()--- " + NetworkUtils.isVpnConnected() + "------------isUsingProxy()---" + NetworkUtils.isUsingProxy());
                    // A non-null error code takes priority over any BootInfo; jsonConfig is passed
                    // to getSimpleDescription to build the text shown with the retry option.
                    if (errorCodeInfo != null) {
                        SplashActivity.this.hideDialog();
                        // 展示异常框
                        SplashActivity.this.showBootErrorDialog(errorCodeInfo.getSimpleDescription(jsonConfig), enterpriseNo);
                    } else {
                        SplashActivity.this.handleBootInfo2(enterpriseNo, false, info);
                    }
                }
            });
        }
    }


    /**
     * 处理启动信息，完成整个流程。
     * @param enterpriseNo 企业号。
     * @param isVPNConnected 是否通过 VPN 连接。
     * @param info 包含启动信息的对象。
     */
    public final void handleBootInfo2(String enterpriseNo, Boolean isVPNConnected, BootInfo info) {
        // The saved login decides both the log upload label and the final route at the end of this
        // method.
        LoginModel model = AppConfig.getInstance().getLoginModel();
        String uName = enterpriseNo;

        if (model != null && !TextUtils.isEmpty(model.getUserUID())) {
            // For example, enterprise "abc" and user "tom" give the upload label "abc-tom";
            // without a UID the label stays "abc".
            uName = enterpriseNo + "-" + model.getUserName();
            LoganConfigurator.getInstance().setUser(model.getUserName(), model.getUserUID());

            ErrorReporter.getInstance().getReportInfo()
                    .setUserUid(model.getUserUID())
                    .setUserName(model.getUserName());
        }
        LoganConfigurator.getInstance().getLogUploader().upload(uName);
        ErrorReporter.getInstance().getReportInfo()
                .setEnterprise(enterpriseNo, isVPNConnected);
        // Missing config info or an empty TCP address aborts with an error popup before any of the
        // AppConfig writes below, so a retry starts from the earlier state.
        if (info.getConfigInfo() == null) {
            LogHelper.warn("handleBootInfo()----------info.getConfigInfo()=null");
            showBootErrorDialog(getString(R.string.boot_get_config_error), enterpriseNo);
            hideDialog();
            return;
        }

        if (TextUtils.isEmpty(info.getTcpAddress())) {
            LogHelper.warn("handleBootInfo()----------info.getTcpAddress()=null");
            showBootErrorDialog(getString(R.string.boot_im_connect_error), enterpriseNo);
            hideDialog();
            return;
        }
        // Every later step reads from the same info; the base URL and the restarted config pull
        // both use getConfigInfo().getUrl().
        AppConfig.getInstance().setEnterpriseNo(enterpriseNo);
        AppConfig.getInstance().setUsingVpn(isVPNConnected);
        AppConfig.getInstance().setBootInfo(info);
        refreshNodeCache(info, enterpriseNo);
        HttpRequestHelper.initBaseUrl(this, info.getConfigInfo().getUrl());
        saveTcpConfig(info, isVPNConnected);
        EnterpriseManager.getInstance().restartSystemConfigPull(info.getConfigInfo().getUrl());
        AppConfig.getInstance().setGroupMessageInterval(info.getConfigInfo().getGroupMessageInterval());

        LoganExtInfoUtil.bindLoganExtInfo();

        // A user without a UID must log in; a saved user must pass a token refresh first.
        if (model == null || TextUtils.isEmpty(model.getUserUID())) {
            hideDialog();
            ActivityUtils.startActivity(this, LoginActivity.class);
            finish();
        } else {
            refreshToken2(model);
        }
    }

    /**
     * 刷新并获取最新token
     */
    public final void refreshToken2(LoginModel model) {
        if(model != null){
            ErrorReporter.getInstance().getReportInfo().setUserUid(model.getUserUID()).setUserName(model.getUserName());
        }

        // The old token goes to SpStorage and the SDK before the request, so both already hold it
        // if the refresh fails and MainActivity opens with that token.
        SpStorage.getInstance().put("token",model.getToken());
        SdkManager.getInstance().setToken(model.getToken());

        HttpRequestHelper.request(this, new RefreshTokenApi().setToken(model.getToken()).setUserUid(model.getUserUID()), new HttpCallback<HttpData<String>>(new GenericTypeHolder<>()) {

            @Override
            public void onSucceed(HttpData<String> data) {
                hideDialog();
                // An empty token in a successful response is treated as a logout, not as success.
                if (TextUtils.isEmpty(data.getData())) {
                    LogHelper.info(
                            "===============splash refreshToken token is null. 退出登录");
                    CallbackRegistry.getInstance().getLogoutHandler().logout(SplashActivity.this);
                } else {
                    // The new token is written to the login model, SpStorage and the SDK so all
                    // three agree.
                    model.setToken(data.getData());
                    AppConfig.getInstance().saveLoginModel(model);
                    SpStorage.getInstance().put("token",model.getToken());
                    SdkManager.getInstance().setToken(model.getToken());
                    // MainActivity is resolved by class name through ActivityRouter, and the
                    // launch extras are forwarded when present.
                    Intent intent = ActivityRouter.createIntent("com.lorbedor.im.activity.MainActivity");
                    if (intentExtras != null) {
                        intent.putExtras(intentExtras);
                    }
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFail(Exception e) {
                hideDialog();
                LogHelper.info("refreshToken()----------onFail()" + e.getLocalizedMessage());
                // A ResultException from either package logs out; any other exception keeps the
                // user signed in with the old token, as long as that token is not empty.
                if(e instanceof ResultException || e instanceof com.lorbedor.imsdk.http.exception.ResultException) {
                    LogHelper.info("===============splash refreshToken token is failed. 退出登录");
                    CallbackRegistry.getInstance().getLogoutHandler().logout(SplashActivity.this);
                } else {
                    if (TextUtils.isEmpty(model.getToken())) {
                        LogHelper.info(
                                "===============splash refreshToken token is failed, old token is null. 退出登录");
                        CallbackRegistry.getInstance().getLogoutHandler().logout(SplashActivity.this);
                    } else {
                        Intent intent = ActivityRouter.createIntent("com.lorbedor.im.activity.MainActivity");
                        if (intentExtras != null) {
                            intent.putExtras(intentExtras);
                        }
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
    }

    public final void refreshNodeCache(BootInfo info, String enterpriseNo) {
        // In fixed-server mode no node refresh is scheduled at all.
        if (HttpRequestHelper.isFixedServer()) {
            return;
        }
        // Each link of the chain down to the HTTP endpoints is null-checked; an empty enterprise
        // number also aborts because nodes are stored under it.
        if (info == null || info.getOssInfo() == null || info.getOssInfo().getEndpoints() == null
                || info.getOssInfo().getEndpoints().getHttp() == null
                || TextUtils.isEmpty(enterpriseNo)) {
            LogHelper.infoWithTag("IDNodeCache", "开启刷新节点任务失败，失败原因，企业号为空或者BootInfo为空，BootInfo=" + info
                    + "  企业号：" + enterpriseNo);
            return;
        }
        if (!info.getOssInfo().isMerge()) {
            // 竞速配置中标志位关闭
            return;
        }
        List<RaceOssResultEntity.NodeInfo> ipList = info.getOssInfo().getEndpoints().getHttp().getIpList();
        List<RaceOssResultEntity.NodeInfo> dnsList = info.getOssInfo().getEndpoints().getHttp().getDnsList();
        // 开启定时刷新节点任务
        List<RaceOssResultEntity.NodeInfo> pullList = new CopyOnWriteArrayList<>();
        if (ipList != null) {
            pullList.addAll(ipList);
        }
        if (dnsList != null) {
            pullList.addAll(dnsList);
        }
        List<String> nodeList = new ArrayList<>();
        for (RaceOssResultEntity.NodeInfo nodeInfo : pullList) {
            nodeList.add(nodeInfo.getIp());
        }
        // The node addresses are stored under the enterprise number together with the interval
        // from the OSS info.
        NodeCacheManager.getInstance().updateNodes(enterpriseNo, nodeList, info.getOssInfo().getInterval());
    }

    /**
     * Despite its name, the first argument is the message text to display; both callers pass a
     * readable description.
     */
    public final void showBootErrorDialog(String jsonConfig, String enterpriseNo) {
        BootErrorPopup bootErrorPopup = new BootErrorPopup(this, jsonConfig);
        // The popup blocks other interaction, so the two buttons below are the only way on.
        new XPopupBuilder.Builder(this).setBlocking(true).setContentPopup(bootErrorPopup).show();
        bootErrorPopup.setOnButtonClickListener(new BootErrorPopup.ButtonClickListener() {
            @Override
            public void onRetry() {
                // Retry shows the loading dialog again and repeats the whole route choice for the
                // same enterprise.
                SplashActivity.this.requestBootInfo(enterpriseNo, true);
            }

            @Override
            public void onReenter() {
                // Drops the current enterprise, then replaces the splash with URL settings.
                EnterpriseManager.getInstance().leaveEnterprise();
                SplashActivity.this.startActivity(new Intent(SplashActivity.this, UrlSettingActivity.class));
                SplashActivity.this.finish();
            }
        });
    }

    /**
     * Forwards the quit-tip confirmation to showExitDialog on the activity it was given.
     */
    public static class ExitConfirmListener implements QuitTipsPopup.QuitTipsConfirmListener {
        private final SplashActivity activity;

        public ExitConfirmListener(SplashActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onConfirmClick() {
            activity.showExitDialog();
        }
    }

    public final void showExitDialog() {
        CustomRightBluePopup quitPopup = new CustomRightBluePopup(this, "", getString(R.string.common_exist_app), getString(R.string.tip), getString(R.string.device_storage_too_low), true, false);
        quitPopup.setOnConfirmClickListener(new CustomRightBluePopup.OnConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                // The app exits only on this confirmation; dismissing the popup leaves the splash
                // open.
                AppUtils.exitApp();
            }
        });
        new XPopupBuilder.Builder(this).setContentPopup(quitPopup).show();
    }

    public final void proceedLaunch() {
        // Auto-upload happens only when an enterprise number is already stored, and its label
        // follows the same "enterprise-user" rule as handleBootInfo2.
        if (AppConfig.getInstance().isAutoUploadLog()) {
            String tName = AppConfig.getInstance().getEnterpriseNo();
            if (!TextUtils.isEmpty(tName)) {
                LoginModel model = AppConfig.getInstance().getLoginModel();
                if (model != null && !TextUtils.isEmpty(model.getUserUID())) {
                    tName = tName + "-" + model.getUserName();
                    LoganConfigurator.getInstance().setUser(model.getUserName(), model.getUserUID());
                }
                LoganConfigurator.getInstance().getLogUploader().upload(tName);
                LogHelper.warn("splashActivity----启动----自动上报日志");
            }
        }

        AppConfig.getInstance().setAppVersion(AppBuildInfo.VERSION);
        boolean isReInstall = InstallChecker.isReinstalled(getApplicationContext());
        LogHelper.debug("splashActivity----启动----是否是重装----" + isReInstall);
        // On a reinstall the connection cache is cleared and the enterprise is left before the
        // enterprise number is read below.
        if (isReInstall) {
            // 清空缓存
            AppConfig.getInstance().setConnectCache("");
            EnterpriseManager.getInstance().leaveEnterprise();
            LogHelper.debug("splashActivity----启动----清空连接缓存");
        }
        String enterpriseNo = AppConfig.getInstance().getEnterpriseNo();
        // With no stored enterprise number, the built-in literal is used in lower case; the
        // delayed URL-settings branch applies only when both are empty, and a stored number is
        // used as-is.
        if (TextUtils.isEmpty(enterpriseNo) && !TextUtils.isEmpty("fg10088")) {
            requestBootInfo("fg10088".toLowerCase(), true);
        } else if (TextUtils.isEmpty(enterpriseNo)) {
            // URL settings open after 2000 ms through a Handler bound to the current thread's
            // looper.
            new Handler().postDelayed(this::openUrlSetting, 2000);
        } else {
            requestBootInfo(enterpriseNo, true);
        }
    }

}
