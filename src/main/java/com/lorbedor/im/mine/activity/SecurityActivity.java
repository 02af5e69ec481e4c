/*
 * Security settings screen with three entries: changing the login password, the pattern lock, and
 * the device security code. Pattern-lock state is read locally from PatternLockHelper.
 * Security-code state comes from a UserInfoApi response, which also refreshes the cached user info
 * and syncs name and avatar to SdkManager. Each entry either starts a setup screen, if nothing is
 * set yet, or shows a bottom list of modify and close options. Three result launchers re-read the
 * relevant state when a launched screen returns RESULT_OK.
 */
package com.lorbedor.im.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.blankj.utilcode.util.StringUtils;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.activity.PatternLockActivity;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.api.UserInfoApi;
import com.lorbedor.base.http.api.UserPswExistApi;
import com.lorbedor.im.mine.R;
import com.lorbedor.im.mine.databinding.ActivitySecuritySettingBinding;

import unnamed.AppConfig;
import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import unnamed.ListPopupCallback;
import unnamed.PatternLockHelper;
import unnamed.SdkManager;
import unnamed.XPopupBuilder;

public class SecurityActivity extends BaseActivity<ActivitySecuritySettingBinding> {
    public String userId;
    public String userName;
    /**
     * Set only from the server response in loadUserInfo, so it stays false until that request
     * succeeds.
     */
    public boolean isDeviceSecurityCodeSet;
    public boolean isPatternLockSet;

