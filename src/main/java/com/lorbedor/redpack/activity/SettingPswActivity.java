/*
 * Runs pay-password entry for setting, verifying and changing a password, with a custom keypad
 * feeding payEditView. Each step is a new instance of this activity, started with the next mode,
 * and the instance that starts it finishes itself. The first entry travels in strPsw, and a change
 * also carries the verified key and the encrypted old password. Setting goes through mode 0, then
 * mode 1. Changing goes through mode 2 (server check), then 20, then 21. Every server call first
 * fetches a key from EncryptApi and sends LatM ep applied to that key followed by the password.
 */
package com.lorbedor.redpack.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.doo.lat.LatM;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.api.EncryptApi;
import com.lorbedor.im.readpack.R;
import com.lorbedor.im.readpack.databinding.ActivitySettingPswBinding;
import com.lorbedor.redpack.api.SetPayPasswordApi;
import com.lorbedor.redpack.api.UpdatePayPasswordApi;
import com.lorbedor.redpack.api.ValidPayPasswordApi;

import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import unnamed.AppConfig;
import unnamed.SdkManager;
import unnamed.ToastHelper;

public class SettingPswActivity extends BaseActivity<ActivitySettingPswBinding> {

    /**
     * Twelve keys in keypad order: position 9 is blank and position 11 is delete, matching the
     * checks in onKeyboardClick.
     */
    public static final String[] keyboardKeys = new String[]{"1", "2", "3",
            "4", "5", "6", "7", "8",
            "9", "", "0", "<<"};

    public final int modeSet = 0;// 设置密码 第一次弹窗
    public final int modeConfirm = 1;// 设置密码 第二次弹窗
    public final int modeVerify = 2;// 验证密码状态
    public final int modeChangeOld = 20;// 修改密码：输入新密码
    public final int modeChangeNew = 21;// 修改密码：再次输入新密码

    /**
     * Defaults to modeSet when the intent has no pageType.
     */
    public int pageType = 0;
    public String strPsw = "";// 第一次输入的密码
    /**
     * oldKey and oldPsw are set only when the activity is started through startChangePsw. oldPsw
     * holds the ep output from validatePsw, not the typed password.
     */
    public String oldKey;// 修改密码前的key
    public String oldPsw;// 修改密码前的密码

    public static void startSettingPsw(Context context, int mode, String psw) {
        Intent i = new Intent(context, SettingPswActivity.class);
        i.putExtra("pageType", mode);
        i.putExtra("strPsw", psw);
        context.startActivity(i);
    }

    /**
     * Used by the change flow to pass the verified key and encrypted old password on to the next
     * step.
     */
    public static void startChangePsw(Context context, int mode, String key, String oldPsw, String psw) {
        Intent i = new Intent(context, SettingPswActivity.class);
        i.putExtra("pageType", mode);
        i.putExtra("oldKey", key);
        i.putExtra("oldPsw", oldPsw);
        i.putExtra("strPsw", psw);
        context.startActivity(i);
    }

    @Override
    public void initView() {
        setTitle("");
        pageType = getIntent().getIntExtra("pageType", 0);
        strPsw = getIntent().getStringExtra("strPsw");
        if (getIntent().hasExtra("oldKey")) {
            oldKey = getIntent().getStringExtra("oldKey");
            oldPsw = getIntent().getStringExtra("oldPsw");
        }

        // An unrecognised pageType leaves the layout's default title and tips.
        switch (pageType) {
            case modeSet:// 设置密码 第一次弹框
                mBinding.tvTitle.setText(getString(R.string.mine_wallet_setting_psw));
                mBinding.tvTips.setText(getString(R.string.mine_wallet_setting_psw_tips));
                break;
            case modeConfirm:// 设置密码 第二次弹框 确定一致
                mBinding.tvTitle.setText(getString(R.string.mine_wallet_setting_psw_again));
                mBinding.tvTips.setText(getString(R.string.mine_wallet_setting_psw_again_tips));
                break;
            case modeVerify:// 验证密码状态
                mBinding.tvTitle.setText(getString(R.string.mine_wallet_verify_psw));
                // Verify mode hides the tips and is the only mode that shows the forgot-password
                // link.
                mBinding.tvTips.setVisibility(View.GONE);
                mBinding.tvForgetPsw.setVisibility(View.VISIBLE);
                break;

            case modeChangeOld:// 修改密码 输入新密码
                mBinding.tvTitle.setText(getString(R.string.mine_wallet_setting_psw));
                mBinding.tvTips.setText(getString(R.string.mine_wallet_setting_psw_tips));
                break;
            case modeChangeNew:// 修改密码 再次输入新密码
                mBinding.tvTitle.setText(getString(R.string.mine_wallet_setting_psw_again));
                mBinding.tvTips.setText(getString(R.string.mine_wallet_setting_psw_again_tips));
                break;
        }

        //自定义键盘
        mBinding.keyboardView.setKeyboardKeys(keyboardKeys);
        mBinding.keyboardView.setOnClickKeyboardListener((len, key) -> onKeyboardClick(len, key));
    }

    @Override
    public void onEvent() {
        //密码输入完调用回调监听
        mBinding.payEditView.setOnInputFinishedListener(it -> onPswInputFinished(it));
        click(mBinding.tvForgetPsw, it -> onForgetPswClick(it));
    }

