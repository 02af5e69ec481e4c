/*
 * Forwards the picker's selected media to TestUpload.uploadSelectedMedia, which converts images to
 * files and uploads videos; a null result is skipped and cancelling does nothing.
 */
package com.lorbedor.im.mine.activity;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

/**
 * 媒体选择回调，选中后处理图片并上传视频文件。
 *
 */
final class MediaSelectCallback implements OnResultCallbackListener<LocalMedia> {
    private final TestUpload upload;

    MediaSelectCallback(TestUpload upload) {
        this.upload = upload;
    }

    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        if (result != null) upload.uploadSelectedMedia(result);
    }

    @Override
    public void onCancel() {
    }
}
