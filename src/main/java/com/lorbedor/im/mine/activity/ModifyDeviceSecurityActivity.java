/*
 * Lets the user change a six-character device security code using three fields: the current code,
 * the new code and the new code repeated. Each field's watcher sets its own error tip visible or
 * gone and then calls updateSaveButton. That method enables the completion button only when all
 * three fields are filled and all three tips are gone, so the tip views act as the shared
 * validation state. Submitting first fetches a key from the server, then prefixes it to the
 * current code and the repeated new code. Each result goes through LatM, and both are sent in
 * SecurityCodeUpdateApi; any failure re-enables the button so the user can try again.
 */
package com.lorbedor.im.mine.activity;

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
import com.lorbedor.im.mine.api.SecurityCodeUpdateApi;
import com.lorbedor.im.mine.databinding.ActivityModifyDeviceSecurityCodeBinding;

import unnamed.EditTextWatcher;
import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import unnamed.InputValidator;
import unnamed.SdkManager;
import unnamed.SimpleTextWatcher;
import unnamed.ToastHelper;

/**
 * 修改设备安全码页面
 */
public class ModifyDeviceSecurityActivity extends BaseActivity<ActivityModifyDeviceSecurityCodeBinding> {

    @Override
    public void initView() {
        setTitle(getString(R.string.mine_modify_device_security_code_tips));
        showRightTv(true);
        mTvRightSubTitle.setBackgroundResource(R.drawable.selector_title_right_btn);
        mTvRightSubTitle.setTextColor(ContextCompat.getColor(this, R.color.text_color_white));
        setRightTvText(getString(R.string.mine_complete));
        setRightTvTextSize(14);
        // Stays disabled until updateSaveButton finds every field filled and valid.
        mTvRightSubTitle.setEnabled(false);

        mBinding.edtOriginalCode.setHint(StringUtils.getString(R.string.mine_input_original_device_security_code_tips));
        // Each field is capped at 6 characters, the same length the watchers in onEvent require.
        mBinding.edtOriginalCode.setMaxLength(6);
        // Each field also gets an EditTextWatcher bound to its own EditText, in addition to the
        // validating watcher added in onEvent.
        mBinding.edtOriginalCode.getEditText().addTextChangedListener(new EditTextWatcher(mBinding.edtOriginalCode.getEditText()));

        mBinding.edtNewCode.setHint(StringUtils.getString(R.string.mine_input_new_device_security_code_tips));
        mBinding.edtNewCode.setMaxLength(6);
        mBinding.edtNewCode.getEditText().addTextChangedListener(new EditTextWatcher(mBinding.edtNewCode.getEditText()));

        mBinding.edtAgainNewCode.setHint(StringUtils.getString(R.string.mine_again_input_new_device_security_code_tips));
        mBinding.edtAgainNewCode.setMaxLength(6);
        mBinding.edtAgainNewCode.getEditText().addTextChangedListener(new EditTextWatcher(mBinding.edtAgainNewCode.getEditText()));
    }