    /**
     * Registering in field initializers runs during construction, before the activity starts,
     * which the AndroidX result API requires.
     */
    public final ActivityResultLauncher<Intent> patternLockLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        if (result.getResultCode() == RESULT_OK) {
                            // Re-reads the locally stored lock for userId, so enabling and
                            // removing a lock both update the label.
                            isPatternLockSet = PatternLockHelper.hasPatternLock(userId);
                            mBinding.patternLockStatusTv.setText(getString(isPatternLockSet ? R.string.mine_pattern_lock_open : R.string.mine_pattern_lock_close));
                        }
                    });

    /**
     * A new security code is stored on the server, so the state is refreshed by reloading user
     * info.
     */
    public final ActivityResultLauncher<Intent> securityCodeLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        if (result.getResultCode() == RESULT_OK) {
                            loadUserInfo();
                        }
                    });

    public final ActivityResultLauncher<Intent> patternOperationLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        if (result.getResultCode() == RESULT_OK) {
                            loadUserInfo();
                        }
                    });

    @Override
    public void initView() {
        userId = getIntent().getStringExtra("userId");
        // The login user name serves as the account identifier in routeToPasswordPage.
        userName = AppConfig.getInstance().getLoginInfo().getUserName();
        setTitle(getString(R.string.mine_security_setting_title));
        isPatternLockSet = PatternLockHelper.hasPatternLock(userId);
        mBinding.patternLockStatusTv.setText(getString(isPatternLockSet ? R.string.mine_pattern_lock_open : R.string.mine_pattern_lock_close));
        loadUserInfo();
    }

    @Override
    public void onEvent() {
        click(mIvLeftBack, this::onBackClick);
        click(mBinding.securitySettingModifyTv, this::onModifyClick);
        click(mBinding.patternLockLl, this::onPatternLockClick);
        click(mBinding.deviceSecurityLl, this::onDeviceSecurityClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onModifyClick(View view) {
        routeToPasswordPage();
    }

    private void onPatternLockClick(View view) {
        if (isPatternLockSet) {
            showPatternLockOptions();
        } else {
            // Starts lock setup through patternLockLauncher so the label refreshes when setup
            // succeeds.
            Intent intent = PatternLockActivity.createIntent(this, 100);
            patternLockLauncher.launch(intent);
        }
    }

    private void onDeviceSecurityClick(View view) {
        if (isDeviceSecurityCodeSet) {
            showDeviceSecurityOptions();
        } else {
            Intent intent = DeviceSecurityCodeActivity.createIntent(this);
            securityCodeLauncher.launch(intent);
        }
    }

    public final void routeToPasswordPage() {
        // Checks whether the account, looked up by user name with login type 1 and no area code,
        // already has a password. If it does, the user must first confirm the old password;
        // otherwise NewPwdActivity opens directly. Both pages get unBack false, so the user can
        // leave them.
        HttpRequestHelper.post(this,
                new UserPswExistApi()
                        .setLoginInfo(userName)
                        .setLoginType(1)
                        .setAreaCode(null),
                new HttpCallback<HttpData<UserPswExistApi.Response>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // When the check fails, the flow falls back to the original-password page
                        // after the default failure handling.
                        OriginPwdActivity.start(SecurityActivity.this, userId, false);
                    }

                    @Override
                    public void onSucceed(HttpData<UserPswExistApi.Response> data) {
                        boolean exit = data.getData() != null && data.getData().isPwdExit();
                        if (exit) {
                            OriginPwdActivity.start(SecurityActivity.this, userId, false);
                        } else {
                            NewPwdActivity.start(SecurityActivity.this, userId, false);
                        }
                    }
                });
    }

    public final void loadUserInfo() {
        HttpRequestHelper.post(this,
                new UserInfoApi().setUserUid(userId),
                new HttpCallback<HttpData<UserInfoApi.UserInfo>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onSucceed(HttpData<UserInfoApi.UserInfo> data) {
                        // Both the flag and the label come from this response, so the
                        // device-security click handler branches on the server state.
                        isDeviceSecurityCodeSet = data.getData().isHasSecurityCode();
                        mBinding.deviceSecurityTv.setText(getString(isDeviceSecurityCodeSet ? R.string.mine_pattern_lock_open : R.string.mine_pattern_lock_close));

                        // 刷新本地用户信息
                        AppConfig.getInstance().setUserInfo(data.getData());

                        // 同步用户信息
                        final UserInfoApi.UserInfo userInfo = AppConfig.getInstance().getUserInfo();
                        if (userInfo != null) {
                            // The cache is read back after being written, so the values SdkManager
                            // receives match what was just cached.
                            SdkManager.getInstance().updateUserInfo(userInfo.getUserUid(), userInfo.getNickname(), userInfo.getAvatar());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    public final void showDeviceSecurityOptions() {
        new XPopupBuilder.Builder(this)
                .setDestroyOnDismiss(true)
                .setDismissOnBackPressed(true).setEnableDrag(false).setDismissOnTouchOutside(true)
                .asBottomList("", new String[]{
                        StringUtils.getString(R.string.mine_modify_device_security_code_tips),
                        StringUtils.getString(R.string.mine_close_device_security_code_tips)}, null, -1, new ListPopupCallback() {
                    @Override
                    public void onSelect(int position, String text) {
                        // Modifying runs without a result launcher, so it leaves
                        // isDeviceSecurityCodeSet unchanged. Closing goes through
                        // patternOperationLauncher, which reloads user info on success.
                        if (position == 0) {
                            ModifyDeviceSecurityActivity.launch(SecurityActivity.this);
                        } else {
                            // 关闭安全码操作
                            Intent intent = CloseDeviceSecurityCodeActivity.createIntent(SecurityActivity.this);
                            patternOperationLauncher.launch(intent);
                        }
                    }
                }, R.layout.pop_bottom_list, R.layout.pop_bottom_list_item)
                .show();
    }


    public final void showPatternLockOptions() {
        new XPopupBuilder.Builder(this)
                .setDestroyOnDismiss(true)
                .setDismissOnBackPressed(true).setEnableDrag(false).setDismissOnTouchOutside(true)
                .asBottomList("", getResources().getStringArray(R.array.mine_pattern_operation),
                        null, -1, new ListPopupCallback() {
                            @Override
                            public void onSelect(int position, String text) {
                                // The first option starts PatternLockActivity without a result
                                // callback, so the label is not refreshed afterwards. The other
                                // option uses patternLockLauncher, so a successful return re-reads
                                // the lock state.
                                if (position == 0) {
                                    PatternLockActivity.start(SecurityActivity.this, 101);
                                } else {
                                    Intent intent = PatternLockActivity.createIntent(SecurityActivity.this, 104);
                                    patternLockLauncher.launch(intent);
                                }
                            }
                        }, R.layout.pop_bottom_list, R.layout.pop_bottom_list_item)
                .show();
    }

    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, SecurityActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

}