    /**
     * Position 9 is the blank key, position 11 deletes one digit, and any other position below 12
     * types that key's label.
     */
    private void onKeyboardClick(int type, String key) {
        if (type == 9) {
            return;
        } else if (type < 12 || type == 11) {// 输入或删除
            if (type == 11) {
                //删除
                mBinding.payEditView.remove();
            } else {
                mBinding.payEditView.add(key);
            }
        }
    }

    /**
     * Called once payEditView is full. Steps that only collect an entry start the next step and
     * finish; confirmation steps compare the entry and then reach the server.
     */
    private void onPswInputFinished(String psw) {
        switch (pageType) {
            case modeSet:// 设置密码 第一次弹框
                startSettingPsw(this, modeConfirm, psw);
                finish();
                break;

            case modeConfirm:// 设置密码 第二次弹框 确定一致
            case modeChangeNew:
                // A mismatch, for example 123456 then 123465, only shows a toast and leaves this
                // screen open.
                if (strPsw.equals(psw)) {
                    requestEncryptKey(psw);
                } else {
                    ToastHelper.show(StringUtils.getString(R.string.mine_wallet_set_pay_psd_inconsistent));
                }
                break;

            case modeVerify:// 验证密码状态
                // Verification needs no second entry, so it goes straight to fetching a key.
                requestEncryptKey(psw);
                break;

            case modeChangeOld:// 修改密码 输入新密码
                // oldKey and oldPsw are forwarded unchanged so the final step can prove the old
                // password.
                startChangePsw(this, modeChangeNew, oldKey, oldPsw, psw);
                finish();
                break;
        }
    }

    private void onForgetPswClick(View it) {
        ForgetPswSettingActivity.launch(this);
    }

    /**
     * Fetches a key with GET and then branches on pageType. Modes 0 and 20 never reach this
     * method, because onPswInputFinished does not call it for them.
     */
    public final void requestEncryptKey(String psw) {
        HttpRequestHelper.get(this, new EncryptApi(), new HttpCallback<HttpData<String>>(new GenericTypeHolder<>()) {
            @Override
            public void onSucceed(HttpData<String> result) {
                switch (pageType) {
                    case modeConfirm:// 设置密码 第二次弹框 确定一致
                        setPayPsw(result.getData(), psw);
                        break;
                    case modeChangeNew:
                        // The key is prepended to the password before ep, as in setPayPsw and
                        // validatePsw.
                        String payPw = LatM.getInstance().ep(SettingPswActivity.this, result.getData() + psw);
                        // The old-password proof is the key and ep output saved by validatePsw.
                        // The channel is pageType, which is always 21 in this branch, and the uid
                        // comes from the SdkManager config.
                        UpdatePayPasswordApi api = new UpdatePayPasswordApi()
                                .setEncryptKey(result.getData())
                                .setOldPayPasswordVerification(new UpdatePayPasswordApi.OldPsdVer(oldKey, oldPsw))
                                .setChannel(pageType)
                                .setPayPw(payPw)
                                .setUserUid(SdkManager.getInstance().getConfig().getUserUid());
                        updatePsw(api);
                        break;
                    case modeVerify:// 验证密码状态
                        validatePsw(result.getData(), psw);
                        break;
                }
            }
        });
    }

    /**
     * On success, shows the success toast and closes this final change step.
     */
    public final void updatePsw(UpdatePayPasswordApi api) {
        HttpRequestHelper.post(this, api, new HttpCallback<HttpData<String>>(new GenericTypeHolder<>()) {
            @Override
            public void onSucceed(HttpData<String> data) {
                ToastHelper.show(StringUtils.getString(R.string.pattern_lock_set_success));
                finish();
            }
        });
    }

    /**
     * Sends the uid from AppConfig login info, the key and the ep of key plus password.
     */
    public final void setPayPsw(String keyNo, String psw) {
        String payPw = LatM.getInstance().ep(this, keyNo + psw);
        SetPayPasswordApi passwordApi = new SetPayPasswordApi()
                .setUserUid(AppConfig.getInstance().getLoginInfo().getUserUID())
                .setEncryptKey(keyNo)
                .setPayPw(payPw);
        HttpRequestHelper.post(SettingPswActivity.this, passwordApi, new HttpCallback<HttpData<Boolean>>(new GenericTypeHolder<>()) {
            @Override
            public void onSucceed(HttpData<Boolean> data) {
                ToastHelper.show(StringUtils.getString(R.string.pattern_lock_set_success));
                // Closes the instances of this activity class tracked by ActivityUtils, then this
                // one.
                ActivityUtils.finishActivity(SettingPswActivity.class);
                finish();
            }
        });
    }

    /**
     * Checks the current password. On success it starts mode 20 with this key and ep result as the
     * old-password proof and an empty strPsw.
     */
    public final void validatePsw(String keyNo, String psw) {
        String payPw = LatM.getInstance().ep(this, keyNo + psw);
        ValidPayPasswordApi validApi = new ValidPayPasswordApi()
                .setUserUid(AppConfig.getInstance().getLoginInfo().getUserUID())
                .setEncryptKey(keyNo)
                .setPayPw(payPw);
        HttpRequestHelper.post(this, validApi, new HttpCallback<HttpData<Boolean>>(new GenericTypeHolder<>()) {
            @Override
            public void onSucceed(HttpData<Boolean> result) {
                // A missing response, missing data or false all count as a wrong password, and the
                // screen stays open.
                if (result == null || result.getData() == null || !result.getData()) {
                    ToastHelper.show("密码不正确");
                } else {
                    startChangePsw(SettingPswActivity.this, modeChangeOld, keyNo, payPw, "");
                    finish();
                }
            }
        });
    }
}
