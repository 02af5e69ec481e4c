/*
 * Decodes the QR code in a picked image off the main thread and hands the resulting text to
 * ScanActivity.handleScanContent when the task completes.
 */
package com.lorbedor.base.activity;

import android.text.TextUtils;

import com.blankj.utilcode.util.ThreadUtils;
import com.luck.picture.lib.entity.LocalMedia;

import unnamed.QrImageDecoder;

//在IO线程解码图片中的二维码，结果交给扫码页处理
public class DecodeImageTask extends ThreadUtils.SimpleTask<String> {
    public final AlbumResultListener listener;
    public final String path;
    public final LocalMedia media;

    public DecodeImageTask(AlbumResultListener listener, String path, LocalMedia media) {
        this.listener = listener;
        this.path = path;
        this.media = media;
    }

    @Override
    public void onSuccess(String s) {
        // The decoded string is passed on unchecked; handleScanContent vibrates and then either
        // parses it as server JSON or sends it to the resolver.
        listener.activity.handleScanContent(s);
    }

    @Override
    public String doInBackground() {
        //优先使用压缩路径，没有时使用原始路径
        String scanPath = !TextUtils.isEmpty(path) ? path : media.getRealPath();
        String result = QrImageDecoder.decode(scanPath);
        return result;
    }
}
