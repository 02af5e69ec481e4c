/*
 * Runs the update as a background download. startUpdate stores the result and callback, stops
 * Aria's running tasks, then checks the notification permission. When it is held, a further
 * PermissionHelper request leads to startUpdateService, which fires the callback, clears Aria's
 * tasks and starts UpdateService with the version and URL as extras. When it is not held, a guide
 * popup requests POST_NOTIFICATIONS through XXPermissions, and every refusal or cancel path calls
 * Aria's resumeAllTask.
 */
package com.lorbedor.base.service;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.arialyy.aria.core.Aria;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lorbedor.base.R;
import com.lorbedor.base.http.api.AppUpdateApi;
import com.lorbedor.base.view.custom.CustomRightBluePopup;

import java.util.List;

import unnamed.PermissionHelper;
import unnamed.XPopupBuilder;
import unnamed.ToastHelper;

public class NotificationUpdateStrategy extends UpdateStrategy {





    /**
     * Public state: startUpdate sets updateResult and callback, and startUpdateService reads both,
     * so startUpdate must run first.
     */
    public Context context;
    public UpdateStartCallback callback;

    public AppUpdateApi.UpdateResult updateResult;

    public NotificationUpdateStrategy(Context context) {
        this.context = context;
    }

    /**
     * Left empty: this strategy has no update popup, so the base update and updateShow only record
     * whether a new version exists.
     */
    @Override
    public void showUpdatePop(AppUpdateApi.UpdateResult result) {

    }

    public void startUpdate(AppUpdateApi.UpdateResult updateResult, UpdateStartCallback callback) {
        this.updateResult = updateResult;
        this.callback = callback;
        // Running downloads are stopped before asking for permission so they do not run alongside
        // the service; the refusal paths resume them.
        Aria.download(this).stopAllTask();
        requestNotificationPermission();

    }

    public final void requestNotificationPermission() {
        // 检查权限
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                == PackageManager.PERMISSION_GRANTED) {
            // Even with the notification permission held, the service starts only after this
            // request is granted; a denial shows a toast and resumes the stopped tasks.
            PermissionHelper.request(new PermissionHelper.Callback() {
                @Override
                public void onDenied(@NonNull List<String> permissions, @NonNull List<String> denied) {
                    ToastHelper.showShort(R.string.permission_denied);
                    Aria.download(this).resumeAllTask();
                }

                @Override
                public void onGranted(@NonNull List<String> permissions) {
                    onPermissionGranted(NotificationUpdateStrategy.this);

                }
            });
        } else {
            // 没有通知权限，先弹窗引导开启
            showPermissionPopup();

        }
    }

    /**
     * Static helpers that take the instance, letting the nested anonymous callbacks reach the
     * outer strategy and its context.
     */
    public static void onPermissionGranted(NotificationUpdateStrategy notificationUpdateStrategy) {
        notificationUpdateStrategy.startUpdateService();
    }

    public static Context getContext(NotificationUpdateStrategy notificationUpdateStrategy) {
        return notificationUpdateStrategy.context;
    }

    /**
     * 启动 Service 下载
     */
    public final void startUpdateService() {
        // The callback fires before the service starts, so the in-app popup is dismissed as the
        // background download begins.
        if (callback != null) {
            callback.onUpdateStart();
        }
        // All Aria tasks are removed so the service starts from a state with no leftover tasks.
        Aria.download(this).removeAllTask(true);
        // Must be set before startService, because UpdateService.onCreate reads the static icon
        // when it builds its notification.
        UpdateService.setNotificationIcon(R.mipmap.ic_launcher_logo);
        Intent intent = new Intent(context, UpdateService.class);
        // The keys "newVersion" and "downUrl" must match those read in
        // UpdateService.onStartCommand.
        intent.putExtra("newVersion", updateResult.getVersionNumber());
        intent.putExtra("downUrl", updateResult.getStoreUrl());
        context.startService(intent);
    }


    /***
     * 显示系统通知权限弹窗
     */

    public final void showPermissionPopup() {
        CustomRightBluePopup customRightBluePopup = new CustomRightBluePopup(context,
                context.getString(R.string.float_ingore),
                context.getString(R.string.float_open), context.getString(R.string.float_permission_tip),
                context.getString(R.string.notification_permission_tip));
        new XPopupBuilder.Builder(context)
                .asCustom(customRightBluePopup)
                .show();
        customRightBluePopup.setOnConfirmClickListener(new CustomRightBluePopup.OnConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                XXPermissions.with(getContext(NotificationUpdateStrategy.this))
                        .permission(Permission.POST_NOTIFICATIONS)
                        .request(new OnPermissionCallback() {

                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // A partial grant is treated like a refusal: the stopped tasks
                                // resume and the service does not start.
                                if (!all) {
                                    Aria.download(this).resumeAllTask();
                               } else {
                                    onPermissionGranted(NotificationUpdateStrategy.this);
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                Aria.download(this).resumeAllTask();
                                // never reports a permanent denial, which gets its own message;
                                // otherwise the plain denied message is shown.
                                if (never) {
                                    ToastHelper.showLong(R.string.notification_permission_never);
                                } else {
                                    ToastHelper.showLong(R.string.notification_peimission_denied);
                                }
                            }



                        });
            }
        });
        customRightBluePopup.setOnCancelClickListener(new CustomRightBluePopup.OnCancelClickListener() {
            @Override
            public void onCancelClick() {
                // Dismissing the guide without granting resumes the downloads stopped by
                // startUpdate.
                Aria.download(this).resumeAllTask();
            }
        });
    }


    /**
     * Fired once, inside startUpdateService, before the service intent is sent.
     */
    public interface UpdateStartCallback {
        void onUpdateStart();
    }
}
