/*
 * Two network steps guard the reset: sendCode asks for a code and starts a 60-second countdown on
 * its button, and submit fetches a key from EncryptApi before reset posts ResetPwdApi with the
 * code, the key and the password passed through LatM with that key. Each button is disabled while
 * its request runs and re-enabled on failure, so one tap makes one request. Account, type and
 * calling code arrive as extras from start() and stay fixed; the timer is cancelled in onDestroy.
 */
package com.lorbedor.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.doo.lat.LatM;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.api.EncryptApi;
import com.lorbedor.login.R;
import com.lorbedor.login.databinding.ActivityRetrievePwdBinding;
import com.lorbedor.login.http.ResetPwdApi;
import com.lorbedor.login.http.SendVerifyCodeApi;

import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import unnamed.NoSpecialCharFilter;
import unnamed.ToastHelper;

/**
 * Password reset for the account typed on the login screen: a code is sent to it (type 3), and
 * the new password goes to ResetPwdApi sealed with a fresh encryption key, as a login's does.
 */
public class RetrievePwdActivity extends BaseActivity<ActivityRetrievePwdBinding> {

    /** Verification-code purpose of a password reset. */
    public static final int TYPE_RESET = 3;

    public int loginType;
    public String account;
    public String countryCode;
    /**
     * Set only once a code was sent; cancelled on destroy so its ticks no longer touch the
     * finished screen's views.
     */
    public CountDownTimer verifyTimer;

    public static void start(Context context, int loginType, String account, String countryCode) {
        Intent intent = new Intent(context, RetrievePwdActivity.class);
        intent.putExtra("loginType", loginType);
        intent.putExtra("account", account);
        intent.putExtra("countryCode", countryCode);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // Defaults to 1 (user name) when the extra is missing; 3 is phone, as in LoginActivity's
        // types.
        loginType = getIntent().getIntExtra("loginType", 1);
        account = getIntent().getStringExtra("account");
        countryCode = getIntent().getStringExtra("countryCode");
        if (mTvCenterTitle != null) {
            mTvCenterTitle.setText(R.string.reset_pwd_title);
        }
        // A phone account shows its calling code first, e.g. countryCode 86 and account x show as
        // "+86 x"; without a code the bare account is shown.
        mBinding.tvAccount.setText(loginType == 3 && countryCode != null ? "+" + countryCode + " " + account : account);
        mBinding.etPass.setHint(getString(R.string.reset_pwd_new_hint));
        mBinding.etPass.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(16), new NoSpecialCharFilter()});
    }

    @Override
    public void onEvent() {
        click(mBinding.btVerify, v -> sendCode());
        click(mBinding.btNext, v -> submit());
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
        // The area code is sent only for phone accounts; user-name accounts send null.
        SendVerifyCodeApi api = new SendVerifyCodeApi("1", loginType == 3)
                .setLoginInfo(account).setType(TYPE_RESET).setLoginType(loginType)
                .setAreaCode(loginType == 3 ? countryCode : null);
        HttpRequestHelper.request(this, api, new HttpCallback<HttpData<String>>(new GenericTypeHolder<>()) {
            @Override
            public void onSucceed(HttpData<String> result) {
                ToastHelper.show(R.string.login_get_verify_success);
                // 60000 ms in 1000 ms steps: the label shows the whole seconds left, 59, 58 and so
                // on since millisUntilFinished / 1000 truncates, and the button is enabled again
                // only in onFinish.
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
                // On failure the button comes back at once, with no countdown.
                mBinding.btVerify.setEnabled(true);
            }
        });
    }

    public final void submit() {
        String code = mBinding.etVerify.getText().toString().trim();
        String pass = mBinding.etPass.getPassword();
        if (TextUtils.isEmpty(code)) {
            ToastHelper.show(R.string.login_tips_empty_verify);
            return;
        }
        // After the code check, a password under 6 characters, an empty one included, gets the
        // length toast.
        if (pass.length() < 6) {
            ToastHelper.show(R.string.login_tips_pass_length);
            return;
        }
        // Stays disabled across both requests, the key fetch and the reset, and is enabled again
        // on any failure.
        mBinding.btNext.setEnabled(false);
        HttpRequestHelper.get(this, new EncryptApi(), new HttpCallback<HttpData<String>>(new GenericTypeHolder<>()) {
            @Override
            public void onSucceed(HttpData<String> result) {
                // A missing or empty key counts as a failure, since the reset needs it.
                if (result == null || TextUtils.isEmpty(result.getData())) {
                    mBinding.btNext.setEnabled(true);
                    ToastHelper.show(R.string.login_failed_retry);
                    return;
                }
                // code and pass read at tap time are used, so edits made during the key fetch are
                // not sent.
                reset(code, pass, result.getData());
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                mBinding.btNext.setEnabled(true);
            }
        });
    }

    public final void reset(String code, String pass, String encryptKey) {
        // The key is sent as is and also goes first in ep's argument, e.g. key "k1" and pass
        // "secret1" pass "k1secret1".
        ResetPwdApi api = new ResetPwdApi().setType(TYPE_RESET).setLoginInfo(account).setLoginType(loginType)
                .setAreaCode(loginType == 3 ? countryCode : null).setCode(code)
                .setEncryptKey(encryptKey).setUserPw(LatM.getInstance().ep(this, encryptKey + pass));
        HttpRequestHelper.post(this, api, new HttpCallback<HttpData<Boolean>>(new GenericTypeHolder<>()) {
            @Override
            public void onSucceed(HttpData<Boolean> result) {
                // The Boolean in the result is not read; any successful response counts as done
                // and closes the screen.
                ToastHelper.show(R.string.reset_pwd_done);
                finish();
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                mBinding.btNext.setEnabled(true);
            }
        });
    }
}
