/*
 * Shows an in-app update popup, downloads the new APK with Aria, reports progress in the popup and
 * installs it when done. update and updateShow store the result and register this object with
 * Aria, so the generated proxy delivers events to onPre, onTaskRunning, onTaskComplete and
 * onTaskFail, which ignore tasks for other URLs. Choosing to update checks install permission and
 * reuses an APK already on disk when AppConfig records the same version; otherwise it downloads.
 * Background update hands off to NotificationUpdateStrategy, and the activity-result listener
 * reopens the popup.
 */
package com.lorbedor.base.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.lorbedor.base.R;
import com.lorbedor.base.http.api.AppUpdateApi;
import com.lorbedor.base.view.custom.CustomRightBluePopup;
import com.lorbedor.base.view.custom.UpdateExPopup;

import java.io.File;
import java.util.List;

import unnamed.UpdateListener;
import unnamed.PermissionHelper;
import unnamed.AppConfig;
import unnamed.XPopupBuilder;
import unnamed.ToastHelper;
import unnamed.InstallPermissionUtils;

public class InAppUpdateStrategy extends UpdateStrategy {

    /**
     * Used for popups, string lookups and the external "apk" directory.
     */
    private Context context;


    /**
     * Set by update and updateShow; the popup callbacks, download, the listener and the Aria
     * callbacks all read it, so one of those two must run first.
     */
    private AppUpdateApi.UpdateResult updateResult;

    /**
     * -1 means no Aria task is known for the store URL; otherwise it holds the id of the task
     * being created or resumed.
     */
    private long  downloaderId = -1;


    /**
     * Created once in showInstallPop and reused; showUpdatePop dismisses it if it is still
     * showing.
     */
    CustomRightBluePopup installPopup;


    public InAppUpdateStrategy(Context context) {
        this.context = context;
    }

    @Override
    public ActivityResultListener getActivityResultListener() {
        return listener;
    }

    @Override
    public boolean update(AppUpdateApi.UpdateResult updateResult) {
        this.updateResult = updateResult;
        boolean update = super.update(updateResult);
        // Registers after the version check whether or not a popup was shown, so Aria events for
        // this object reach the callbacks through the proxy.
        Aria.download(this).register();

        return update;
    }

    @Override
    public void updateShow(AppUpdateApi.UpdateResult updateResult) {
        this.updateResult = updateResult;
        super.updateShow(updateResult);
        Aria.download(this).register();
    }

