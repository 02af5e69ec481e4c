/*
 * Checked exception keeping code and message apart for callers, while the super message folds both
 * in, e.g. code 500 gives a getMessage() of "FailHttpCodeException: code: 500, message: " followed
 * by msg.
 */
package com.lorbedor.imsdk.netty.request.exception;

/**
 * A REST call carried over the IM link came back with a failure code: either the HTTP status of the
 * ResponseMessage, or the "code" of the HttpData envelope when it is not 10000. msg is the server's
 * message (or the response body).
 */
public class FailHttpCodeException extends Exception {

    private final int code;
    private final String msg;

    public FailHttpCodeException(int code, String msg) {
        super("FailHttpCodeException: code: " + code + ", message: " + msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
