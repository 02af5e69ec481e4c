/*
 * Lets the user edit their account name and save it to the server. initView reads the current
 * account and user uid from the launching intent and shows a save button in the title bar,
 * starting disabled. The text watcher added in onEvent enables that button only for a non-empty
 * value that differs from the original, and it refreshes the length counter. Saving checks the
 * format locally and then submits UpdateUserNameApi. On a true response the screen returns the new
 * account to the caller with RESULT_OK.
 */
package com.lorbedor.im.mine.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.HttpExceptionHandler;
import com.lorbedor.im.mine.R;
import com.lorbedor.im.mine.api.UpdateUserNameApi;
import com.lorbedor.im.mine.databinding.ActivityModifyAccountBinding;

import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import unnamed.InputValidator;
import unnamed.ToastHelper;

/**
 * des :修改账号页面
 */
public class ModifyAccountActivity extends BaseActivity<ActivityModifyAccountBinding> {

    /**
     * Compared against the edit text to decide whether saving is allowed; set once in initView
     * from the "account" extra.
     */
    public String originalAccount;
    /**
     * Sent with the update request to identify the user; comes from the "userUid" extra and is
     * null if the caller did not supply it.
     */
    public String userUid;

    @Override
    public void initView() {
        setTitle(getString(R.string.mine_modify_account_title));
        originalAccount = getIntent().getStringExtra("account");
        userUid = getIntent().getStringExtra("userUid");
        showRightTv(true);
        mTvRightSubTitle.setBackgroundResource( R.drawable.selector_title_right_btn);
        mTvRightSubTitle.setTextColor(ContextCompat.getColor(this, R.color.text_color_white));
        setRightTvText(getString(R.string.mine_save));
        setRightTvTextSize(14);
        // Starts disabled because the field initially holds the unchanged original value.
        mTvRightSubTitle.setEnabled(false);
        // A missing extra becomes an empty string so the length calls below and the equals check
        // in the watcher always work on a real string.
        if (originalAccount == null) {
            originalAccount = "";
        }
        mBinding.accountEdt.setText(originalAccount);
        mBinding.accountEdt.setSelection(originalAccount.length());
        // The 16-character limit matches the maximum that showInputLength displays.
        mBinding.accountEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        showInputLength(originalAccount.length());
    }

    @Override
    public void onEvent() {
        mBinding.accountEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                boolean enable = false;
                // For example, with original "abc", typing "abcd" enables saving, while going back
                // to "abc" or clearing the field disables it.
                if (editable.length() > 0 && !editable.toString().equals(originalAccount)) {
                    enable = true;
                }
                mTvRightSubTitle.setEnabled(enable);
                showInputLength(editable.length());
            }
        });
        click(mTvRightSubTitle, this::onSaveClicked);
        click(mBinding.accountClearIv, this::onClearClicked);
    }

    private void onSaveClicked(View view) {
        final String content = mBinding.accountEdt.getText().toString();
        // A format error stops here with a toast; only an account that passes InputValidator
        // reaches the server.
        if (InputValidator.isValidAccount(content)) {
            requestUpdateAccount(content);
        } else {
            ToastHelper.showToast(getString(R.string.mine_account_format_error));
        }
    }

    private void onClearClicked(View view){
        mBinding.accountEdt.setText("");
    }

    public final void showInputLength(int curLen){
        mBinding.accountLengthTv.setText(getString(R.string.mine_modify_input_length_template, String.valueOf(curLen), String.valueOf(16)));
    }

    public final void requestUpdateAccount(String account) {
        HttpRequestHelper.submit(this,
                new UpdateUserNameApi()
                        .setUserName(account)
                        .setUserUid(userUid),
                new HttpCallback<HttpData<Boolean>>(new GenericTypeHolder<>()) {
            @Override
            public void onSucceed(HttpData<Boolean> data) {
                // A null or false payload counts as failure and keeps the screen open for another
                // try.
                if (null != data.getData() && data.getData()) {
                    Intent intent = new Intent();
                    // The caller reads the new account back from the "account" extra of the
                    // result.
                    intent.putExtra("account", account);
                    setResult(RESULT_OK, intent);
                    finish();
                }else {
                    ToastHelper.showToast(getString(R.string.common_operate_fail));
                }

            }

            @Override
            public void onFail(Exception e) {
                HttpExceptionHandler.resolveException(e);
            }
        });
    }
}
