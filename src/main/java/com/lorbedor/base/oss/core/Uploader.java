/*
 * Handle for one upload: enqueue runs it asynchronously and reports through the given callback.
 */
package com.lorbedor.base.oss.core;

import com.lorbedor.base.oss.core.internal.UploadCallback;

public interface Uploader {
    void cancel();

    Uploader clone();

    void enqueue(UploadCallback callback);

    void pause();

    void resume();

    UploadModel uploadModel();
}
