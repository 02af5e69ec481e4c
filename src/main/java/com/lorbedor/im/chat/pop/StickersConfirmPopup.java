/*
 * Shows an anchored popup whose single text view acts as the confirm button for a sticker action.
 * While isLocked is true, a tap only reports onLockedClick and the popup stays open. Otherwise the
 * tap marks the popup as confirmed, closes it and reports onConfirmClick. onDismiss reports any
 * close without that mark as onCancelClick, then clears the mark for the next showing.
 */
package com.lorbedor.im.chat.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.AttachPopupView;
import com.lorbedor.im.chat.R;

/**
 * @Description 表情包确认
 */
public class StickersConfirmPopup extends AttachPopupView {

    /**
     * onLockedClick runs while the popup stays open. onConfirmClick runs after it has closed.
     * onCancelClick runs when the popup closes without a confirming tap.
     */
    public interface StickersConfirmListener {
        default void onLockedClick() {
        }

        void onConfirmClick();

        default void onCancelClick() {
        }
    }

    public TextView textView;

    public String content;

    public boolean isLocked;

    public StickersConfirmListener listener;

    public StickersConfirmPopup(@NonNull Context context, String content, boolean isLocked) {
        super(context);
        this.content = content;
        this.isLocked = isLocked;
    }

    /**
     * Needs onCreate to have run, because textView is bound only there. The new lock state applies
     * from the next tap.
     */
    public void updateContent(String content, boolean isLocked) {
        this.content = content;
        this.isLocked = isLocked;
        textView.setText(content);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_stickers_confirm;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        textView = (TextView) findViewById(R.id.tv);
        textView.setText(content);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lock is read at tap time, so updateContent can unlock an open popup.
                if (isLocked) {
                    if (listener != null) {
                        listener.onLockedClick();
                    }
                } else {
                    // Must be set before dismiss, because the close leads to onDismiss, which
                    // reads this flag to decide against a cancel report.
                    confirmed = true;
                    dismiss();
                    if (listener != null) {
                        listener.onConfirmClick();
                    }
                }
            }
        });
    }

    public void setOnConfirmClickListener(StickersConfirmListener listener) {
        this.listener = listener;
    }

    /** Set by the confirming tap, so closing afterwards is not reported as a cancel. */
    private boolean confirmed;

    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (!confirmed && listener != null) {
            listener.onCancelClick();
        }
        // Reset so that, if the same instance is shown again, a close without a tap counts as a
        // cancel.
        confirmed = false;
    }
}
