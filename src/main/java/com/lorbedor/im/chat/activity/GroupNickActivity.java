/*
 * Edits either the group's name or the user's nickname in the group, chosen by the
 * isChangeGroupName extra. initView sets the title and the title-bar save button; in name mode the
 * button stays hidden until the text is non-empty and differs from the original. onEvent fills the
 * input and a length counter shown against 30, and a TextWatcher keeps that counter current. In
 * nickname mode the watcher also strips single quotes. Saving calls SdkManager.updateGroupName or
 * updateGroupNick; on success it returns the saved text as "content" with RESULT_OK and finishes.
 */
package com.lorbedor.im.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.databinding.ActivityGroupNickBinding;

import unnamed.SdkManager;
import unnamed.ErrorCodeMapper;
import unnamed.ResultCallback;
import unnamed.ToastHelper;

public class GroupNickActivity extends BaseActivity<ActivityGroupNickBinding> {

    public boolean changeGroupName = false;
    public String chatId;
    /**
     * Text passed in by the caller; name mode compares the input against it to decide whether to
     * show the save button.
     */
    public String content;

    public static void start(Activity context, String chatId, String content, boolean isChangeGroupName) {
        Intent intent = new Intent(context, GroupNickActivity.class);
        intent.putExtra("chatId", chatId);
        intent.putExtra("content", content);
        intent.putExtra("isChangeGroupName", isChangeGroupName);
        // Code 102 matches the request code that GroupInfoActivity.onActivityResult checks.
        context.startActivityForResult(intent, 102);
    }

    @Override
    public void initView() {
        chatId = getIntent().getStringExtra("chatId");
        content = getIntent().getStringExtra("content");
        changeGroupName = getIntent().getBooleanExtra("isChangeGroupName", false);

        showRightTv(true);
        mTvRightSubTitle.setBackgroundResource(R.drawable.selector_title_right_btn);
        mTvRightSubTitle.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff_ffffff));
        setRightTvText(getString(R.string.menu_save));
        setRightTvTextSize(14);
        mTvRightSubTitle.setEnabled(true);
        if (changeGroupName) {
            setTitle(getString(R.string.group_change_name));
            mBinding.noticeTitle.setText(getString(R.string.group_name_tips));
            // Hidden at first because the input still holds the unchanged name.
            mTvRightSubTitle.setVisibility(View.GONE);
        } else {
            setTitle(getString(R.string.group_nick_title));
        }
    }

    @Override
    public void onEvent() {
        click(mIvLeftBack, this::onBackClicked);
        // 保存 修改后的昵称
        click(mTvRightSubTitle, this::onSaveClicked);
        if (!TextUtils.isEmpty(content) && content.length() > 0) {
            mBinding.nicknameInput.setText(content);
            // 设置当前输入长度
            mBinding.noticeCount.setText(getResources().getString(R.string.group_notice_count, content.length() + "", "30"));
        } else {
            mBinding.noticeCount.setText(getResources().getString(R.string.group_notice_count, "0", "30"));
        }

        // The watcher is added after the prefill above, so that setText does not trigger it.
        mBinding.nicknameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = s.toString();
                int length = content.length();
                if (changeGroupName) {
                    // 新内容 length > 0 且不等于 旧内容的话，显示提交按钮
                    if (length > 0 && !TextUtils.equals(GroupNickActivity.this.content, content)) {
                        mTvRightSubTitle.setVisibility(View.VISIBLE);
                    } else {
                        mTvRightSubTitle.setVisibility(View.GONE);
                    }
                } else {
                    // subSequence(start, start + count) is only the text just inserted. For
                    // example, typing ' after "ab" gives start 2 and count 1, so newInput is "'"
                    // and the field becomes "ab".
                    CharSequence newContent = s.subSequence(start, start + count);
                    String newInput = newContent.toString();
                    if (!TextUtils.isEmpty(newInput) && newInput.contains("'")) {
                        String str = s.toString().replaceAll("'", "");
                        // This setText calls onTextChanged again with quote-free text. That pass
                        // inserts no quote, so the cleanup does not repeat.
                        mBinding.nicknameInput.setText(str);
                        // setText moves the cursor to the start, so it is put back at the end.
                        mBinding.nicknameInput.setSelection(mBinding.nicknameInput.getText().length());
                    }
                }
                mBinding.noticeCount.setText(getResources().getString(R.string.group_notice_count, length + "", "30"));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onSaveClicked(View view) {
        String nickname = mBinding.nicknameInput.getText().toString();
        if (TextUtils.isEmpty(nickname)) {
            // 默认设置成自己的昵称
            nickname = SdkManager.getInstance().getCurrentUser().getNickname();
        }
        saveNickname(nickname);
    }

    public final void saveNickname(final String nickname) {
        // Stops here if the current user's nickname used as the fallback is also empty.
        if (TextUtils.isEmpty(nickname)) {
            return;
        }
        showLoadingDialog("");
        if (changeGroupName) {
            SdkManager.getInstance().updateGroupName(chatId, nickname, new ResultCallback() {
                @Override
                public void onSuccess() {
                    hideDialog();
                    ToastHelper.show(getResources().getString(R.string.save_success));
                    Intent intent = new Intent();
                    // The caller reads this "content" extra; GroupInfoActivity shows it as the new
                    // group name.
                    intent.putExtra("content", nickname);
                    GroupNickActivity.this.setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onFail(int code, String msg) {
                    hideDialog();
                    ToastHelper.show(ErrorCodeMapper.getInstance().getMessage(code, msg));
                }
            });
        } else {
            SdkManager.getInstance().updateGroupNick(chatId, nickname, new ResultCallback() {
                @Override
                public void onSuccess() {
                    hideDialog();
                    ToastHelper.show(getResources().getString(R.string.save_success));
                    Intent intent = new Intent();
                    // The nickname branch returns its text under the same "content" key and result
                    // code as the name branch.
                    intent.putExtra("content", nickname);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onFail(int code, String msg) {
                    hideDialog();
                    ToastHelper.show(ErrorCodeMapper.getInstance().getMessage(code, msg));
                }
            });
        }
    }

}
