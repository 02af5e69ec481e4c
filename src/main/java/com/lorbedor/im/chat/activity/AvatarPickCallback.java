/*
 * Receives the picture selector's result and hands the chosen image's compressed file to
 * GroupInfoActivity for upload. Only the first item is used. An empty result, a null item, a
 * non-image MIME type or an empty compressed path each show the same failure toast, write a tagged
 * log entry and return without uploading. Cancelling does nothing.
 */
package com.lorbedor.im.chat.activity;

import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lorbedor.im.chat.R;

import java.io.File;
import java.util.ArrayList;

import unnamed.LoganHelper;
import unnamed.ToastHelper;

/**
 * 选择头像回调
 */
public class AvatarPickCallback implements OnResultCallbackListener<LocalMedia> {

    private final GroupInfoActivity activity;

    public AvatarPickCallback(GroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        if (result == null || result.isEmpty()) {
            ToastHelper.show(activity.getString(R.string.common_data_update_fail));
            LoganHelper.getInstance().writeCustomLog("UpdateGroupAvatar", "更新头像失败，onResult方法中返回的result为空。。。");
            return;
        }
        LocalMedia media = result.get(0);
        // The check is a substring match, so any MIME type containing "image", such as image/png,
        // passes.
        if (media == null || !media.getMimeType().contains("image")) {
            ToastHelper.show(activity.getString(R.string.common_data_update_fail));
            if (media == null) {
                LoganHelper.getInstance().writeCustomLog("UpdateGroupAvatar", "更新头像失败，选择的数据为空。。。");
            } else {
                LoganHelper.getInstance().writeCustomLog("UpdateGroupAvatar", "更新头像失败，选择的数据不是图片，mimeType=" + media.getMimeType());
            }
            return;
        }

        // Only the compressed path is read; if the picker supplied none, the upload is not
        // attempted.
        String path = media.getCompressPath();
        if (TextUtils.isEmpty(path)) {
            ToastHelper.show(activity.getString(R.string.common_data_update_fail));
            LoganHelper.getInstance().writeCustomLog("UpdateGroupAvatar", "更新头像失败，获取到的压缩后的图片路径为：" + path);

            return;
        }

        File file = new File(media.getCompressPath());
        // uploadAvatarFile only starts the upload; its outcome reaches the activity through its
        // uploadListener.
        activity.uploadAvatarFile(file);
    }

    @Override
    public void onCancel() {
        // do nothing
    }
}
