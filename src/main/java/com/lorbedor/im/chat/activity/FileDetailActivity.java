/*
 * onCreate does all the work. It fetches the message by chatId and msgFp, takes the name and size
 * from MsgTextUtils.getFileInfo and the path from the message, then starts
 * CommonFileDetailActivity and finishes, so Back leads past this activity.
 */
package com.lorbedor.im.chat.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.lorbedor.im.chat.R;
import com.lorbedor.imsdk.netty.model.MsgBean;

import unnamed.ChatMessageManager;
import unnamed.MsgTextUtils;
import unnamed.ToastHelper;

/**
 * Entry for the details of a chat's file message (extras chatId, msgFp, isGroup): it looks the
 * message up and shows the file with the common file screen (name, size and open), which is given
 * the file's server address. It has no screen of its own (translucent) and closes at once.
 */
public class FileDetailActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String chatId = getIntent().getStringExtra("chatId");
        String msgFp = getIntent().getStringExtra("msgFp");
        MsgBean msgBean = ChatMessageManager.getInstance().getMessageByFp(chatId, msgFp);
        // A message that is no longer stored ends here with a toast.
        if (msgBean == null) {
            ToastHelper.showRes(R.string.chat_file_detail_missing);
            finish();
            return;
        }
        Pair<String, Long> info = MsgTextUtils.getFileInfo(msgBean);
        String path = msgBean.getFilePath();
        // A file message without a path cannot be opened, so it is treated like a missing message.
        if (TextUtils.isEmpty(path)) {
            ToastHelper.showRes(R.string.chat_file_detail_missing);
            finish();
            return;
        }
        // The path goes on unchanged; CommonFileDetailActivity makes it absolute only when
        // opening.
        CommonFileDetailActivity.start(this, info.first, path, info.second);
        finish();
    }
}
