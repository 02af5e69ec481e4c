package com.lorbedor.imsdk.netty.request.exception;

/**
 * A reply over the TCP request link whose status, or whose envelope "code", is not a success:
 * the code and the message that came with it (the body, or the envelope's "message").
 */
public class FailHttpCodeException extends Exception {

    private final int code;
    private final String msg;

    public FailHttpCodeException(int code, String msg) {
        super("code: " + code + ", message: " + msg);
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
