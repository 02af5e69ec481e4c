/*
 * Turns off the device security code after the user proves who they are. Each submit first fetches
 * a fresh encryption key, then sends the secret combined with that key through LatM. The first
 * three request failures accept the six-character device code. After the third failure the screen
 * switches to the login password field, up to 16 characters, and from then on sends the password
 * instead. On success it returns RESULT_OK to the caller and closes.
 */
package com.lorbedor.im.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.StringUtils;
import com.doo.lat.LatM;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.api.EncryptApi;
import com.lorbedor.im.mine.R;
import com.lorbedor.im.mine.api.SecurityCodeCloseApi;
import com.lorbedor.im.mine.databinding.ActivityCloseDeviceSecurityCodeBinding;

import unnamed.EditTextWatcher;
import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import unnamed.InputValidator;
import unnamed.SdkManager;
import unnamed.SimpleTextWatcher;
import unnamed.ToastHelper;

public class CloseDeviceSecurityCodeActivity extends BaseActivity<ActivityCloseDeviceSecurityCodeBinding> {

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, CloseDeviceSecurityCodeActivity.class);
        return intent;
    }

    /**
     * Number of failed close requests allowed before the device code is replaced by the login
     * password.
     */
    private final int maxAttempts = 3;

    /**
     * Counts only failed close requests; failed key fetches and answers that are not true do not
     * count. It only grows, so once it reaches maxAttempts the password path stays active.
     */
    private int failCount = 0;

    @Override
    public void initView() {
        setTitle(getString(R.string.mine_close_device_security_code_tips));
        // The right title button works as the submit button and starts disabled until a field has
        // text.
        showRightTv(true);
        mTvRightSubTitle.setBackgroundResource(R.drawable.selector_title_right_btn);
        mTvRightSubTitle.setTextColor(ContextCompat.getColor(this, R.color.text_color_white));
        setRightTvText(getString(R.string.mine_complete));
        setRightTvTextSize(14);
        mTvRightSubTitle.setEnabled(false);

        mBinding.edtCode.setHint(StringUtils.getString(R.string.mine_input_device_security_code_tips));
        mBinding.edtCode.setMaxLength(6);
        mBinding.edtCode.getEditText().addTextChangedListener(new EditTextWatcher(mBinding.edtCode.getEditText()));

        mBinding.edtLoginCode.setHint(StringUtils.getString(R.string.mine_input_login_pwd));
        mBinding.edtLoginCode.setMaxLength(16);
        mBinding.edtLoginCode.getEditText().addTextChangedListener(new EditTextWatcher(mBinding.edtLoginCode.getEditText()));
    }

    @Override
    public void onEvent() {
        // Each watcher enables the button from its own field only, so the field edited last
        // decides the state. Typing in the code field enables it even while the password field is
        // empty.
        mBinding.edtCode.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mTvRightSubTitle.setEnabled(!TextUtils.isEmpty(s));
            }
        });

        mBinding.edtLoginCode.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mTvRightSubTitle.setEnabled(!TextUtils.isEmpty(s));
            }
        });

        click(mTvRightSubTitle, v -> onSubmit(v));
    }

    private void onSubmit(View view) {
        // In password mode only emptiness is checked; the device code rule applies just in code
        // mode.
        if (failCount >= maxAttempts) {
            String password = mBinding.edtLoginCode.getPassword();
            if (TextUtils.isEmpty(password)) {
                ToastHelper.showToast(StringUtils.getString(R.string.mine_input_login_pwd));
                return;
            }
        } else {
            String deviceCode = mBinding.edtCode.getPassword();
            if (TextUtils.isEmpty(deviceCode) || !InputValidator.isValid(deviceCode)) {
                ToastHelper.showToast(StringUtils.getString(R.string.mine_input_device_security_code_rule_tips));
                return;
            }
        }

        // The button stays disabled across both chained requests to stop duplicate submits; every
        // failure path enables it again.
        mTvRightSubTitle.setEnabled(false);
        //先拿密钥
        requestEncryptKey();
    }


    private void submitClose(String encryptKey) {
        SecurityCodeCloseApi api = new SecurityCodeCloseApi();
        api.setUserUid(SdkManager.getInstance().getConfig().getUserUid());
        api.setEncryptKey(encryptKey);

        // Uses the same failCount test as onSubmit, so the field that was validated is the one
        // sent. The key is prepended to the secret before ep, e.g. key "K" and code "123456"
        // encrypt "K123456", and the same key also travels in its own field.
        if (failCount >= maxAttempts) {
            String password = mBinding.edtLoginCode.getPassword();
            String s = LatM.getInstance().ep(this, encryptKey + password);
            api.setPassword(s);
        } else {
            String deviceCode = mBinding.edtCode.getPassword();
            String s = LatM.getInstance().ep(this, encryptKey + deviceCode);
            api.setOriginalSecurityCode(s);
        }

        HttpRequestHelper.request(this, api, new HttpCallback<HttpData<Boolean>>(new GenericTypeHolder<>()) {
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                mTvRightSubTitle.setEnabled(true);
                // Only at exactly three failures are the code field cleared and hidden and the
                // empty password field shown; later failures keep counting without repeating the
                // switch.
                failCount++;
                if (failCount == maxAttempts) {
                    ToastHelper.showToast(R.string.mine_code_fail_three_tips);
                    mBinding.edtCode.getEditText().setText("");
                    mBinding.llDeviceCode.setVisibility(View.GONE);
                    mBinding.llLoginCode.setVisibility(View.VISIBLE);
                    mBinding.edtLoginCode.getEditText().setText("");
                }
            }

            @Override
            public void onSucceed(HttpData<Boolean> result) {
                // A null response or data that is not true re-enables the button but is not
                // counted as a failure.
                if (result == null || !Boolean.TRUE.equals(result.getData())) {
                    mTvRightSubTitle.setEnabled(true);
                    return;
                }
                ToastHelper.showToast(R.string.mine_close_success_tips);
                // Signals success with RESULT_OK and no data.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    /**
     * 请求加密密钥
     */
    private void requestEncryptKey() {
        // A new key is fetched for every submit, and submitClose runs only after it arrives.
        EncryptApi api = new EncryptApi();
        HttpRequestHelper.fetch(this, api, new HttpCallback<HttpData<String>>(new GenericTypeHolder<>()) {
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                mTvRightSubTitle.setEnabled(true);
            }

            @Override
            public void onSucceed(HttpData<String> result) {
                // A response with no key re-enables the button and sends nothing.
                if (result != null && result.getData() != null) {
                    String encryptKey = result.getData();
                    submitClose(encryptKey);
                } else {
                    mTvRightSubTitle.setEnabled(true);
                }
            }
        });
    }
}
