/*
 * Receives the album picker's result and passes the first picked image to a DecodeImageTask on the
 * IO pool; that task later calls back into the owning ScanActivity with the decoded text.
 */
package com.lorbedor.base.activity;

import com.blankj.utilcode.util.ThreadUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

//继承图片结果回调接口
public class AlbumResultListener implements OnResultCallbackListener<LocalMedia> {
    public final ScanActivity activity;

    public AlbumResultListener(ScanActivity activity) {
        this.activity = activity;
    }

    //结果回调
    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        // A null or empty result returns at once, and any items after the first are ignored.
        if (result == null || result.isEmpty()) {
            return;
        }
        LocalMedia localMedia = result.get(0);
        String compressPath = localMedia.getCompressPath();
        //在IO线程中解码
        ThreadUtils.executeByIo(new DecodeImageTask(this, compressPath, localMedia));
    }

    //取消回调
    @Override
    public void onCancel() {

    }
}
