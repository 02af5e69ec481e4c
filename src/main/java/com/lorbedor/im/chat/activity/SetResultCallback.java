/*
 * Reports an operation's outcome as a toast. Success shows the set_success string and ignores the
 * timestamp and value. An error shows the text ErrorCodeMapper derives from the code and message.
 */
package com.lorbedor.im.chat.activity;

import com.lorbedor.im.chat.R;

import unnamed.ErrorCodeMapper;
import unnamed.OperationCallback;
import unnamed.ToastHelper;

public class SetResultCallback implements OperationCallback {

    public final ChatActivity chatActivity;

    public SetResultCallback(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void onSuccess(long timestamp, long value) {
        ToastHelper.showSuccess(R.string.set_success);
    }

    @Override
    public void onError(int code, String msg) {
        ToastHelper.showError(ErrorCodeMapper.getInstance().getMessage(code, msg));
    }


}
