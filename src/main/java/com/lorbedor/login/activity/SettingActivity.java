/*
 * Switch states come from AppConfig, and each change goes straight back to it; there is no save or
 * cancel, so leaving the screen keeps whatever was toggled.
 */
package com.lorbedor.login.activity;

import android.content.Context;
import android.content.Intent;

import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.login.R;
import com.lorbedor.login.databinding.ActivityLoginSettingBinding;

import unnamed.AppConfig;

/**
 * Start settings, opened from the URL setting screen: whether the server field is typed into
 * directly (SSO) instead of picked, whether the start reads the server config directly instead of
 * racing (VPN), and whether logs are uploaded at every start. Each switch is stored at once.
 */
public class SettingActivity extends BaseActivity<ActivityLoginSettingBinding> {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    public void initView() {
        setTitle(R.string.login_setting_title);
        mBinding.swSso.setChecked(AppConfig.getInstance().isOpenSSO());
        mBinding.swVpn.setChecked(AppConfig.getInstance().isUsingVpn());
        mBinding.swAutoLog.setChecked(AppConfig.getInstance().isAutoUploadLog());
    }

    @Override
    public void onEvent() {
        // A listener fires only for changes after it is attached, so the setChecked calls in
        // initView write nothing back as long as initView runs before onEvent.
        mBinding.swSso.setOnCheckedChangeListener((v, checked) -> AppConfig.getInstance().setOpenSSO(checked));
        mBinding.swVpn.setOnCheckedChangeListener((v, checked) -> AppConfig.getInstance().setUsingVpn(checked));
        mBinding.swAutoLog.setOnCheckedChangeListener((v, checked) -> AppConfig.getInstance().setAutoUploadLog(checked));
    }
}
