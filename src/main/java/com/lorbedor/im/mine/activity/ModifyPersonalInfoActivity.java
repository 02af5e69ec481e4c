/*
 * Shows and edits the signed-in user's avatar, nickname and account name from one UserInfo object.
 * Each row starts its editor through a result launcher. A returned nickname or account name is
 * saved at once, while a picked avatar is first uploaded through the shared UploadManager and then
 * set with UpdateAvatarApi. Every saved change goes through saveUserInfo, which updates the cached
 * user info, the SDK and the "updateUserInfo" bus, then redraws. The upload listener is registered
 * in initView and removed in onDestroy.
 */
package com.lorbedor.im.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.HttpExceptionHandler;
import com.lorbedor.base.http.api.UserInfoApi;
import com.lorbedor.base.oss.OssUploadType;
import com.lorbedor.base.oss.UploadListener;
import com.lorbedor.base.oss.UploadManager;
import com.lorbedor.base.oss.core.UploadResult;
import com.lorbedor.im.mine.R;
import com.lorbedor.im.mine.api.UpdateAvatarApi;
import com.lorbedor.im.mine.databinding.ActivityModifyPersonalInfoBinding;

import unnamed.AppConfig;
import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import unnamed.ListScrollManager;
import unnamed.LiveDataBus;
import unnamed.SdkManager;
import unnamed.ToastHelper;

/**
 * The signed-in user's personal info: avatar, nickname and account name. Each row opens its
 * editor (avatar preview and pick, nickname, account); a changed value is kept in the cached
 * user info, handed to the SDK and announced on "updateUserInfo" so the mine tab shows it.
 */
public class ModifyPersonalInfoActivity extends BaseActivity<ActivityModifyPersonalInfoBinding> {

    /**
     * Taken from the extra, or else from the cache; edits are made on this object before
     * saveUserInfo stores it.
     */
    private UserInfoApi.UserInfo userInfo;
    /**
     * Passed to the nickname and account editors and to the avatar update request.
     */
    private String userUid;
    /** Tag of this screen's avatar upload, to pick its answer out of the uploader's listeners. */
    private String uploadTag;

    public static void start(Context context, UserInfoApi.UserInfo userInfo, String userUid) {
        Intent intent = new Intent(context, ModifyPersonalInfoActivity.class);
        intent.putExtra("userInfo", userInfo);
        intent.putExtra("userUid", userUid);
        context.startActivity(intent);
    }

    /**
     * The launchers are created as fields so they are registered before the activity starts, as
     * registerForActivityResult requires.
     */
    private final ActivityResultLauncher<Intent> avatarLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onAvatarPicked);

    private final ActivityResultLauncher<Intent> nicknameLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    // ModifyNicknameActivity answers under "nickName".
                    String nickname = result.getData().getStringExtra("nickName");
                    userInfo.setNickname(nickname);
                    saveUserInfo();
                }
            });

    /**
     * The account editor answers under "account", the same key it is started with.
     */
    private final ActivityResultLauncher<Intent> accountLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    userInfo.setUserName(result.getData().getStringExtra("account"));
                    saveUserInfo();
                }
            });

    /**
     * UploadManager is one shared instance, so each callback acts only when its flag matches this
     * screen's current uploadTag.
     */
    private final UploadListener uploadListener = new UploadListener() {
        @Override
        public void onStop(String flag) {
            if (TextUtils.equals(flag, uploadTag)) {
                hideDialog();
            }
        }

        @Override
        public void onFail(String flag, Exception e) {
            if (TextUtils.equals(flag, uploadTag)) {
                hideDialog();
                ToastHelper.showToast(R.string.mine_personal_avatar_failed);
            }
        }

        @Override
        public void onSuccess(String flag, UploadResult result) {
            if (TextUtils.equals(flag, uploadTag)) {
                // The loading dialog stays open through the server step; updateAvatar hides it
                // when that answers.
                updateAvatar(result.getUrl());
            }
        }

        @Override
        public void onProgress(String flag, long current, long max) {
        }
    };

    @Override
    public void initView() {
        setTitle(getString(R.string.mine_personal_info_title));
        userInfo = (UserInfoApi.UserInfo) getIntent().getSerializableExtra("userInfo");
        userUid = getIntent().getStringExtra("userUid");
        if (userInfo == null) {
            userInfo = AppConfig.getInstance().getUserInfo();
        }
        // With neither an extra nor a cached copy the screen closes before drawing anything.
        if (userInfo == null) {
            finish();
            return;
        }
        showUserInfo();
        UploadManager.getInstance().registerListener(uploadListener);
    }

    @Override
    public void onEvent() {
        click(mBinding.personalAvatarLl, v -> avatarLauncher.launch(
                AvatarPreviewActivity.createIntent(this, userInfo.getAvatar())));
        click(mBinding.personalNicknameLl, v -> nicknameLauncher.launch(
                ModifyNicknameActivity.createIntent(this, userInfo.getNickname(), userUid)));
        click(mBinding.personalAccountLl, v -> accountLauncher.launch(new Intent(this, ModifyAccountActivity.class)
                .putExtra("account", userInfo.getUserName())
                .putExtra("userUid", userUid)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UploadManager.getInstance().unregisterListener(uploadListener);
    }

    private void showUserInfo() {
        ListScrollManager.getInstance().load(userInfo.getAvatar())
                .placeholder(R.mipmap.default_avatar)
                .error(R.mipmap.default_avatar)
                .into(mBinding.personalAvatarIv);
        mBinding.personalNicknameTv.setText(userInfo.getNickname());
        mBinding.personalAccountTv.setText(userInfo.getUserName());
    }

    /** The preview screen answers with the picked (compressed) image's path under "avatar": it is uploaded first. */
    private void onAvatarPicked(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
            return;
        }
        String path = result.getData().getStringExtra("avatar");
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The time in milliseconds makes each upload's tag new, so a late answer for an earlier
        // upload no longer matches.
        uploadTag = "avatar_" + System.currentTimeMillis();
        // The dialog stays until the upload stops or fails, or the avatar request answers.
        showLoadingDialog("");
        UploadManager.getInstance().upload(path, OssUploadType.TYPE_AVATAR, uploadTag);
    }

    /** Tells the server the uploaded file is the user's avatar, then keeps it. */
    private void updateAvatar(String url) {
        // The URL goes into userInfo only after the server answers true; false or a failure leaves
        // the shown avatar as it was.
        HttpRequestHelper.post(this, new UpdateAvatarApi().setUserUid(userUid).setAvatar(url),
                new HttpCallback<HttpData<Boolean>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onFail(Exception e) {
                        hideDialog();
                        HttpExceptionHandler.resolveException(e);
                    }

                    @Override
                    public void onSucceed(HttpData<Boolean> data) {
                        hideDialog();
                        if (data.getData() != null && data.getData()) {
                            userInfo.setAvatar(url);
                            saveUserInfo();
                            ToastHelper.showToast(R.string.mine_personal_avatar_updated);
                        } else {
                            ToastHelper.showToast(R.string.mine_personal_avatar_failed);
                        }
                    }
                });
    }

    private void saveUserInfo() {
        // Stores the cached copy, hands the nickname and avatar to the SDK, posts an empty value
        // on "updateUserInfo" for its observers, then redraws this screen.
        AppConfig.getInstance().setUserInfo(userInfo);
        SdkManager.getInstance().updateUserInfo(userUid, userInfo.getNickname(), userInfo.getAvatar());
        LiveDataBus.get().with("updateUserInfo").setValue("");
        showUserInfo();
    }
}
