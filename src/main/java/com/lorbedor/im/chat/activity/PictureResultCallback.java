/*
 * Receives media picked in the picture selector and passes a non-empty result to the chat activity
 * through ChatActivity.onLocalMediaPicked. A null or empty result does nothing, and so does a
 * cancel.
 */
package com.lorbedor.im.chat.activity;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

/**
 * 图片选择器回调
 */
public class PictureResultCallback implements OnResultCallbackListener<LocalMedia> {
    public final ChatActivity chatActivity;

    public PictureResultCallback(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        if (result == null || result.isEmpty()) {
            return;
        }
        ChatActivity.onLocalMediaPicked(chatActivity, result);
    }

    @Override
    public void onCancel() {

    }
}
