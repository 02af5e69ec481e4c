/*
 * Centered confirmation dialog for withdrawing a message: cancel only closes it, while confirm
 * closes it and then calls the registered ConfirmListener if one is set.
 */
package com.lorbedor.im.chat.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lorbedor.im.chat.R;

/**
 * 撤回消息确认
 *
 */
public class MessageWithdrawConfirmPopup extends CenterPopupView {

    public TextView cancelTextView;
    public TextView sureTextView;
    /**
     * Read at click time, so it can be set before or after the dialog is created; while null,
     * confirm only closes the dialog.
     */
    public ConfirmListener confirmListener;

    public MessageWithdrawConfirmPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_message_withdraw_confirm;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        cancelTextView = findViewById(R.id.pop_message_withdraw_content_cancel_tv);
        sureTextView = findViewById(R.id.pop_message_withdraw_content_sure_tv);
        cancelTextView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sureTextView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismissal is requested before the listener runs, so the listener's work happens
                // while the dialog is already closing.
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirmClick();
                }
            }
        });
    }

    public void setOnConfirmClickListener(ConfirmListener listener) {
        this.confirmListener = listener;
    }

    public interface ConfirmListener {

        void onConfirmClick();
    }
}
