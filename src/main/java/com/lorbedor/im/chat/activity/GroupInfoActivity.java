/*
 * Shows a group's name and avatar and lets the user change both. It is launched for result with
 * request code 102 and first displays the name and avatar from the intent extras; loadGroupInfo
 * then fetches the group from SdkManager and replaces them with any non-empty server values. Name
 * edits open GroupNickActivity, whose result comes back in onActivityResult. Avatar edits go from
 * the image picker through AvatarPickCallback, uploadAvatarFile, UploadManager and uploadListener,
 * which then sets the group avatar. The changed flag records a successful edit so that finish can
 * report RESULT_OK to the caller.
 */
package com.lorbedor.im.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.oss.SimpleUploadListener;
import com.lorbedor.base.oss.UploadListener;
import com.lorbedor.base.oss.UploadManager;
import com.lorbedor.base.oss.core.UploadResult;
import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.databinding.ActivityGroupInfoBinding;
import com.lorbedor.imsdk.db.greendao.GroupEntity;

import java.io.File;

import unnamed.ListScrollManager;
import unnamed.SdkManager;
import unnamed.MediaFileUtil;
import unnamed.ErrorCodeMapper;
import unnamed.ResultCallback;
import unnamed.GroupEntityCallback;
import unnamed.ToastHelper;

public class GroupInfoActivity extends BaseActivity<ActivityGroupInfoBinding> {

    public String chatId;
    public String groupName;
    public String groupAvatar;
    /**
     * Set after a successful name or avatar change and read only in finish.
     */
    public boolean changed;
    /**
     * Holds the last entity returned by loadGroupInfo; it stays null until the first successful
     * load.
     */
    public GroupEntity groupEntity;

    @Override
    public void finish() {
        // When nothing changed no result is set, so the caller receives the default
        // RESULT_CANCELED.
        if (changed) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    public static void start(Activity context, String chatId, String groupName, String groupAvatar) {
        Intent intent = new Intent(context, GroupInfoActivity.class);
        intent.putExtra("chatId", chatId);
        intent.putExtra("groupName", groupName);
        intent.putExtra("groupAvatar", groupAvatar);
        context.startActivityForResult(intent, 102);
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.group_info));
        chatId = getIntent().getStringExtra("chatId");
        groupName = getIntent().getStringExtra("groupName");
        groupAvatar = getIntent().getStringExtra("groupAvatar");
        if (!TextUtils.isEmpty(groupName)) {
            mBinding.groupName.setText(groupName);
        }
        if (!TextUtils.isEmpty(groupAvatar)) {
            // The avatar from the extras is shown right away, so the view is not empty while
            // loadGroupInfo runs.
            ListScrollManager.getInstance().load(groupAvatar).circle(true).placeholder(R.mipmap.default_avatar).into(mBinding.groupInfoAvatar);
        }
        loadGroupInfo();
        // UploadManager is a shared singleton, so this registration must stay paired with the
        // unregister in onDestroy; otherwise the manager keeps calling into a destroyed activity.
        UploadManager.getInstance().registerListener(uploadListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // GroupNickActivity.start launches with code 102 and returns the saved name in the
        // "content" extra. changed is set even when that extra is missing or empty.
        if (resultCode == RESULT_OK && requestCode == 102) {
            changed = true;
            // 更新群名
            if (data != null) {
                String content = data.getStringExtra("content");
                if (!TextUtils.isEmpty(content)) {
                    groupName = content;
                    mBinding.groupName.setText(content);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UploadManager.getInstance().unregisterListener(uploadListener);
    }

    @Override
    public void onEvent() {
        click(mIvLeftBack, this::onBackClicked);
        // 修改群头像
        click(mBinding.groupInfoAvatarLayout, this::onAvatarClicked);
        // 修改群名
        click(mBinding.groupInfoNameLayout, this::onNameClicked);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onAvatarClicked(View view) {
        MediaFileUtil.pickImage(this, new AvatarPickCallback(this));
    }

    private void onNameClicked(View view) {
        GroupNickActivity.start(this, chatId, groupName, true);
    }

    // 加载群信息
    public final void loadGroupInfo() {
        showLoadingDialog("");
        SdkManager.getInstance().getGroupInfo(chatId, new GroupEntityCallback() {
            @Override
            public void onResult(GroupEntity data, int code) {
                // The code is ignored, so every onResult is handled like a success and applied
                // whenever the entity is non-null.
                onSuccess(data);
            }

            @Override
            public void onSuccess(GroupEntity data) {
                hideDialog();
                // An empty server name or avatar leaves the value taken from the extras on screen.
                if (data != null) {
                    groupEntity = data;
                    if (!TextUtils.isEmpty(data.getGroupName())) {
                        groupName = data.getGroupName();
                        mBinding.groupName.setText(data.getGroupName());
                    }
                    if (!TextUtils.isEmpty(data.getGroupAvatar())) {
                        groupAvatar = data.getGroupAvatar();
                        ListScrollManager.getInstance().load(data.getGroupAvatar()).circle(true).placeholder(R.mipmap.default_avatar).into(mBinding.groupInfoAvatar);
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                hideDialog();
                ToastHelper.show(ErrorCodeMapper.getInstance().getMessage(code, msg));
            }
        });
    }

    public final void uploadAvatarFile(File file) {
        showLoadingDialog("");
        // The loading dialog stays open until one of uploadListener's onSuccess or onFail paths
        // calls hideDialog.
        UploadManager.getInstance().upload(file.getPath(), 1, file.getName());
    }

    /**
     * On upload success the returned URL is sent to updateGroupAvatar. When the server accepts it,
     * the new avatar is shown, changed is set and the group info is reloaded.
     */
    public UploadListener uploadListener = new SimpleUploadListener() {
        @Override
        public void onSuccess(String path, UploadResult result) {
            // A null upload result is handled like a failed upload and shows the generic error
            // string.
            if (result == null) {
                hideDialog();
                ToastHelper.show(getString(R.string.business_code_99999));
                return;
            }
            SdkManager.getInstance().updateGroupAvatar(chatId, result.getUrl(), new ResultCallback() {
                @Override
                public void onSuccess() {
                    hideDialog();
                    ListScrollManager.getInstance().load(result.getUrl()).circle(true).placeholder(R.mipmap.default_avatar).into(mBinding.groupInfoAvatar);
                    changed = true;
                    // loadGroupInfo opens its own loading dialog and refreshes groupEntity and
                    // groupAvatar from the server.
                    loadGroupInfo();
                }

                @Override
                public void onFail(int code, String msg) {
                    hideDialog();
                    ToastHelper.show(ErrorCodeMapper.getInstance().getMessage(code, msg));
                }
            });
        }

        @Override
        public void onFail(String path, Exception e) {
            hideDialog();
            ToastHelper.show(getString(R.string.business_code_99999));
        }
    };

}