    @Override
    public void onEvent() {
        mBinding.edtOriginalCode.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String originalSecurityCode = "";

                if (!TextUtils.isEmpty(s)) {
                    originalSecurityCode = s.toString();
                }
                // A partly typed code such as "123" shows the tip at once; a full-length code
                // still shows it if InputValidator rejects it.
                if (!TextUtils.isEmpty(originalSecurityCode) && originalSecurityCode.length() < 6) {
                    mBinding.tvOriginalTips.setVisibility(View.VISIBLE);
                } else if (!InputValidator.isValidSecurityCode(originalSecurityCode)) {
                    mBinding.tvOriginalTips.setVisibility(View.VISIBLE);
                } else {
                    mBinding.tvOriginalTips.setVisibility(View.GONE);
                }
                // The other two fields are read as they stand, so the button state reflects all
                // three inputs after this edit.
                String securityCode = mBinding.edtNewCode.getEditText().getText().toString();
                String againSecurityCode = mBinding.edtAgainNewCode.getEditText().getText().toString();
                updateSaveButton(originalSecurityCode, securityCode, againSecurityCode);
            }
        });

        mBinding.edtNewCode.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String securityCode = "";

                if (!TextUtils.isEmpty(s)) {
                    securityCode = s.toString();
                }
                if (!TextUtils.isEmpty(securityCode) && securityCode.length() < 6) {
                    mBinding.tvNewTips.setVisibility(View.VISIBLE);
                } else if (!InputValidator.isValidSecurityCode(securityCode)) {
                    mBinding.tvNewTips.setVisibility(View.VISIBLE);
                } else {
                    mBinding.tvNewTips.setVisibility(View.GONE);
                }

                String originalSecurityCode = mBinding.edtOriginalCode.getEditText().getText().toString();
                String againSecurityCode = mBinding.edtAgainNewCode.getEditText().getText().toString();
                // Changing the new code can make an already typed confirmation match or stop
                // matching, so that tip is re-evaluated here too. For example, new "123456" with
                // confirmation "123456" hides it, and deleting a digit from the new code shows it
                // again.
                mBinding.tvAgainNewTips.setVisibility(!TextUtils.isEmpty(againSecurityCode)
                        && !securityCode.equals(againSecurityCode) ? View.VISIBLE : View.GONE);
                updateSaveButton(originalSecurityCode, securityCode, againSecurityCode);
            }
        });

        mBinding.edtAgainNewCode.getEditText().addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String againSecurityCode = "";
                if (!TextUtils.isEmpty(s)) {
                    againSecurityCode = s.toString();
                }
                String securityCode = mBinding.edtNewCode.getEditText().getText().toString();
                // Only compares with the new code while this field is non-empty. Editing the new
                // code later re-runs this check in the new code's watcher.
                if (!TextUtils.isEmpty(againSecurityCode) &&  !securityCode.equals(againSecurityCode)) {
                    mBinding.tvAgainNewTips.setVisibility(View.VISIBLE);
                } else {
                    mBinding.tvAgainNewTips.setVisibility(View.GONE);
                }

                String originalSecurityCode = mBinding.edtOriginalCode.getEditText().getText().toString();
                updateSaveButton(originalSecurityCode, securityCode, againSecurityCode);
            }
        });

        click(mTvRightSubTitle, this::onSubmitClicked);
    }

    /**
     * Reads the tips' visibility rather than validating again, so each caller must update its own
     * tip first. For example, original "12345" keeps its tip visible, and the button stays
     * disabled even when both new fields match.
     */
    public final void updateSaveButton(String originalSecurityCode,
                                   String securityCode, String againSecurityCode) {
        if (!TextUtils.isEmpty(originalSecurityCode) && !TextUtils.isEmpty(securityCode)
                && !TextUtils.isEmpty(againSecurityCode)
                && mBinding.tvOriginalTips.getVisibility() == View.GONE
                && mBinding.tvNewTips.getVisibility() == View.GONE
                && mBinding.tvAgainNewTips.getVisibility() == View.GONE) {
            mTvRightSubTitle.setEnabled(true);
        } else {
            mTvRightSubTitle.setEnabled(false);
        }
    }

    private void onSubmitClicked(View view) {
        // Disabled while the request chain runs so it cannot be submitted twice; every failure
        // path below turns it back on.
        mTvRightSubTitle.setEnabled(false);
        requestEncryptKey();
    }

    public final void requestEncryptKey() {
        final EncryptApi encryptApi = new EncryptApi();
        // The key returned here feeds requestSecurityCodeUpdate; a null body or null key ends the
        // flow and re-enables the button.
        HttpRequestHelper.query(this, encryptApi, new HttpCallback<HttpData<String>>(new GenericTypeHolder<>()) {
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                mTvRightSubTitle.setEnabled(true);
            }

            @Override
            public void onSucceed(HttpData<String> data) {
                if (data == null || data.getData() == null) {
                    mTvRightSubTitle.setEnabled(true);
                    return;
                }
                requestSecurityCodeUpdate(data.getData());
            }
        });
    }

    public final void requestSecurityCodeUpdate(String key) {
        SecurityCodeUpdateApi securityCodeUpdateApi = new SecurityCodeUpdateApi();
        // The uid comes from the SDK configuration, since launch passes no extras to this screen.
        securityCodeUpdateApi.setUserUid(SdkManager.getInstance().getConfig().getUserUid());

        // Each code is prefixed with the server-issued key before encryption
        String originalSecurityCode = mBinding.edtOriginalCode.getPassword();
        String encryptPwd = key + originalSecurityCode;
        String encryptData = LatM.getInstance().ep(this, encryptPwd);

        // The confirmation field supplies the new code. By the time the button is enabled its
        // mismatch tip is gone, so it equals the new-code field.
        String securityCode = mBinding.edtAgainNewCode.getPassword();
        encryptPwd = key + securityCode;
        String newEncryptData = LatM.getInstance().ep(this, encryptPwd);

        // The same key used as the prefix is sent along with both results.
        securityCodeUpdateApi.setEncryptKey(key)
                .setOriginalSecurityCode(encryptData)
                .setSecurityCode(newEncryptData);
        HttpRequestHelper.submit(this, securityCodeUpdateApi, new HttpCallback<HttpData<Boolean>>(new GenericTypeHolder<>()) {
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                mTvRightSubTitle.setEnabled(true);
            }

            @Override
            public void onSucceed(HttpData<Boolean> data) {
                // Only a true payload finishes the screen; otherwise the user can retry.
                if (data == null || !Boolean.TRUE.equals(data.getData())) {
                    mTvRightSubTitle.setEnabled(true);
                    return;
                }
                // On success a toast is shown and the screen closes without setting a result.
                ToastHelper.showToastRes(R.string.mine_change_pwd_success);
                finish();
            }
        });
    }

    /**
     * Starts the screen with no extras; all its input is typed by the user or read from the SDK
     * configuration.
     */
    public static void launch(Context context) {
        final Intent intent = new Intent(context, ModifyDeviceSecurityActivity.class);
        context.startActivity(intent);
    }
}
