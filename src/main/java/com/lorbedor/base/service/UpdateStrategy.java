/*
 * Base class for update strategies. update compares the server version with the installed version
 * name, records in AppConfig whether a new version exists, and calls the subclass's showUpdatePop
 * only when the update is forced or a normal reminder has not been ignored. updateShow shows the
 * popup whenever the versions differ. Subclasses share the popup field.
 */
package com.lorbedor.base.service;

import android.content.Intent;

import com.blankj.utilcode.util.AppUtils;
import com.lorbedor.base.http.api.AppUpdateApi;
import com.lorbedor.base.view.custom.UpdateExPopup;

import unnamed.AppConfig;

public abstract class  UpdateStrategy {
    public UpdateExPopup popup;

    public abstract void showUpdatePop(AppUpdateApi.UpdateResult result);
    public ActivityResultListener getActivityResultListener() {
        return null;
    }

    public boolean update(AppUpdateApi.UpdateResult updateResult) {
        // Versions are compared as strings for equality only, so any string that differs from the
        // installed version name counts as a new version.
        if (updateResult.getVersionNumber().equals(AppUtils.getAppVersionName())) {
            //是最新版本 - 更新到本地app信息
            AppConfig.getInstance().setAppCheckUpdateHasNewVersion(false);
        } else {
            AppConfig.getInstance().setAppCheckUpdateHasNewVersion(true);
            // 非最新版本
            if (updateResult.isForceUpdate()
                    || (updateResult.getReminderType() == 0
                    && !updateResult.getVersionNumber().equals(AppConfig.getInstance().getAppCheckUpdatePopLastIgnoreVersion()))) {
                showUpdatePop(updateResult);
                return true;
            }
        }
        // false when the app is up to date or when the popup was suppressed.
        return false;
    }
    public void updateShow(AppUpdateApi.UpdateResult updateResult) {
        if (updateResult.getVersionNumber().equals(AppUtils.getAppVersionName())) {
            //是最新版本 - 更新到本地app信息
            AppConfig.getInstance().setAppCheckUpdateHasNewVersion(false);
        } else {
            AppConfig.getInstance().setAppCheckUpdateHasNewVersion(true);
            showUpdatePop(updateResult);
        }
    }


     /**
      * Lets a strategy receive activity results forwarded by its host; the base
      * getActivityResultListener returns null.
      */
     public interface ActivityResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
