/*
 * Lets the user confirm their current password before setting a new one. Typing enables the Next
 * button in the title bar, and a click runs two requests in sequence. requestEncryptKey fetches a
 * key from EncryptApi, and its success callback hands that key to verifyPassword. verifyPassword
 * posts a transformed password to CheckPwdApi and opens NewPwdActivity only when the server
 * answers true. The unBack extra, set by start, decides whether the user may leave this screen
 * without finishing the check.
 */
package com.lorbedor.im.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.doo.lat.LatM;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.HttpExceptionHandler;
import com.lorbedor.base.http.api.CheckPwdApi;
import com.lorbedor.base.http.api.EncryptApi;
import com.lorbedor.im.mine.R;
import com.lorbedor.im.mine.databinding.ActivityOriginPwdBinding;

import unnamed.EditTextWatcher;
import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import unnamed.NoSpecialCharFilter;
import unnamed.ToastHelper;

public class OriginPwdActivity extends BaseActivity<ActivityOriginPwdBinding> {

    public String userId;
    public boolean unBack = false;

    @Override
    public void initView() {
        userId = getIntent().getStringExtra("userId");
        // When true, the back arrow is hidden, arrow clicks are ignored and onHandleOnBackPressed
        // returns true, so the screen is set up to force the password flow.
        unBack = getIntent().getBooleanExtra("unBack", false);
        setTitle(getString(R.string.mine_origin_pwd_title));
        if (unBack) {
            mIvLeftBack.setVisibility(View.INVISIBLE);
        }
        showRightTv(true);
        mTvRightSubTitle.setBackgroundResource(R.drawable.selector_title_right_btn);
        mTvRightSubTitle.setTextColor(ContextCompat.getColor(this, R.color.text_color_white));
        setRightTvText(getString(R.string.mine_next));
        setRightTvTextSize(14);
        // Next starts disabled and is only enabled by onInputChanged once the field holds text.
        mTvRightSubTitle.setEnabled(false);

        mBinding.originPwdEdt.setFollowInput(true);
        mBinding.originPwdEdt.showClear(false);
        mBinding.originPwdEdt.setHint(getString(R.string.mine_origin_pwd_hint));

        // 设置密码输入框的最大长度为16
        InputFilter[] inputFilters = new InputFilter[]{
                new InputFilter.LengthFilter(16),
                new NoSpecialCharFilter()
        };
        // setFilters replaces the whole filter array, so both the 16-character limit and
        // NoSpecialCharFilter are applied together here.
        mBinding.originPwdEdt.getEditText().setFilters(inputFilters);
        // Applies the disabled colour so the initial look matches the disabled state set above.
        updateNextButtonColor();
    }

    @Override
    public boolean onHandleOnBackPressed() {
        return unBack;
    }

    @Override
    public void onEvent() {
        click(mIvLeftBack, this::onLeftBackClick);
        click(mTvRightSubTitle, this::onNextClick);
        mBinding.originPwdEdt.setInputChangeListener(this::onInputChanged);

        EditText editText = mBinding.originPwdEdt.getEditText();
        if (editText != null) {
            editText.addTextChangedListener(new EditTextWatcher(editText));
        }
    }

    private void onInputChanged(String s) {
        // An empty string, for example after deleting the last character, disables Next again.
        mTvRightSubTitle.setEnabled(!TextUtils.isEmpty(s));
        updateNextButtonColor();
    }

    public final void updateNextButtonColor() {
        if (mTvRightSubTitle.isEnabled()) {
            mTvRightSubTitle.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff_ffffff));
        } else {
            mTvRightSubTitle.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff_666666));
        }
    }

    private void onLeftBackClick(View view) {
        if (unBack) {
            return;
        }
        finish();
    }

    private void onNextClick(View view) {
        String password = mBinding.originPwdEdt.getPassword();
        requestEncryptKey(password);
    }

    /**
     * The encryptKey is prepended to the password before LatM's ep runs. The same key is also sent
     * in plain, together with userId, so the server can pair the request with the key it issued.
     */
    public final void verifyPassword(String password, String encryptKey) {
        String lat = LatM.getInstance().ep(this, encryptKey + password);
        HttpRequestHelper.post(this,
                new CheckPwdApi().setEncryptKey(encryptKey)
                        .setPassword(lat)
                        .setUserUid(userId),
                new HttpCallback<HttpData<Boolean>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onFail(Exception e) {
                        HttpExceptionHandler.resolveException(e);
                    }

                    @Override
                    public void onSucceed(HttpData<Boolean> data) {
                        // A null result and false are both treated as a wrong password.
                        if (data.getData() != null && data.getData()) {
                            NewPwdActivity.start(OriginPwdActivity.this, userId, unBack);
                            // Finishing removes this page from the back stack, so backing out of
                            // NewPwdActivity does not return to the check. unBack is forwarded so
                            // the restriction carries over.
                            OriginPwdActivity.this.finish();
                        } else {
                            ToastHelper.show(R.string.mine_origin_pwd_error);
                        }
                    }
                });
    }

    /**
     * Only onSucceed is overridden, so a failed key request never reaches verifyPassword and is
     * left to HttpCallback's default handling.
     */
    public final void requestEncryptKey(final String password) {
        HttpRequestHelper.get(this,
                new EncryptApi(),
                new HttpCallback<HttpData<String>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        verifyPassword(password, data.getData());
                    }
                });
    }

    public static void start(Context context, String userId, boolean unBack) {
        Intent intent = new Intent(context, OriginPwdActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("unBack", unBack);
        context.startActivity(intent);
    }

}
