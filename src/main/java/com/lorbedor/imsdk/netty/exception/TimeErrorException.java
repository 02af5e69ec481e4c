/*
 * Checked exception that returns the constructor's text from getMessage, keeping it in its own
 * field instead of Exception's message.
 */
package com.lorbedor.imsdk.netty.exception;

import androidx.annotation.Nullable;

public class TimeErrorException extends Exception {

    @Override
    @Nullable
    public String getMessage() {
        return mMessage;
    }

    private String mMessage="";

    public TimeErrorException(String message){
        this.mMessage=message;
    }
}
