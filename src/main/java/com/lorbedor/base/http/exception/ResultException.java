/*
 * HTTP exception that also carries the HttpData result it was raised for, so catch blocks can read
 * that payload through getHttpData alongside the message and cause.
 */
package com.lorbedor.base.http.exception;

import androidx.annotation.NonNull;

import com.hjq.http.exception.HttpException;
import com.lorbedor.base.http.HttpData;

public final class ResultException extends HttpException {

    private final HttpData<?> mData;

    public ResultException(String message, HttpData<?> data) {
        super(message);
        mData = data;
    }

    @NonNull
    public HttpData<?> getHttpData() {
        return mData;
    }

    public ResultException(String message, Throwable cause, HttpData<?> data) {
        super(message, cause);
        mData = data;
    }
}
