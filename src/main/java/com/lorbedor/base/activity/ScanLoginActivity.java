/*
 * Confirms or rejects a PC login that was started by scanning a PC login QR code. The page shows a
 * prompt naming the app. Each button sends AuthLoginApi with a step (1 to confirm, 2 to cancel),
 * the current user's uid, and the device uuid and key from the intent. A true response closes the
 * page, and anything else shows a failure toast.
 */
package com.lorbedor.base.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lorbedor.base.R;
import com.lorbedor.base.databinding.ActivityScanLoginBinding;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.api.AuthLoginApi;

import unnamed.AppConfig;
import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import unnamed.ToastHelper;

public class ScanLoginActivity extends BaseActivity<ActivityScanLoginBinding> {
    public String deviceId;
    public String key;
    public String userUid;

    public ScanLoginActivity() {
        // The uid is read once, when the activity is constructed, so the login info must already
        // exist by then.
        userUid = AppConfig.getInstance().getLoginInfo().getUserUID();
    }

    public static void startLogin(Context context, String deviceId, String key) {
        Intent intent = new Intent(context, ScanLoginActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("key", key);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // Both extras come from startLogin, and getStringExtra gives null for either one if a
        // caller leaves it out.
        deviceId = getIntent().getStringExtra("deviceId");
        key = getIntent().getStringExtra("key");
        mBinding.textTv.setText(getString(R.string.scan_login_title, getString(R.string.app_name)));
    }

    @Override
    public void onEvent() {
        click(mBinding.btConfirm, this::onConfirm);
        click(mBinding.btCancel, this::onCancel);
    }

    private void onConfirm(View view) {
        requestAuth(1);
    }

    private void onCancel(View view) {
        requestAuth(2);
    }

    public final void requestAuth(int step) {
        AuthLoginApi api = new AuthLoginApi()
                .setStep(step)
                .setUserUid(userUid)
                .setDeviceUuid(deviceId)
                .setEwmKey(key);
        HttpRequestHelper.request(this, api, new HttpCallback<HttpData<Boolean>>(new GenericTypeHolder<>()) {
            @Override
            public void onSucceed(HttpData<Boolean> data) {
                // A null or false result keeps the page open, so the user can press a button
                // again.
                if (data.getData() != null && data.getData()) {
                    finish();
                } else {
                    ToastHelper.showText(getString(R.string.common_operate_fail));
                }
            }
        });
    }
}
