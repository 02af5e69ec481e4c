/*
 * Foreground service that downloads an APK with Aria and installs it when the download finishes.
 * onStartCommand reads the version and URL extras, registers with Aria so the generated proxy
 * delivers events, and starts or resumes the task. Progress updates replace the notification
 * posted under id 100012. Completion or failure removes that notification and stops the service,
 * and onDestroy cancels the known task and unregisters from Aria.
 */
package com.lorbedor.base.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.lorbedor.base.R;

import java.io.File;

import unnamed.UpdateNotificationHelper;
import unnamed.ToastHelper;

public class UpdateService extends Service {



    /**
     * -1 means no task has been created or found; onDestroy cancels a task only when this holds a
     * real id.
     */
    public long downloadId=-1;
    public String newVersion,downloadUrl;

    @Override
    public void onCreate() {
        super.onCreate();
        // On Android O and later the service enters the foreground with the shared notification;
        // if that throws, the exception is swallowed and the service keeps running.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification notification = UpdateNotificationHelper.getInstance().createNotification(this,notificationIcon);
            try {
                //启动前台服务
                startForeground(100012, notification);
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Static, so it is shared by every instance; it stays 0 until setNotificationIcon is called
     * before the service starts.
     */
    public static int notificationIcon = 0;

    public static void setNotificationIcon(int notificationIcon) {
        UpdateService.notificationIcon = notificationIcon;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        newVersion = intent.getStringExtra("newVersion");
        downloadUrl = intent.getStringExtra("downUrl");
        Aria.download(this).register();
        startDownload();
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // with a null intent.
        return START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }


    public final void startDownload() {
        // Without a URL the service leaves the foreground and stops itself at once.
        if (TextUtils.isEmpty(downloadUrl)) {
            ToastHelper.showShort(R.string.pop_update_download_error);
            stopForeground(true);
            stopSelf();
            return;
        }
        try {
            String path = getExternalFilesDir("apk").getPath();
            // The directory is emptied and the file is named from the version, so version "2.1"
            // downloads to apk/2.1.apk.
            FileUtils.deleteAllInDir(path);
            File file = new File(path, newVersion + ".apk");

                // An existing Aria entity for this URL is resumed by id; otherwise a new task is
                // created and its id stored.
                AbsEntity firstDownloadEntity = Aria.download(this).getFirstDownloadEntity(downloadUrl);
                downloadId = firstDownloadEntity != null ? firstDownloadEntity.getId() : -1;
                if (downloadId == -1) {
                    downloadId = Aria.download(this).load(downloadUrl).setFilePath(file.getPath()).create();
                } else {
                    Aria.download(this).load(downloadId).resume(true);
                }

        } catch (Exception e) {
            // Any setup failure ends the service the same way as a missing URL.
            ToastHelper.showShort(R.string.pop_update_download_error);
            stopForeground(true);
            stopSelf();
        }
    }


   @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the known task whenever the service is destroyed, then unregisters so the proxy
        // no longer receives events.
        if(downloadId!=-1) {
            Aria.download(this).load(downloadId).cancel();
        }
       Aria.download(this).unRegister();
    }


    public void onPre(DownloadTask task) {
        if (!isCurrentDownloadTask(task)) {
            return;
        }

          // A task that is starting shows 0 progress in the notification.
          updateNotificationProgress(0);

    }


    public void onTaskRunning(DownloadTask task) {
        if (!isCurrentDownloadTask(task)) {
            return;
        }

        updateNotificationProgress(task.getPercent());
    }

    public void onTaskComplete(DownloadTask task) {
        if (!isCurrentDownloadTask(task)) {
            return;
        }
        // Leaves the foreground, explicitly cancels notification 100012 and stops the service once
        // the installer is launched.
        AppUtils.installApp(task.getFilePath());
        stopForeground(true);
        NotificationManagerCompat.from(this).cancel(100012);
        stopSelf(); // 停止服务
    }

    public void onTaskFail(DownloadTask task) {
        if (!isCurrentDownloadTask(task)) {
            return;
        }


        ToastHelper.showShort(R.string.pop_update_download_error);
        stopForeground(true);
        NotificationManagerCompat.from(this).cancel(100012);
        stopSelf(); // 停止服务
    }


    /**
     * 判断是否是本次检查更新弹窗发起的Task
     */
    public final boolean isCurrentDownloadTask(DownloadTask task) {
        // Matches tasks by URL only; a null task never matches.
        return task != null && task.getDownloadEntity().getUrl().equals(downloadUrl);
    }

    @SuppressLint("SetTextI18n")
    public final void updateNotificationProgress(int progress) {
        // 更新 progress
        int progressValue = Math.max(0, progress);
        NotificationCompat.Builder builder = UpdateNotificationHelper.getInstance().getBuilder();
        // If the helper has no builder, the progress update is skipped.
        if (builder != null) {
            builder.setProgress(100, progressValue, false);
            // Calling startForeground again with the same id replaces the existing notification
            // with the updated progress.
            startForeground(100012, builder.build());
        }
    }
}
