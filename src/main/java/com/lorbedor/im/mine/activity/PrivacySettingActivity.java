/*
 * Shows and changes whether the user's offline status is visible, using one switch where checked
 * means the value 1. The switch is first set from the locally cached user info. It is then
 * corrected from a fresh UserInfoApi response, with the cache updated first. Toggling the switch
 * posts ShowOffLineStatusApi; on success the cache is written, and on failure the switch is
 * flipped back. Each programmatic change to the switch is wrapped in clearSwitchListener and
 * setSwitchListener, so only user taps send requests.
 */
package com.lorbedor.im.mine.activity;

import android.content.Context;
import android.content.Intent;

import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.HttpExceptionHandler;
import com.lorbedor.base.http.api.UserInfoApi;
import com.lorbedor.base.view.custom.button.SwitchButton;
import com.lorbedor.im.mine.R;
import com.lorbedor.im.mine.api.ShowOffLineStatusApi;
import com.lorbedor.im.mine.databinding.ActivityPrivacySettingBinding;

import unnamed.AppConfig;
import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;

public class PrivacySettingActivity extends BaseActivity<ActivityPrivacySettingBinding> {
    @Override
    public void initView() {
        setTitle(getString(R.string.mine_privacy_setting_title));

        // 获取用户信息
        UserInfoApi.UserInfo userInfo = AppConfig.getInstance().getUserInfo();
        // Any value other than 1, including 0, shows the switch as unchecked.
        int currentStatus = userInfo.getShowOfflineStatus();
        mBinding.mineOnlineSwitch.setChecked(currentStatus == 1);
        // Re-fetches the user info for the same uid so a value changed elsewhere replaces the
        // cached one.
        HttpRequestHelper.post(this,
                new UserInfoApi().setUserUid(userInfo.getUserUid()),
                new HttpCallback<HttpData<UserInfoApi.UserInfo>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onSucceed(HttpData<UserInfoApi.UserInfo> data) {
                        int showOfflineStatus = data.getData().getShowOfflineStatus();
                        // On a differing value the cache is updated before the switch, so anything
                        // reading the cache sees the server value.
                        // The listener is removed around setChecked, so no update request is fired.
                        if (currentStatus != showOfflineStatus) {
                            userInfo.setShowOfflineStatus(showOfflineStatus);
                            AppConfig.getInstance().setUserInfo(userInfo);
                            clearSwitchListener();
                            mBinding.mineOnlineSwitch.setChecked(showOfflineStatus == 1);
                            setSwitchListener();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    @Override
    public void onEvent() {
        setSwitchListener();
    }

    public final void clearSwitchListener() {
        mBinding.mineOnlineSwitch.setOnCheckedChangeListener(null);
    }

    public final void setSwitchListener() {
        mBinding.mineOnlineSwitch.setOnCheckedChangeListener(this::onSwitchChanged);
    }

    private void onSwitchChanged(SwitchButton switchButton, boolean isChecked) {
        updateOnlineStatus(isChecked);
    }

    public final void updateOnlineStatus(boolean isChecked) {
        final ShowOffLineStatusApi showOffLineStatusApi = new ShowOffLineStatusApi();
        // The uid comes from the login info rather than the cached user info read in initView.
        showOffLineStatusApi.setUserUid(AppConfig.getInstance().getLoginInfo().getUserUID());
        HttpRequestHelper.post(this,
                showOffLineStatusApi,
                new HttpCallback<HttpData<Boolean>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onSucceed(HttpData<Boolean> data) {
                        UserInfoApi.UserInfo userInfo = AppConfig.getInstance().getUserInfo();
                        // Only a successful request writes to the cache, storing 1 for checked and
                        // 0 for unchecked.
                        userInfo.setShowOfflineStatus(isChecked ? 1 : 0);
                        AppConfig.getInstance().setUserInfo(userInfo);
                    }

                    @Override
                    public void onFail(Exception e) {
                        HttpExceptionHandler.resolveException(e);
                        // Detaching the listener keeps the revert from sending another request.
                        // The switch returns to the state it had before the tap.
                        clearSwitchListener();
                        mBinding.mineOnlineSwitch.setChecked(!isChecked);
                        setSwitchListener();
                    }
                });
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, PrivacySettingActivity.class));
    }

}
