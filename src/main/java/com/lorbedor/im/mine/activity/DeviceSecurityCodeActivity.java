/*
 * Sets the device security code: the user types the same code twice, the entries are checked on
 * the screen, and it is saved in two requests. The save button stays disabled until the first
 * entry is a valid code and the second is not empty, and a mismatch is only found on save. Saving
 * first fetches a key from EncryptApi, then sends the code sealed with that key through
 * SecurityCodeSaveApi for the SDK's user uid, and closes with RESULT_OK when the server answers
 * true.
 */
package com.lorbedor.im.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.doo.lat.LatM;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.api.EncryptApi;
import com.lorbedor.im.mine.R;
import com.lorbedor.im.mine.api.SecurityCodeSaveApi;
import com.lorbedor.im.mine.databinding.ActivityDeviceSecurityCodeBinding;

import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import unnamed.InputValidator;
import unnamed.SdkManager;
import unnamed.ToastHelper;

/**
 * Sets the device security code for the first time: six digits typed twice. The code is sent as
 * ep(key + code) with a fresh key; on success the caller gets RESULT_OK.
 */
public class DeviceSecurityCodeActivity extends BaseActivity<ActivityDeviceSecurityCodeBinding> {

    public static Intent createIntent(Context context) {
        return new Intent(context, DeviceSecurityCodeActivity.class);
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.mine_device_security_code_title));
        showRightTv(true);
        mTvRightSubTitle.setBackgroundResource(R.drawable.selector_title_right_btn);
        setRightTvText(getString(R.string.mine_save));
        setRightTvTextSize(14);
        mBinding.edtNewCode.setMaxLength(6);
        mBinding.edtNewCode.setHint(getString(R.string.mine_input_new_device_security_code_tips));
        mBinding.edtAgainNewCode.setMaxLength(6);
        mBinding.edtAgainNewCode.setHint(getString(R.string.mine_again_input_new_device_security_code_tips));
        updateSaveButton();
    }

    @Override
    public void onEvent() {
        mBinding.edtNewCode.setInputChangeListener(s -> {
            // The first entry's tip shows only while it holds text that isValidSecurityCode
            // rejects; an empty field hides it.
            mBinding.tvNewTips.setVisibility(!TextUtils.isEmpty(s) && !InputValidator.isValidSecurityCode(s) ? View.VISIBLE : View.GONE);
            updateSaveButton();
        });
        mBinding.edtAgainNewCode.setInputChangeListener(s -> {
            // Editing the second entry hides its mismatch tip until the next save.
            mBinding.tvAgainNewTips.setVisibility(View.GONE);
            updateSaveButton();
        });
        click(mTvRightSubTitle, this::onSaveClick);
    }

    public final void updateSaveButton() {
        // The second entry only has to be non-empty here; whether it matches the first is checked
        // in onSaveClick.
        boolean enabled = InputValidator.isValidSecurityCode(mBinding.edtNewCode.getPassword())
                && !TextUtils.isEmpty(mBinding.edtAgainNewCode.getPassword());
        mTvRightSubTitle.setEnabled(enabled);
        mTvRightSubTitle.setTextColor(ContextCompat.getColor(this,
                enabled ? R.color.color_ffffff_ffffff : R.color.color_ffffff_666666));
    }

    private void onSaveClick(View view) {
        String code = mBinding.edtNewCode.getPassword();
        // Validity and the match are checked again on save; each failure shows the tip under its
        // own field and sends nothing.
        if (!InputValidator.isValidSecurityCode(code)) {
            mBinding.tvNewTips.setVisibility(View.VISIBLE);
            return;
        }
        if (!code.equals(mBinding.edtAgainNewCode.getPassword())) {
            mBinding.tvAgainNewTips.setVisibility(View.VISIBLE);
            return;
        }
        // The button stays disabled while the two requests run, so one tap saves once, and every
        // failure path enables it again.
        mTvRightSubTitle.setEnabled(false);
        HttpRequestHelper.get(this, new EncryptApi(), new HttpCallback<HttpData<String>>(new GenericTypeHolder<>()) {
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                mTvRightSubTitle.setEnabled(true);
            }

            @Override
            public void onSucceed(HttpData<String> data) {
                // With no key in the answer, the button comes back and no toast is shown here.
                if (data == null || TextUtils.isEmpty(data.getData())) {
                    mTvRightSubTitle.setEnabled(true);
                    return;
                }
                save(code, data.getData());
            }
        });
    }

    /**
     * The key itself goes as encryptKey, and the code field holds ep applied to the key followed
     * by the code, joined as strings, so both requests must use the same key.
     */
    public final void save(String code, String encryptKey) {
        SecurityCodeSaveApi api = new SecurityCodeSaveApi()
                .setUserUid(SdkManager.getInstance().getConfig().getUserUid())
                .setEncryptKey(encryptKey)
                .setSecurityCode(LatM.getInstance().ep(this, encryptKey + code));
        HttpRequestHelper.request(this, api, new HttpCallback<HttpData<Boolean>>(new GenericTypeHolder<>()) {
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                mTvRightSubTitle.setEnabled(true);
            }

            @Override
            public void onSucceed(HttpData<Boolean> result) {
                // Only a true answer counts as saved; false or null data re-enables the button and
                // shows a general failure toast.
                if (result.getData() != null && result.getData()) {
                    ToastHelper.showToast(R.string.mine_device_security_code_set_success);
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    mTvRightSubTitle.setEnabled(true);
                    ToastHelper.showToast(R.string.common_operate_fail);
                }
            }
        });
    }
}
