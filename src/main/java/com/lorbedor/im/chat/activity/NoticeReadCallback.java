/*
 * Receives the result of submitting a group notice read task. A failure shows the error message
 * mapped from its code; success marks the activity's cached notice as read.
 */
package com.lorbedor.im.chat.activity;

import com.lorbedor.imsdk.db.greendao.GroupEntity;

import unnamed.ErrorCodeMapper;
import unnamed.ResultCallback;
import unnamed.ToastHelper;

public class NoticeReadCallback implements ResultCallback {

    private final GroupChatActivity activity;

    public NoticeReadCallback(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(int code, String msg) {
        ToastHelper.showMessage(ErrorCodeMapper.getInstance().getMessage(code, msg));
    }

    @Override
    public void onSuccess() {
        GroupEntity groupEntity = GroupChatActivity.getGroupEntity(activity);
        // Sets the cached notice's read status to 1, so the local entity matches the notice just
        // submitted as read.
        groupEntity.getGroupNotice().setReadStatus(1);
    }
}
