/*
 * Final HTTP exception type that just passes a message and an optional cause to its superclass.
 */
package com.lorbedor.base.http.exception;

import com.hjq.http.exception.HttpException;

public final class Exception extends HttpException {

    public Exception(String message) {
        super(message);
    }

    public Exception(String message, Throwable cause) {
        super(message, cause);
    }
}
