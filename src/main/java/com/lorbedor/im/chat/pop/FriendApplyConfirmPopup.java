/*
 * Centred yes/no dialog: cancel closes it, and confirm closes it and then calls the listener,
 * which sends the request. With no listener, confirm only closes the dialog.
 */
package com.lorbedor.im.chat.pop;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lorbedor.im.chat.R;

/**
 * Asks whether to send a friend request to the person of a single chat who is not a friend yet.
 */
public class FriendApplyConfirmPopup extends CenterPopupView {

    /**
     * Read when confirm is tapped, so it may be set after the dialog is built as long as that is
     * before the tap.
     */
    public OnConfirmListener confirmListener;

    public FriendApplyConfirmPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_friend_apply_confirm;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        findViewById(R.id.pop_confirm_cancel_tv).setOnClickListener(v -> dismiss());
        findViewById(R.id.pop_confirm_sure_tv).setOnClickListener(v -> {
            dismiss();
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        });
    }

    /**
     * Returns this for chaining.
     */
    public FriendApplyConfirmPopup setOnConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
        return this;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
