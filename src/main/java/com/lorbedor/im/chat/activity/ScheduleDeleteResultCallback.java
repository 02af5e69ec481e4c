/*
 * Relays the outcome of a schedule-delete request to ChatActivity. On success it switches the
 * chat's schedule-delete state on or off from the returned value; on error it only shows the
 * mapped message and changes nothing.
 */
package com.lorbedor.im.chat.activity;

import unnamed.ErrorCodeMapper;
import unnamed.OperationCallback;
import unnamed.ToastHelper;

/**
 * Result of choosing a schedule-delete period in a chat. On success value is the period in days
 * now in force: more than 0 turns the chat's schedule-delete flag on, 0 turns it off. The actual
 * deletion follows the server's schedule notice (display type 2321) that the chat receives.
 */
public class ScheduleDeleteResultCallback implements OperationCallback {

    public final ChatActivity chatActivity;

    public ScheduleDeleteResultCallback(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void onSuccess(long timestamp, long value) {
        // The state change is posted to the activity's UI thread, so it runs there whatever thread
        // delivers the result.
        chatActivity.runOnUiThread(() -> {
            // Example: 7 starts scheduled deletion, while 0 or a negative value stops it.
            if (value > 0) {
                chatActivity.startScheduleDelete();
            } else {
                chatActivity.stopScheduleDelete();
            }
        });
    }

    @Override
    public void onError(int code, String msg) {
        ToastHelper.showError(ErrorCodeMapper.getInstance().getMessage(code, msg));
    }
}
