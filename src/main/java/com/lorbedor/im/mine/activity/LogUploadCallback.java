package com.lorbedor.im.mine.activity;

import com.lorbedor.im.mine.R;

import unnamed.LoganConfigurator;
import unnamed.ToastHelper;

/**
 * 日志上传回调
 */
public class LogUploadCallback implements LoganConfigurator.UploadCallback {
    /**
     * Holds the activity until the upload finishes so the loading dialog opened before the upload
     * can be closed.
     */
    private final AboutUsActivity activity;

    public LogUploadCallback(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String errorMessage) {
        activity.hideDialog();
        ToastHelper.showRes(R.string.mine_log_upload_fail);
    }

    @Override
    public void onSuccess(String url) {
        activity.hideDialog();
        ToastHelper.showRes(R.string.mine_log_upload_success);
    }
}
