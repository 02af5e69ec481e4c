/*
 * Unchecked exception for network failures, with message-only, cause-only and message-plus-cause
 * constructors passing straight to RuntimeException.
 */
package com.lorbedor.imsdk.net.listener.util;

public class NetworkException extends RuntimeException {
    public NetworkException(String s) {
        super(s);
    }

    public NetworkException(Throwable throwable) {
        super(throwable);
    }

    public NetworkException(String s, Throwable throwable) {
        super(s, throwable);
    }
}
