/*
 * Takes a new login password twice and submits it for userId. Input filters cap each entry at 16
 * characters and apply NoSpecialCharFilter, while checkPasswords enforces the minimum length and
 * the match on submit. Submitting fetches a key from EncryptApi, then posts ep(key + password)
 * with that key through UpdatePwdApi and closes on a true answer. With unBack the back arrow is
 * hidden and does nothing.
 */
package com.lorbedor.im.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.doo.lat.LatM;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.HttpExceptionHandler;
import com.lorbedor.base.http.api.EncryptApi;
import com.lorbedor.im.mine.R;
import com.lorbedor.im.mine.api.UpdatePwdApi;
import com.lorbedor.im.mine.databinding.ActivityNewPwdBinding;

import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import unnamed.NoSpecialCharFilter;
import unnamed.ToastHelper;

/**
 * Sets a new login password: typed twice, the two must match (6 to 16 characters), then sent as
 * ep(key + password) with a fresh key. With "unBack" the user cannot leave before it is set.
 */
public class NewPwdActivity extends BaseActivity<ActivityNewPwdBinding> {

    /**
     * Lower bound checked by checkPasswords; the upper bound of 16 comes from the input filter.
     */
    public static final int MIN_LENGTH = 6;

    public String userId;
    public boolean unBack = false;

    public static void start(Context context, String userId, boolean unBack) {
        Intent intent = new Intent(context, NewPwdActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("unBack", unBack);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        userId = getIntent().getStringExtra("userId");
        unBack = getIntent().getBooleanExtra("unBack", false);
        setTitle(getString(R.string.mine_new_pwd_title));
        // INVISIBLE keeps the arrow's space in the title bar while hiding it.
        if (unBack) {
            mIvLeftBack.setVisibility(View.INVISIBLE);
        }
        showRightTv(true);
        mTvRightSubTitle.setBackgroundResource(R.drawable.selector_title_right_btn);
        setRightTvText(getString(R.string.mine_complete));
        setRightTvTextSize(14);

        // One filter array serves both fields; since LengthFilter already caps the length at 16,
        // checkPasswords only checks the lower bound.
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(16), new NoSpecialCharFilter()};
        mBinding.newPwdEdt.setHint(getString(R.string.mine_new_pwd_hint));
        mBinding.newPwdEdt.getEditText().setFilters(filters);
        mBinding.againPwdEdt.setHint(getString(R.string.mine_new_pwd_again_hint));
        mBinding.againPwdEdt.getEditText().setFilters(filters);
        updateDoneButton();
    }

    @Override
    public boolean onHandleOnBackPressed() {
        // Returns true only with unBack, the same flag that hides the back arrow and makes its
        // click do nothing.
        return unBack;
    }

    @Override
    public void onEvent() {
        click(mIvLeftBack, v -> {
            if (!unBack) {
                finish();
            }
        });
        click(mTvRightSubTitle, this::onDoneClick);
        mBinding.newPwdEdt.setInputChangeListener(s -> updateDoneButton());
        mBinding.againPwdEdt.setInputChangeListener(s -> updateDoneButton());
    }

    public final void updateDoneButton() {
        // Only non-empty entries are required here; length and match are checked when the button
        // is tapped.
        boolean enabled = !TextUtils.isEmpty(mBinding.newPwdEdt.getPassword())
                && !TextUtils.isEmpty(mBinding.againPwdEdt.getPassword());
        mTvRightSubTitle.setEnabled(enabled);
        mTvRightSubTitle.setTextColor(ContextCompat.getColor(this,
                enabled ? R.color.color_ffffff_ffffff : R.color.color_ffffff_666666));
    }

    /** Null when the two entries are fine, otherwise the tip to show. */
    public static Integer checkPasswords(String password, String again) {
        // For "abc12" (5 characters) the length tip is returned; for "abcdef" against "abcdeg" the
        // mismatch tip; a null first entry gives the length tip, and a null second one fails
        // equals and gives the mismatch tip.
        if (password == null || password.length() < MIN_LENGTH) {
            return R.string.mine_new_pwd_rule_tips;
        }
        if (!password.equals(again)) {
            return R.string.mine_wallet_set_pay_psd_inconsistent;
        }
        return null;
    }

    private void onDoneClick(View view) {
        String password = mBinding.newPwdEdt.getPassword();
        Integer error = checkPasswords(password, mBinding.againPwdEdt.getPassword());
        if (error != null) {
            ToastHelper.show(error);
            return;
        }
        // The button stays disabled while the two requests run, and each failure path enables it
        // again.
        mTvRightSubTitle.setEnabled(false);
        HttpRequestHelper.get(this, new EncryptApi(), new HttpCallback<HttpData<String>>(new GenericTypeHolder<>()) {
            @Override
            public void onFail(Exception e) {
                HttpExceptionHandler.resolveException(e);
                mTvRightSubTitle.setEnabled(true);
            }

            @Override
            public void onSucceed(HttpData<String> data) {
                // With no key in the answer, the button comes back and no toast is shown here.
                if (data == null || TextUtils.isEmpty(data.getData())) {
                    mTvRightSubTitle.setEnabled(true);
                    return;
                }
                submit(password, data.getData());
            }
        });
    }

    public final void submit(String password, String encryptKey) {
        // ep runs over the key followed by the password, joined as strings; the same key goes
        // along as encryptKey.
        String lat = LatM.getInstance().ep(this, encryptKey + password);
        HttpRequestHelper.post(this,
                new UpdatePwdApi().setUserUid(userId).setPassword(lat).setEncryptKey(encryptKey),
                new HttpCallback<HttpData<Boolean>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onFail(Exception e) {
                        HttpExceptionHandler.resolveException(e);
                        mTvRightSubTitle.setEnabled(true);
                    }

                    @Override
                    public void onSucceed(HttpData<Boolean> data) {
                        // Only a true answer closes the screen; false or null data re-enables the
                        // button and shows a general failure toast.
                        if (data.getData() != null && data.getData()) {
                            ToastHelper.show(R.string.mine_change_pwd_success);
                            finish();
                        } else {
                            mTvRightSubTitle.setEnabled(true);
                            ToastHelper.show(R.string.common_operate_fail);
                        }
                    }
                });
    }
}
