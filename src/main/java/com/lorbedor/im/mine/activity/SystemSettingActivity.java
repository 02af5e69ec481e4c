/*
 * Shows and edits the user's system settings: notification, voice and vibration switches, cache
 * size and clearing, logout, account cancellation, language, the about page and a device-brand
 * guide link. The token and user id arrive as intent extras through start and are read in
 * initView, which also seeds the three switches from AppConfig for that user. Each switch change
 * sends an update request keyed by a type code (0 notify, 1 voice, 2 shake). Local and SDK config
 * change only after the server succeeds; on failure the switch is flipped back with its listener
 * detached. Clearing and logout both go through a confirmation popup and finish in separate
 * callback classes.
 */
package com.lorbedor.im.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.HttpExceptionHandler;
import com.lorbedor.base.racing.models.BootInfo;
import com.lorbedor.base.view.custom.CustomPopup;
import com.lorbedor.base.view.custom.button.SwitchButton;
import com.lorbedor.base.view.web.WebViewActivity;
import com.lorbedor.im.mine.R;
import com.lorbedor.im.mine.api.LogoutApi;
import com.lorbedor.im.mine.api.UpdateSystemSettingApi;
import com.lorbedor.im.mine.databinding.ActivitySystemSettingBinding;

import unnamed.AppConfig;
import unnamed.CacheUtil;
import unnamed.DeviceBrand;
import unnamed.EnterpriseManager;
import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import unnamed.ImLogger;
import unnamed.SdkManager;
import unnamed.ToastHelper;
import unnamed.XPopupBuilder;

public class SystemSettingActivity extends BaseActivity<ActivitySystemSettingBinding> {

    /**
     * Login token from the intent extra; it is used only by the logout request.
     */
    private String token;
    /**
     * User id from the intent extra; it keys the per-user switch values in AppConfig, is sent with
     * logout and setting updates, and is passed to the password check screen.
     */
    private String userId;

