/*
 * Reuses the parent's member loading and selection and changes only the title and the confirm
 * action, which either transfers the group or sets managers.
 */
package com.lorbedor.imsdk.contact.activity;

import android.app.Activity;

import com.lorbedor.imsdk.contact.R;

import java.util.ArrayList;

import unnamed.GroupTransferKingTask;
import unnamed.ResultCallback;
import unnamed.SdkManager;
import unnamed.TaskDispatcher;
import unnamed.ToastHelper;

/**
 * Picks members of the group "mChatId" for what "operateType" asks: 1 hands the group to the
 * member picked (the first, if several), 2 makes the picked members managers; either closes with
 * RESULT_OK, so the manager list reloads.
 */
public class GroupContactActivity extends ContactRemoveActivity {

    @Override
    public void initView() {
        // The parent sets its own title first, so this call must come after it to replace it.
        super.initView();
        setTitle(R.string.contact_group_pick_title);
    }

    @Override
    protected void confirm() {
        if (picked.isEmpty()) {
            return;
        }
        ResultCallback done = new ResultCallback() {
            @Override
            public void onSuccess() {
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFail(int code, String msg) {
                // This confirm never disables the button, so after a failure the user can tap
                // again right away.
                ToastHelper.show(msg);
            }
        };
        // A missing extra defaults to 2, so managers are set.
        if (getIntent().getIntExtra("operateType", 2) == 1) {
            // The first uid in the LinkedHashSet is the earliest member still picked.
            TaskDispatcher.getInstance().execute(new GroupTransferKingTask(chatId, picked.iterator().next(), done));
        } else {
            SdkManager.getInstance().setGroupAdmins(chatId, new ArrayList<>(picked), true, done);
        }
    }
}
