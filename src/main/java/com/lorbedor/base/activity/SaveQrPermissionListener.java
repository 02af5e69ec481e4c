/*
 * Handles the permission result for the QR download button. Once the permission is granted, it
 * renders the activity's qrCodeBg view to a bitmap and saves it as a JPEG at quality 100. A
 * success toast appears only when the save returns a Uri, and a denial only runs the base
 * handling.
 */
package com.lorbedor.base.activity;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.lorbedor.base.R;
import com.lorbedor.base.databinding.ActivityQrCodeBinding;

import java.util.List;

import unnamed.ImageSaveUtils;
import unnamed.PermissionUtils;
import unnamed.ToastHelper;

public class SaveQrPermissionListener extends PermissionUtils.PermissionCallback {
    private final QrCodeActivity activity;

    public SaveQrPermissionListener(QrCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDenied(@NonNull List<String> permission, @NonNull List<String> doNotAskAgain) {
        super.onDenied(permission, doNotAskAgain);
    }

    @Override
    public void onGranted(@NonNull List<String> permission) {
        super.onGranted(permission);
        Bitmap bitmap = ImageSaveUtils.captureView(((ActivityQrCodeBinding)activity.mBinding).qrCodeBg);
        if (bitmap != null) {
            Uri uri = ImageSaveUtils.saveBitmap(activity, bitmap, Bitmap.CompressFormat.JPEG, 100, true);
            if (uri != null) {
                ToastHelper.show(R.string.group_qr_save_success);
            }
        }
    }
}
