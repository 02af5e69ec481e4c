/*
 * Bottom sheet with two actions: cancel just closes it, and re-upload closes it and then calls the
 * listener, which does the upload.
 */
package com.lorbedor.im.chat.pop;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.lorbedor.im.chat.R;

/**
 * Bottom sheet for a file message whose upload failed: upload it again, or cancel.
 */
public class FileReUploadPop extends BottomPopupView {

    public ReUploadListener reUploadListener;

    public FileReUploadPop(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_file_re_upload;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        findViewById(R.id.pop_file_re_upload_cancel_tv).setOnClickListener(v -> dismiss());
        findViewById(R.id.pop_file_re_upload_tv).setOnClickListener(v -> {
            // The sheet is closed first; with no listener set, the tap only closes it.
            dismiss();
            if (reUploadListener != null) {
                reUploadListener.onReUpload();
            }
        });
    }

    /**
     * Returns this so the call can be chained onto construction before the sheet is shown.
     */
    public FileReUploadPop setOnReUploadListener(ReUploadListener listener) {
        this.reUploadListener = listener;
        return this;
    }

    public interface ReUploadListener {
        void onReUpload();
    }
}
