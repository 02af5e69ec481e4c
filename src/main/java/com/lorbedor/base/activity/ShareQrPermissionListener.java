/*
 * Handles the permission result for the QR share button by saving the rendered code area as an
 * image and opening a screen, looked up by class name, with that image's file path. A denial only
 * runs the base handling, and any null bitmap, Uri or file, or an empty path, stops the flow
 * without a message.
 */
package com.lorbedor.base.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.UriUtils;
import com.lorbedor.base.databinding.ActivityQrCodeBinding;

import java.io.File;
import java.util.List;

import unnamed.ActivityRouter;
import unnamed.ImageSaveUtils;
import unnamed.PermissionUtils;

public class ShareQrPermissionListener extends PermissionUtils.PermissionCallback {
    private final QrCodeActivity activity;

    public ShareQrPermissionListener(QrCodeActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onDenied(@NonNull List<String> permission, @NonNull List<String> doNotAskAgain) {
        super.onDenied(permission, doNotAskAgain);
    }

    @Override
    public void onGranted(@NonNull List<String> permission) {
        super.onGranted(permission);
        // Same capture and JPEG save as the download listener, so sharing also leaves a saved copy
        // of the image.
        Bitmap bitmap = ImageSaveUtils.captureView(((ActivityQrCodeBinding)activity.mBinding).qrCodeBg);
        if (bitmap != null) {
            Uri uri = ImageSaveUtils.saveBitmap(activity, bitmap, Bitmap.CompressFormat.JPEG, 100, true);
            if (uri != null) {
                // The Uri must map to a file with a non-empty path; otherwise nothing is opened.
                File file = UriUtils.uri2File(uri);
                if (file != null) {
                    String path = file.getAbsolutePath();
                    if (TextUtils.isEmpty(path)) {
                        return;
                    }

                    // The target activity is looked up by class name through ActivityRouter; it
                    // receives the action code 277 and the image path under qrPath.
                    Intent intent = ActivityRouter.buildIntent("com.lorbedor.im.chat.ContactsSelectActivity");
                    intent.putExtra("action", 277);
                    intent.putExtra("qrPath", path);
                    activity.startActivity(intent);
                }
            }
        }
    }
}
