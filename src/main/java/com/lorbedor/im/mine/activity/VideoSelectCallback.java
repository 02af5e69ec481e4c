/*
 * Handles the video picker result for TestUpload: each picked item is converted to a file through
 * MediaFileUtil and the SDK config cache is cleared once per item. The files are not uploaded, and
 * a null result or a cancel does nothing.
 */
package com.lorbedor.im.mine.activity;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

import unnamed.MediaFileUtil;
import unnamed.SdkManager;

/**
 * 视频选择回调，选中后转为文件并刷新配置。
 *
 */
final class VideoSelectCallback implements OnResultCallbackListener<LocalMedia> {
    private final TestUpload upload;

    VideoSelectCallback(TestUpload upload) {
        this.upload = upload;
    }

    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        if (result != null) {
            for (LocalMedia localMedia : result) {
                MediaFileUtil.toFile(upload.getApplicationContext(), localMedia);
                SdkManager.getInstance().getConfig().clearCache();
            }
        }
    }

    @Override
    public void onCancel() {
    }
}
