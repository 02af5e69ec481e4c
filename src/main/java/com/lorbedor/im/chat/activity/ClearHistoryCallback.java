/*
 * Handles the outcome of clearing a chat's stored messages: it picks a success or failure toast
 * and records the outcome on the owning manage screen.
 */
package com.lorbedor.im.chat.activity;

import com.lorbedor.im.chat.R;

import unnamed.MessageCleaner;
import unnamed.ToastHelper;

public class ClearHistoryCallback implements MessageCleaner.Callback {

    private final SingleChatManageActivity activity;

    public ClearHistoryCallback(SingleChatManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(boolean success) {
        String message = activity.getString(R.string.chat_manage_clear_success);
        if (!success) {
            message = activity.getString(R.string.chat_manage_clear_failure);
        }
        // A later failure sets this back to false, so finish() reports RESULT_OK only when the
        // most recent clear succeeded.
        activity.resultChanged = success;
        ToastHelper.show(message);
    }

}
