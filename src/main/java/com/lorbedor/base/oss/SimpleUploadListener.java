/*
 * No-op UploadListener, so a caller can extend it and override only the callbacks it needs instead
 * of all four.
 */
package com.lorbedor.base.oss;

import com.lorbedor.base.oss.core.UploadResult;

public class SimpleUploadListener implements UploadListener {
    @Override
    public void onStop(String flag) {
    }

    @Override
    public void onFail(String flag, Exception e) {
    }

    @Override
    public void onSuccess(String flag, UploadResult result) {
    }

    @Override
    public void onProgress(String flag, long current, long max) {
    }
}
