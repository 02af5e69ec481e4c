/*
 * Receives upload outcomes per tag: success with a result, byte progress, failure, or a stop.
 */
package com.lorbedor.base.oss.core.internal;

import com.lorbedor.base.oss.core.UploadResult;

public interface UploadCallback {

    void onSuccess(String tag, UploadResult result);

    void onProgress(String tag, long totalSize, long uploadSize);

    void onFail(String tag, Exception exception);

    void onStop(String tag);

}
