/*
 * Unchecked exception for a failed connect step; a null error entity is replaced by an empty one,
 * so getConnectError never returns null.
 */
package com.dradario.network.exception;

import com.dradario.network.entity.ConnectErrorEntity;

/**
 * A failed connect step. It carries the error entity of the attempt, whose builder holds the
 * classified error code, so whoever catches it can report that code.
 */
public class ConnectException extends RuntimeException {

    private final ConnectErrorEntity connectError;

    public ConnectException(String message, ConnectErrorEntity connectError) {
        super(message);
        // Replacing null here spares every catcher a null check before reading the entity.
        this.connectError = connectError != null ? connectError : new ConnectErrorEntity();
    }

    public ConnectErrorEntity getConnectError() {
        return connectError;
    }

    @Override
    public String toString() {
        return "ConnectException{message=" + getMessage() + ", connectError=" + connectError + "}";
    }
}
