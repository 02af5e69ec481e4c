/*
 * Bottom sheet with three publish choices plus cancel. Each choice button maps to an index from 0
 * to 2, and choose turns that index into one listener call after closing the sheet. Cancel closes
 * the sheet without any call.
 */
package com.lorbedor.im.chat.pop;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.lorbedor.im.chat.R;

/**
 * Bottom sheet asking how a new group notice reaches the members: notify only, pop up and
 * notify, or pop up only. Each choice closes the sheet and then tells the listener.
 */
public class GroupNoticeActionPop extends BottomPopupView {

    /**
     * The three ways of publishing a notice.
     */
    public interface OnActionListener {
        void onNotify();

        void onPopAndNotify();

        void onPop();
    }

    /**
     * Optional; without it a choice only closes the sheet.
     */
    private OnActionListener listener;

    public GroupNoticeActionPop(@NonNull Context context) {
        super(context);
    }

    public GroupNoticeActionPop setOnActionListener(OnActionListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_group_notice_action;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // These indexes must match the switch in choose: 0 is notify, 1 is pop and notify, 2 is
        // pop.
        findViewById(R.id.tv_notify).setOnClickListener(v -> choose(0));
        findViewById(R.id.tv_pop_and_notify).setOnClickListener(v -> choose(1));
        findViewById(R.id.tv_pop).setOnClickListener(v -> choose(2));
        findViewById(R.id.tv_cancel).setOnClickListener((View v) -> dismiss());
    }

    /**
     * The sheet closes whether or not a listener is set.
     */
    private void choose(int which) {
        dismiss();
        if (listener == null) {
            return;
        }
        switch (which) {
            case 0:
                listener.onNotify();
                break;
            case 1:
                listener.onPopAndNotify();
                break;
            // Index 2 and any other value end here, so an unexpected index counts as pop only.
            default:
                listener.onPop();
                break;
        }
    }
}
