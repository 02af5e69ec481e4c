/*
 * Checked exception, so every caller of the cancellable request must catch or declare it.
 */
package com.dradario.network.netty;

/**
 * Thrown by NettyHttpClient when its request was cancelled before the response arrived.
 */
public class RequestCancelledException extends Exception {

    public RequestCancelledException(String message) {
        super(message);
    }
}
