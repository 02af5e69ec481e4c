/*
 * An IOException subtype whose two constructors forward a message, or a message and cause,
 * straight to IOException.
 */
package com.lorbedor.base.http.exception;

import java.io.IOException;

public class NoAvailableNodeException extends IOException {
    public NoAvailableNodeException(String message) {
        super(message);
    }

    public NoAvailableNodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
