/*
 * Lets the user edit their nickname and save it to the server. createIntent packs the current
 * nickname and user uid, which initView reads back. The text watcher strips single quotes from the
 * text and enables the save button only for a non-empty value that differs from the original. It
 * also updates the length counter. Saving submits UpdateNicknameApi without further local checks,
 * and a true response returns the new nickname to the caller with RESULT_OK.
 */
package com.lorbedor.im.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.HttpExceptionHandler;
import com.lorbedor.im.mine.R;
import com.lorbedor.im.mine.api.UpdateNicknameApi;
import com.lorbedor.im.mine.databinding.ActivityModifyNicknameBinding;

import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import unnamed.ToastHelper;

public class ModifyNicknameActivity extends BaseActivity<ActivityModifyNicknameBinding> {

    /**
     * The extra keys written here must match the ones initView reads.
     */
    public static Intent createIntent(Context context, String nickname, String userUid){
        Intent intent = new Intent(context, ModifyNicknameActivity.class);
        intent.putExtra("nickname", nickname);
        intent.putExtra("userUid", userUid);
        return intent;
    }

    public String originalNickname;
    public String userUid;

    @Override
    public void initView() {
        setTitle(getString(R.string.mine_modify_nickname_title));
        originalNickname = getIntent().getStringExtra("nickname");
        userUid = getIntent().getStringExtra("userUid");
        showRightTv(true);
        mTvRightSubTitle.setBackgroundResource( R.drawable.selector_title_right_btn);
        // The color is chosen from the button's state at this point, before it is disabled a few
        // steps below.
        if (mTvRightSubTitle.isEnabled()) {
            mTvRightSubTitle.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff_ffffff));
        } else {
            mTvRightSubTitle.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff_666666));
        }
        setRightTvText(getString(R.string.mine_save));
        setRightTvTextSize(14);
        mTvRightSubTitle.setEnabled(false);
        mBinding.nicknameEdt.setText(originalNickname);
        // A null extra skips the cursor placement and the counter update.
        if (originalNickname != null) {
            mBinding.nicknameEdt.setSelection(originalNickname.length());
            showInputLength(originalNickname.length());
        }
        // Set after the initial text, so the 30-character limit governs later edits; 30 is also
        // the maximum showInputLength displays.
        mBinding.nicknameEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
    }

    @Override
    public void onEvent() {
        mBinding.nicknameEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Single quotes are not allowed in nicknames; strip them from inserted text
                String subSequence = s.subSequence(start, start + count).toString();
                // Only the newly inserted range is checked. For example, typing ' after "ab" gives
                // "ab'", so the field is reset to "ab" and the cursor moves to the end.
                if (!TextUtils.isEmpty(subSequence)) {
                    if (subSequence.contains("'")) {
                        String nickName = s.toString().replaceAll("'", "");
                        mBinding.nicknameEdt.setText(nickName);
                        mBinding.nicknameEdt.setSelection(mBinding.nicknameEdt.getText().length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Removes any quote still present by replacing the whole editable content, and the
                // replaced content is what the checks below use.
                if (editable.toString().contains("'")) {
                    String nickname = editable.toString().replaceAll("'", "");
                    editable = editable.replace(0, editable.length(), nickname);
                }
                boolean enable = false;
                // For example, with original "Tom", the text "Tom" or an empty field disables
                // saving, while "Tommy" enables it.
                if (editable.length() > 0 && !editable.toString().equals(originalNickname)) {
                    enable = true;
                }
                mTvRightSubTitle.setEnabled(enable);
                showInputLength(editable.length());
            }
        });

        click(mTvRightSubTitle, this::onSaveClicked);
        click(mBinding.nicknameClearIv, this::onClearClicked);
    }

    public final void showInputLength(int curLen){
        mBinding.nicknameLengthTv.setText(getString(R.string.mine_modify_input_length_template, String.valueOf(curLen), String.valueOf(30)));
    }

    /**
     * No format check runs here, unlike the account screen; whatever the watcher allowed is sent.
     */
    private void onSaveClicked(View view) {
        final String content = mBinding.nicknameEdt.getText().toString();
        requestUpdateNickname(content);
    }

    private void onClearClicked(View view) {
        mBinding.nicknameEdt.setText("");
    }

    public final void requestUpdateNickname(String nickname) {
        HttpRequestHelper.submit(this,
                new UpdateNicknameApi()
                        .setNickname(nickname)
                        .setUserUid(userUid),
                new HttpCallback<HttpData<Boolean>>(new GenericTypeHolder<>()) {
            @Override
            public void onSucceed(HttpData<Boolean> data) {
                // A null or false payload shows a generic failure toast and keeps the screen open.
                if (null != data.getData() &&  data.getData()) {
                    Intent intent = new Intent();
                    // Callers read the saved nickname from the "nickName" extra of the result.
                    intent.putExtra("nickName", nickname);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastHelper.showToast(getString(R.string.common_operate_fail));
                }

            }

            @Override
            public void onFail(Exception e) {
                // Request failures go to the shared handler, and the screen stays as it is.
                HttpExceptionHandler.resolveException(e);
            }
        });
    }
}
