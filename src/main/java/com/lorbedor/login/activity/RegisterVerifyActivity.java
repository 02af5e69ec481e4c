package com.lorbedor.login.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.login.R;
import com.lorbedor.login.databinding.ActivityRegisterVerifyBinding;
import com.lorbedor.login.http.CheckVerificationApi;
import com.lorbedor.login.http.RegisterWithModeApi;
import com.lorbedor.login.http.SendVerifyCodeApi;

import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import unnamed.ToastHelper;

/**
 * Registration of a phone number: a code is sent to it (type 1), checked with
 * CheckVerificationApi, then set on the registration request that NickNameActivity completes.
 */
public class RegisterVerifyActivity extends BaseActivity<ActivityRegisterVerifyBinding> {

    /** Verification-code purpose of a registration. */
    public static final int TYPE_REGISTER = 1;

    public RegisterWithModeApi registerApi;
    public String account;
    public CountDownTimer verifyTimer;

    @Override
    public void initView() {
        account = getIntent().getStringExtra("account");
        registerApi = (RegisterWithModeApi) getIntent().getSerializableExtra("api");
        if (mTvCenterTitle != null) {
            mTvCenterTitle.setText(R.string.login_register_title);
        }
        mBinding.tvAccount.setText("+" + registerApi.getAreaCode() + " " + account);
    }

    @Override
    public void onEvent() {
        click(mBinding.btVerify, v -> sendCode());
        click(mBinding.btNext, v -> checkCode());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (verifyTimer != null) {
            verifyTimer.cancel();
        }
    }

    public final void sendCode() {
        mBinding.btVerify.setEnabled(false);
        SendVerifyCodeApi api = new SendVerifyCodeApi("1", true).setLoginInfo(account).setType(TYPE_REGISTER)
                .setLoginType(registerApi.getLoginType()).setAreaCode(registerApi.getAreaCode());
        HttpRequestHelper.request(this, api, new HttpCallback<HttpData<String>>(new GenericTypeHolder<>()) {
            @Override
            public void onSucceed(HttpData<String> result) {
                ToastHelper.show(R.string.login_get_verify_success);
                verifyTimer = new CountDownTimer(60000L, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        mBinding.btVerify.setText(StringUtils.getString(R.string.login_enter_get_verify_again, millisUntilFinished / 1000));
                    }

                    @Override
                    public void onFinish() {
                        mBinding.btVerify.setEnabled(true);
                        mBinding.btVerify.setText(R.string.login_enter_get_verify);
                    }
                }.start();
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                mBinding.btVerify.setEnabled(true);
                ToastHelper.show(e.getMessage());
            }
        });
    }

    public final void checkCode() {
        String code = mBinding.etVerify.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastHelper.show(R.string.login_tips_empty_verify);
            return;
        }
        mBinding.btNext.setEnabled(false);
        CheckVerificationApi api = new CheckVerificationApi().setLoginInfo(account).setCode(code)
                .setLoginType(registerApi.getLoginType()).setAreaCode(registerApi.getAreaCode());
        HttpRequestHelper.post(this, api, new HttpCallback<HttpData<Boolean>>(new GenericTypeHolder<>()) {
            @Override
            public void onSucceed(HttpData<Boolean> result) {
                mBinding.btNext.setEnabled(true);
                Intent intent = new Intent(RegisterVerifyActivity.this, NickNameActivity.class);
                intent.putExtra("account", account);
                intent.putExtra("api", registerApi.setCode(code));
                startActivity(intent);
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                mBinding.btNext.setEnabled(true);
                ToastHelper.show(e.getMessage());
            }
        });
    }
}
