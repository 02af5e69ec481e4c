/*
 * Centered confirm dialog with cancel and OK buttons. Cancel only closes it; OK runs the listener
 * once the dismiss has finished, and does nothing more if no listener was set.
 */
package com.lorbedor.imsdk.contact.pop;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lorbedor.imsdk.contact.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Confirms deleting a subset; its friends then go to the default subset. OK closes the popup and
 * then calls the listener.
 */
public class SubsetDeleteTipsPopup extends CenterPopupView {

    /**
     * Told that the user confirmed the deletion.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }

    private OnConfirmListener listener;

    public SubsetDeleteTipsPopup(@NonNull Context context) {
        super(context);
    }

    /**
     * Returns this for chaining; the listener is read at the OK press, so setting it any time
     * before that press is enough.
     */
    public SubsetDeleteTipsPopup setListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_subset_delete_tips;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.pop_subset_cancel_tv).setOnClickListener(v -> dismiss());
        findViewById(R.id.pop_subset_sure_tv).setOnClickListener(v -> dismissWith(() -> {
            if (listener != null) {
                listener.onConfirm();
            }
        }));
    }
}
