/*
 * HttpException subclass that passes a message and optional cause upward; inside this package the
 * simple name Exception means this class.
 */
package com.lorbedor.imsdk.http.exception;

import com.hjq.http.exception.HttpException;

/**
 * IM SDK 异常
 */
public final class Exception extends HttpException {
    
    public Exception(String cause) {
        super(cause);
    }

    public Exception(String cause, Throwable throwable) {
        super(cause, throwable);
    }
}