    @Override
    public void showUpdatePop(AppUpdateApi.UpdateResult result) {
        // A null result shows nothing and leaves the previous popup untouched.
        if (result == null) {
            return;
        }

        if (installPopup != null && installPopup.isShow()) {
            installPopup.dismiss();
        }
        // A new popup replaces the shared base field on every call; the download callbacks read
        // that field when they run, so they always update the latest popup.
        popup = new UpdateExPopup(context, result);
        popup.setOnUpdateListener(new UpdateListener() {
            @Override
            public void onBackgroundUpdate() {
                // Uses the stored updateResult, not the result argument; the popup is dismissed
                // only once the notification strategy reports that its update service is starting.
                new NotificationUpdateStrategy(context).startUpdate(updateResult, new NotificationUpdateStrategy.UpdateStartCallback() {
                    @Override
                    public void onUpdateStart() {
                        if (popup != null && popup.isShow()) {
                            popup.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onUpdate() {
                //~检查是否需要打开安装APP的权限
                if (InstallPermissionUtils.canRequestPackageInstalls(context)) {
                    checkPermission();
                } else {
                    // Without install permission the guide popup is shown instead; the force flag
                    // decides whether its left button exits the app or ignores this version.
                    showInstallPop(updateResult.isForceUpdate(), updateResult.getVersionNumber());
                }
            }
        });
        // A forced update turns off back-press and outside-touch dismissal, so the popup can only
        // be left through its own buttons.
        new XPopupBuilder.Builder(context)
                .dismissOnBackPressed(!result.isForceUpdate())
                .dismissOnTouchOutside(!result.isForceUpdate())
                .asCustom(popup)
                .show();
    }

    private void checkPermission(){

        PermissionHelper.request(new PermissionHelper.Callback() {
            @Override
            public void onDenied(@NonNull List<String> permissions, @NonNull List<String> denied) {
                ToastHelper.showShort(R.string.permission_denied);
            }

            @Override
            public void onGranted(@NonNull List<String> permissions) {
                String localVersion = AppConfig.getInstance().getAppLocalApkVersion();
                // A stored APK is reused only when its recorded version equals the new one and the
                // file exists: stored "2.1" with update "2.1" and apk/2.1.app present installs
                // directly; a different version or a missing file downloads again.
                if (!TextUtils.isEmpty(localVersion) && localVersion.equals(updateResult.getVersionNumber())) {
                    String path = context.getExternalFilesDir("apk").getPath();
                    File file = new File(path, localVersion + ".apk");
                    if (file.exists()) {
                        AppUtils.installApp(file.getPath());
                        // The app exits right after handing the APK to the installer.
                        AppUtils.exitApp();
                    } else {
                        download();
                    }
                } else {
                    download();
                }
            }
        });


    }


    private void download() {
        // With no store URL nothing is downloaded and the popup's download state is left as it
        // was.
        if (TextUtils.isEmpty(updateResult.getStoreUrl())) {
            ToastHelper.showShort(R.string.pop_update_download_error);
            return;
        }
        // Switched on before the try so the catch block can switch it back off if setup throws.
        popup.toggleDownloadStatus(true);
        try {
            String path = context.getExternalFilesDir("apk").getPath();
            // The directory and the recorded version are cleared first, so a partial or older file
            // can never count as reusable; the version is recorded again only in onTaskComplete.
            FileUtils.deleteAllInDir(path);
            AppConfig.getInstance().setAppLocalApkVersion("");
            File file = new File(path, updateResult.getVersionNumber() + ".apk");
            // If Aria already has an entity for this URL, its task is resumed by id instead of a
            // second task being created; -1 marks that none was found.
            AbsEntity firstDownloadEntity = Aria.download(this).getFirstDownloadEntity(updateResult.getStoreUrl());
            downloaderId = firstDownloadEntity != null ? firstDownloadEntity.getId() : -1;
            if (downloaderId == -1) {
                downloaderId = Aria.download(this).load(updateResult.getStoreUrl()).setFilePath(file.getPath()).create();
            } else {
                Aria.download(this).load(downloaderId).resume(true);
            }
        } catch (Exception e) {
            ToastHelper.showShort(R.string.pop_update_download_error);
            popup.toggleDownloadStatus(false);
        }
    }


    /**
     * Handed out by getActivityResultListener so the host can forward activity results; only
     * request code 123 with RESULT_OK shows the update popup again, using the stored updateResult.
     */
    private UpdateStrategy.ActivityResultListener listener = new UpdateStrategy.ActivityResultListener() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
                showUpdatePop(updateResult);
            }
        }
    };


    private void showInstallPop(boolean forceUpdate, String newVersion) {
        // The left button exits the app for a forced update and ignores the version otherwise.
        String leftText = context.getString(forceUpdate ?R.string.common_exit : R.string.float_ingore);
        // Built only on the first call, so its texts stay as they were first set; the listeners
        // below are attached on every call, so the cancel action always uses the current
        // forceUpdate and newVersion.
        if (installPopup == null) {
            installPopup = new CustomRightBluePopup(context,
                    false,
                    leftText,
                    context.getString(R.string.float_open),
                    context.getString(R.string.tip),
                    context.getString(R.string.float_install_tip));
        }
        installPopup.setOnConfirmClickListener(new CustomRightBluePopup.OnConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                // Opens the install-permission settings from whichever activity is currently on
                // top.
                InstallPermissionUtils.openInstallPermissionSetting(ActivityUtils.getTopActivity());
            }
        });
        installPopup.setOnCancelClickListener(new CustomRightBluePopup.OnCancelClickListener() {
            @Override
            public void onCancelClick() {
                if (forceUpdate) {
                    AppUtils.exitApp();
                } else {
                    // Recording the ignored version makes UpdateStrategy.update skip the popup for
                    // that same version when the update is not forced.
                    AppConfig.getInstance().setAppCheckUpdatePopLastIgnoreVersion(newVersion);
                    installPopup.dismiss();
                }

            }
        });
        new XPopupBuilder.Builder(context)
                .asCustom(installPopup)
                .show();

    }


    public void onPre(DownloadTask task) {
        if (!isCurrentDownloadTask(task)) {
            return;
        }
        if (popup != null) {
            // A task that is starting resets the progress bar to 0.
            popup.updateFileDownLoadingProgress(0);
        }
    }


    public void onTaskRunning(DownloadTask task) {
        if (!isCurrentDownloadTask(task)) {
            return;
        }
        if (popup != null) {
            popup.updateFileDownLoadingProgress(task.getPercent());
        }
    }

    public void onTaskComplete(DownloadTask task) {
        if (!isCurrentDownloadTask(task)) {
            return;
        }
        // Records the version so that checkPermission can install the file directly next time
        // instead of downloading it again.
        AppConfig.getInstance().setAppLocalApkVersion(updateResult.getVersionNumber());
        if (popup != null) {
            popup.updateFileDownLoadingProgress(100);
        }
        AppUtils.installApp(task.getFilePath());
        // For a forced update the popup stays open after install is launched, so the app cannot be
        // used without updating.
        if (!updateResult.isForceUpdate()) {
            if (popup != null) {
                popup.dismiss();
            }
        }
    }

    public void onTaskFail(DownloadTask task) {
        if (!isCurrentDownloadTask(task)) {
            return;
        }
        if (popup != null) {
            // Returns the popup to its idle state so the update button can start a new download.
            popup.toggleDownloadStatus(false);
        }
        ToastHelper.showShort(R.string.pop_update_download_error);
    }


    /**
     * 判断是否是本次检查更新弹窗发起的Task
     */
    private boolean isCurrentDownloadTask(DownloadTask task) {
        // A task belongs to this popup only if its URL equals the stored store URL; a null task
        // never matches.
        return task != null && task.getDownloadEntity().getUrl().equals(updateResult.getStoreUrl());
    }
}