    /**
     * The extra keys "token" and "userId" must match the reads in initView; either value may be
     * null, and later calls receive it unchanged.
     */
    public static void start(Context context, String token, String userId) {
        Intent intent = new Intent(context, SystemSettingActivity.class);
        intent.putExtra("token", token);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.mine_system_setting_title));
        token = getIntent().getStringExtra("token");
        userId = getIntent().getStringExtra("userId");

        /** 打开的提示音、震动设置 */
        boolean isNotify = AppConfig.getInstance().isOpenNotify(userId);
        boolean isVoice = AppConfig.getInstance().isOpenVoice(userId);
        boolean isShock = AppConfig.getInstance().isOpenShock(userId);
        // Switch listeners are attached only in onEvent, so seeding the checked state here must
        // happen while none is bound, or each setChecked would send an update request.
        mBinding.mineNotifySwitch.setChecked(isNotify);
        mBinding.mineVoiceSwitch.setChecked(isVoice);
        mBinding.mineShockSwitch.setChecked(isShock);
        /** 更新缓存大小 */
        loadCacheSize();
        /** 更新品牌引导文本 */
        updateBrandGuideTip();
    }

    @Override
    public void onEvent() {
        // Each clickable view maps to one handler method; the three switches are bound through
        // helper methods so restoreSwitch can detach and reattach the same listeners.
        click(mIvLeftBack, this::onLeftBackClick);
        click(mBinding.systemSettingMultilingualTv, this::onLanguageClick);
        click(mBinding.systemSettingAboutUsTv, this::onAboutUsClick);
        click(mBinding.systemSettingClearCacheLayout, this::onClearCacheClick);
        click(mBinding.systemSettingLogoutTv, this::onLogoutClick);
        /** 新消息通知 */
        bindNotifySwitchListener();
        /** 是否开启声音 */
        bindVoiceSwitchListener();
        /** 是否开启震动 */
        bindShockSwitchListener();
        /** 跳转到密码验证,注销账号页面 */
        click(mBinding.unsubscribeTv, this::onUnsubscribeClick);
        click(mBinding.guideTv, this::onGuideClick);
    }

    private void onLeftBackClick(View view) {
        finish();
    }

    private void onLanguageClick(View view) {
        LanguageSelectActivity.start(this);
    }

    private void onAboutUsClick(View view) {
        AboutUsActivity.start(this);
    }

    private void onClearCacheClick(View view) {
        showClearCacheDialog();
    }

    private void onLogoutClick(View view) {
        showLogoutDialog();
    }

    private void onUnsubscribeClick(View view) {
        VerPassActivity.start(this, userId);
    }

    private void onGuideClick(View view) {
        openGuidePage();
    }

    private void onNotifySwitchChanged(SwitchButton button, boolean isChecked) {
        updateSwitchSetting(isChecked, 0);
    }

    /**
     * Shock passes 2 while voice passes 1; these codes must match the branches in both
     * updateSwitchSetting and restoreSwitch.
     */
    private void onShockSwitchChanged(SwitchButton button, boolean isChecked) {
        updateSwitchSetting(isChecked, 2);
    }

    private void onVoiceSwitchChanged(SwitchButton button, boolean isChecked) {
        updateSwitchSetting(isChecked, 1);
    }

    /**
     * Package-private so ClearCacheCallback can refresh the label after clearing; the string
     * CacheUtil reports is shown as is, with no formatting here.
     */
    void loadCacheSize() {
        CacheUtil.getSize(this, new CacheUtil.SizeCallback() {
            @Override
            public void onSizeLoaded(String sizeStr) {
                mBinding.systemSettingCacheSizeTv.setText(sizeStr);
            }
        });
    }
    /**
     * Shows the loading dialog that ClearCacheCallback later hides, calls exitEnterprise(false)
     * before the clear starts, then hands completion to ClearCacheCallback, which also reloads the
     * size.
     */
    private void clearCache() {
        showLoadingDialog("");
        EnterpriseManager.getInstance().exitEnterprise(false);
        CacheUtil.clear(this, new ClearCacheCallback(this));
    }
    /**
     * The popup is built from three strings and cannot be dismissed by touching outside; the
     * confirm listener is attached right after show(), and clearing runs only when the user
     * confirms.
     */
    private void showClearCacheDialog() {
        CustomPopup customPopup = new CustomPopup(this, getResources().getString(R.string.mine_clear_immediate)
                , getResources().getString(R.string.mine_clear_cache)
                , getResources().getString(R.string.mine_clear_cache_tip));
        new XPopupBuilder.Builder(this).dismissOnTouchOutside(false).asCustom(customPopup).show();
        customPopup.setOnConfirmClickListener(() -> clearCache());
    }

    /**
     * Same confirmation pattern as the cache dialog but with two strings; confirming calls logout.
     */
    private void showLogoutDialog() {
        CustomPopup customPopup = new CustomPopup(this, getResources().getString(R.string.mine_logout)
                , getResources().getString(R.string.mine_logout_tip));
        new XPopupBuilder.Builder(this).dismissOnTouchOutside(false).asCustom(customPopup).show();
        customPopup.setOnConfirmClickListener(() -> logout());
    }
    /**
     * Sends the token and user id to the logout API. LogoutCallback triggers the activity
     * listener's close whether the request succeeds or fails, so nothing here waits on the result.
     */
    private void logout() {
        HttpRequestHelper.execute(this, new LogoutApi()
                .setTokenLogin(token)
                .setUserUid(userId), new LogoutCallback(this, new GenericTypeHolder<>()));
    }

    private void bindNotifySwitchListener() {
        mBinding.mineNotifySwitch.setOnCheckedChangeListener(this::onNotifySwitchChanged);
    }

    /**
     * Detaching with null lets setChecked change the switch without a callback; the three clear
     * helpers are used only by restoreSwitch.
     */
    private void clearNotifySwitchListener() {
        mBinding.mineNotifySwitch.setOnCheckedChangeListener(null);
    }

    private void bindShockSwitchListener() {
        mBinding.mineShockSwitch.setOnCheckedChangeListener(this::onShockSwitchChanged);
    }

    private void clearShockSwitchListener() {
        mBinding.mineShockSwitch.setOnCheckedChangeListener(null);
    }

    private void bindVoiceSwitchListener() {
        mBinding.mineVoiceSwitch.setOnCheckedChangeListener(this::onVoiceSwitchChanged);
    }

    private void clearVoiceSwitchListener() {
        mBinding.mineVoiceSwitch.setOnCheckedChangeListener(null);
    }

    /**
     * Reverts a switch after a failed update by setting the opposite of the requested state.
     * Example: the user turns notify on (true), the request fails, so the switch is set back to
     * false while its listener is detached; otherwise the revert would fire a new update request
     * for false. An unknown type changes nothing.
     */
    private void restoreSwitch(boolean isChecked, int type) {
        if (type == 0) {
            //避免重复回调
            clearNotifySwitchListener();
            mBinding.mineNotifySwitch.setChecked(!isChecked);
            bindNotifySwitchListener();
        } else if (type == 1) {
            clearVoiceSwitchListener();
            mBinding.mineVoiceSwitch.setChecked(!isChecked);
            bindVoiceSwitchListener();
        } else if (type == 2) {
            clearShockSwitchListener();
            mBinding.mineShockSwitch.setChecked(!isChecked);
            bindShockSwitchListener();
        }
    }

    /**
     * Builds one update request carrying only the field for the given type, as "1" or "0", plus
     * the user id. Any type other than 0 or 1 falls into the shake branch when building the
     * request, while onSucceed and restoreSwitch act only for 2, so callers must pass 0, 1 or 2.
     */
    private void updateSwitchSetting(final boolean isChecked, final int type) {
        UpdateSystemSettingApi api = new UpdateSystemSettingApi();
        if (type == 0) {
            api.setNewMsgNotify(isChecked ? "1" : "0");
        } else if (type == 1) {
            api.setVoiceNotice(isChecked ? "1" : "0");
        } else {
            api.setShakeNotice(isChecked ? "1" : "0");
        }
        api.setUserUid(userId);
        // The switch already shows the new state when this request is sent; stored values follow
        // only the server result.
        HttpRequestHelper.execute(this, api, new HttpCallback<HttpData<String>>(new GenericTypeHolder<>()) {
            @Override
            public void onSucceed(HttpData<String> data) {
                // On success the value is saved per user in AppConfig and pushed to the SDK
                // config, so the next initView read and the SDK both see the new state.
                if (type == 0) {
                    AppConfig.getInstance().setOpenNotify(userId, isChecked);
                    SdkManager.getInstance().getConfig().setNotifyEnabled(isChecked);
                } else if (type == 1) {
                    AppConfig.getInstance().setOpenVoice(userId, isChecked);
                    SdkManager.getInstance().getConfig().setVoiceEnabled(isChecked);
                } else if (type == 2) {
                    AppConfig.getInstance().setOpenShock(userId, isChecked);
                    SdkManager.getInstance().getConfig().setShockEnabled(isChecked);
                }
            }

            @Override
            public void onFail(Exception e) {
                HttpExceptionHandler.resolveException(e);
                // Failure leaves AppConfig untouched, so reverting the switch keeps the screen in
                // line with the stored value.
                restoreSwitch(isChecked, type);
            }
        });
    }

    /**
     * Fills the system_setting_guide format string with the name from the first matching brand
     * check, tested in the order written; a device that matches none falls back to brand_android.
     * Order matters if a device satisfies more than one check.
     */
    private void updateBrandGuideTip() {
        if (DeviceBrand.isHuawei()) {
            mBinding.brandGuideTip.setText(String.format(getString(R.string.system_setting_guide), getString(R.string.brand_huawei)));
        } else if (DeviceBrand.isHonor()) {
            mBinding.brandGuideTip.setText(String.format(getString(R.string.system_setting_guide), getString(R.string.brand_honor)));
        } else if (DeviceBrand.isOppo()) {
            mBinding.brandGuideTip.setText(String.format(getString(R.string.system_setting_guide), getString(R.string.brand_oppo)));
        } else if (DeviceBrand.isOnePlus()) {
            mBinding.brandGuideTip.setText(String.format(getString(R.string.system_setting_guide), getString(R.string.brand_oneplus)));
        } else if (DeviceBrand.isVivo()) {
            mBinding.brandGuideTip.setText(String.format(getString(R.string.system_setting_guide), getString(R.string.brand_vivo)));
        } else if (DeviceBrand.isXiaomi()) {
            mBinding.brandGuideTip.setText(String.format(getString(R.string.system_setting_guide), getString(R.string.brand_xiaomi)));
        } else if (DeviceBrand.isRedmi()) {
            mBinding.brandGuideTip.setText(String.format(getString(R.string.system_setting_guide), getString(R.string.brand_redmi)));
        } else if (DeviceBrand.isSmartisan()) {
            mBinding.brandGuideTip.setText(String.format(getString(R.string.system_setting_guide), getString(R.string.brand_smartisan)));
        } else if (DeviceBrand.isSamsung()) {
            mBinding.brandGuideTip.setText(String.format(getString(R.string.system_setting_guide), getString(R.string.brand_samsung)));
        } else {
            mBinding.brandGuideTip.setText(String.format(getString(R.string.system_setting_guide), getString(R.string.brand_android)));
        }
    }

    /**
     * Opens the URL from getAndroidKeppliveUrl in WebViewActivity, passing 1. A missing BootInfo
     * or ConfigInfo, or an empty URL, is logged and reported with the invalid-link toast, and
     * nothing opens.
     */
    private void openGuidePage() {
        BootInfo bootInfo = AppConfig.getInstance().getBootInfo();
        if (bootInfo == null || bootInfo.getConfigInfo() == null) {
            ImLogger.log("guideUrl获取异常 BootInfo 或 ConfigInfo 为空");
            ToastHelper.showToast(StringUtils.getString(R.string.chat_link_toast_url_invalid));
            return;
        }

        String guideUrl = bootInfo.getConfigInfo().getAndroidKeppliveUrl();
        if (TextUtils.isEmpty(guideUrl)) {
            ImLogger.log("guideUrl获取异常 guideUrl为空");
            ToastHelper.showToast(StringUtils.getString(R.string.chat_link_toast_url_invalid));
            return;
        }

        // guideUrl is kept out of the format pattern, and the parameters are appended after any
        // existing query. Example: company "xiaomi" on API 33 gives "?company=xiaomi&version=33".
        WebViewActivity.startWithContent(this, 1, guideUrl + (guideUrl.contains("?") ? "&" : "?") + String.format("company=%s&version=%d", DeviceBrand.getCompany(), Build.VERSION.SDK_INT));
    }
}
