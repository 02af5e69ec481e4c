/*
 * Read-only envelope: with private fields, no setters and no constructor, values stay 0 and null
 * unless filled reflectively. toString prints data through its own toString.
 */
package com.dradario.network.entity;

/**
 * Envelope of the server's JSON answers as the network layer parses them: code, message and the
 * data, which is either an object or, in encrypted mode, a string.
 */
public class HttpDataEntity<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "HttpDataEntity{code=" + code + ", message=" + message + ", data=" + data + "}";
    }
}
