/*
 * Shows one avatar image full screen and offers a bottom popup of actions, opened by a debounced
 * tap on the more button or by a long press on the image. Both triggers share one listener that
 * acts on two indexes. Index 1 picks a new image and returns its compressed path to the caller as
 * the "avatar" extra, then closes. Index 2 asks for permissions, saves the displayed image to
 * local storage and reports the result in a toast. The URL comes from the "url" extra that
 * createIntent builds, so callers should launch through createIntent.
 */
package com.lorbedor.im.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ClickUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.basic.PictureMediaScannerConnection;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.DownloadFileUtils;
import com.luck.picture.lib.utils.MediaUtils;
import com.luck.picture.lib.utils.ToastUtils;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.im.mine.R;
import com.lorbedor.im.mine.databinding.ActivityAvatarPreviewBinding;
import com.lorbedor.im.mine.pop.AvatarPreviewBottomPopup;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.ListPopupCallback;
import unnamed.LoganConfigurator;
import unnamed.MediaFileUtil;
import unnamed.PermissionHelper;
import unnamed.PopupColors;
import unnamed.XPopupBuilder;
import unnamed.GlideImageEngine;
import unnamed.ToastHelper;

/**
 * 头像查看
 */
public class AvatarPreviewActivity extends BaseActivity<ActivityAvatarPreviewBinding> {
    /**
     * Read once in initView and used both to display the image and as the download source when
     * saving.
     */
    private String imageUrl;
    /**
     * Shared by the more-button popup and the long-press popup; indexes other than 1 and 2 fall
     * through and do nothing.
     */
    private ListPopupCallback actionListener = new ListPopupCallback() {
        @Override
        public void onAction(int index, String action) {
            if (index == 1) {
                MediaFileUtil.pickImage(AvatarPreviewActivity.this, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> list) {
                        // An empty or null pick is treated as a failure: toast and log, no result
                        // is set, and the activity stays open.
                        if (list == null || list.isEmpty()) {
                            ToastHelper.showToast(getString(R.string.common_data_update_fail));
                            LoganConfigurator.getInstance().log("AvatarPreviewActivity", "更新头像失败，onResult方法中返回的result为空。。。");
                            return;
                        }
                        LocalMedia localMedia = list.get(0);
                        // Only media whose MIME type contains "image" is accepted, so picking a
                        // video here ends in the same failure toast.
                        if (localMedia == null || !localMedia.getMimeType().contains("image")) {
                            ToastHelper.showToast(getString(R.string.common_data_update_fail));
                            if (localMedia == null) {
                                LoganConfigurator.getInstance().log("AvatarPreviewActivity", "更新头像失败，选择的数据为空。。。");
                            } else {
                                LoganConfigurator.getInstance().log("AvatarPreviewActivity", "更新头像失败，选择的数据不是图片，mimeType=" + localMedia.getMimeType());
                            }
                            return;
                        }

                        // The returned avatar is the compressed copy rather than the original
                        // file, so a pick with no compressed path is rejected.
                        String compressPath = localMedia.getCompressPath();
                        if (TextUtils.isEmpty(compressPath)) {
                            ToastHelper.showToast(getString(R.string.common_data_update_fail));
                            LoganConfigurator.getInstance().log("AvatarPreviewActivity", "更新头像失败，获取到的压缩后的图片路径为：" + compressPath);
                            return;
                        }

                        // The caller reads the new local path from the "avatar" extra; this screen
                        // does not upload anything itself.
                        Intent intent = new Intent();
                        intent.putExtra("avatar", localMedia.getCompressPath());
                        setResult(Activity.RESULT_OK, intent);
                        AvatarPreviewActivity.this.finish();
                    }

                    // Cancelling the picker leaves the preview open and sets no result.
                    @Override
                    public void onCancel() {
                    }
                });

            } else if (index == 2) {
                PermissionHelper.requestPermissions(new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissions) {
                        // The loading dialog covers the asynchronous save and is hidden again
                        // inside the callback.
                        showLoadingDialog("");
                        // The MIME type is derived from the URL itself; the callback receives the
                        // saved path, or an empty string when saving failed.
                        DownloadFileUtils.saveLocalFile(AvatarPreviewActivity.this,
                                imageUrl,
                                MediaUtils.getMimeTypeFromMediaUrl(imageUrl), new OnCallbackListener<String>() {
                                    @Override
                                    public void onCall(String s) {
                                        // The save can finish after the user has left, so nothing
                                        // is touched once the activity is finishing.
                                        if (isFinishing()) {
                                            return;
                                        }
                                        hideDialogForce();
                                        if (TextUtils.isEmpty(s)) {
                                            String string = getString(com.lorbedor.mediapick.R.string.psu_preview_video_download_dialog_save_image_error);
                                            ToastHelper.showToast(AvatarPreviewActivity.this, string);

                                        } else {
                                            // Passes the saved file to the media scanner, and the
                                            // toast then shows the saved path on a second line.
                                            new PictureMediaScannerConnection(AvatarPreviewActivity.this, s);
                                            ToastHelper.showToast(AvatarPreviewActivity.this, getString(com.lorbedor.mediapick.R.string.psu_preview_video_download_dialog_save_success) + "\n" + s);
                                        }
                                    }
                                });
                    }

                    // Denial only runs the default callback behaviour; no loading dialog exists
                    // yet, so nothing needs hiding.
                    @Override
                    public void onDenied(@NonNull List<String> deniedList, @NonNull List<String> alwaysDeniedList) {
                        super.onDenied(deniedList, alwaysDeniedList);
                    }
                });
            }

        }
    };

    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, AvatarPreviewActivity.class);
        if (url != null && !url.startsWith("http")) {
            String baseUrl = AppConfig.getInstance().getBaseUrl();
            url = baseUrl + url;
        }
        intent.putExtra("url", url);
        return intent;
    }

    private void showPopup(View view) {
        new XPopupBuilder.Builder(this)
                .setBackgroundColor(PopupColors.getBackgroundColor(this))
                .setDarkTheme(true)
                .setNavigationBarColor(PopupColors.getBackgroundColor(this))
                .asCustom(new AvatarPreviewBottomPopup(this, actionListener))
                .show();
    }

    /**
     * Returns false, so the long press is not reported as consumed.
     */
    private boolean onLongPreview(View v) {
        new XPopupBuilder.Builder(this)
                .setBackgroundColor(PopupColors.getBackgroundColor(this))
                .setDarkTheme(true)
                .setNavigationBarColor(PopupColors.getBackgroundColor(this))
                .asCustom(new AvatarPreviewBottomPopup(this, actionListener))
                .show();
        return false;
    }

    @Override
    public void initView() {
        imageUrl = getIntent().getStringExtra("url");
        GlideImageEngine.getInstance().loadImage(this, imageUrl, mBinding.ivPreview);
        // ImmersionBar pads the more button below the status bar and uses light status icons on a
        // black bar to match the dark preview.
        ImmersionBar.with(this).titleBar(mBinding.ivMore).statusBarDarkFont(false).statusBarColor("#000000").init();
    }

    @Override
    public void onEvent() {
        // Debouncing keeps rapid taps from stacking several popups.
        ClickUtils.applySingleDebouncing(mBinding.ivMore, v -> showPopup(v));
        mBinding.ivPreview.setOnLongClickListener(v -> onLongPreview(v));
    }

}
