/*
 * HttpException that also carries the HttpData response behind the failure, so a handler can
 * inspect the server result; both constructors store it.
 */
package com.lorbedor.imsdk.http.exception;

import androidx.annotation.NonNull;

import com.lorbedor.imsdk.http.HttpData;
import com.hjq.http.exception.HttpException;

/**
 * HTTP响应异常
 */
public final class ResultException extends HttpException {

    private final HttpData<?> mData;

    public ResultException(String cause, HttpData<?> data) {
        super(cause);
        mData = data;
    }

    /**
     * Returns the HttpData given to the constructor; the NonNull mark relies on callers never
     * passing null.
     */
    @NonNull
    public HttpData<?> getHttpData() {
        return mData;
    }

    public ResultException(String cause, Throwable throwable, HttpData<?> data) {
        super(cause, throwable);
        mData = data;
    }
}
