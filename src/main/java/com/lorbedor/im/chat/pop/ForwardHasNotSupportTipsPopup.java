/*
 * Centred warning with cancel and confirm. Only confirm reaches the listener, after the dialog has
 * closed, and the listener does the forwarding of the remaining messages.
 */
package com.lorbedor.im.chat.pop;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lorbedor.im.chat.R;

/**
 * Warns that some chosen messages (unsent or of a kind that cannot be forwarded) are left out;
 * confirming forwards the rest.
 */
public class ForwardHasNotSupportTipsPopup extends CenterPopupView {

    /**
     * Read when confirm is tapped, so it can be set directly or through the setter at any time
     * before that tap.
     */
    public ConfirmListener confirmListener;

    public ForwardHasNotSupportTipsPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_forward_not_support_tips;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Cancel never calls the listener, so nothing is forwarded.
        findViewById(R.id.pop_confirm_cancel_tv).setOnClickListener(v -> dismiss());
        findViewById(R.id.pop_confirm_sure_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, on every confirm tap.
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirmClick();
                }
            }
        });
    }

    /**
     * Optional; without a listener confirm only closes the dialog.
     */
    public void setOnConfirmClickListener(ConfirmListener listener) {
        this.confirmListener = listener;
    }

    public interface ConfirmListener {
        void onConfirmClick();
    }
}
