/*
 * Two-button confirm popup. The constructors all end in the seven-argument one, which stores the
 * texts and flags. onCreate binds the pop_custom_right_blue views and applies those values. A null
 * or empty title or message hides its view, and a null or empty button text keeps the layout's
 * default. Each button runs its listener first and closes the popup only when autoDismiss is set.
 */
package com.lorbedor.base.view.custom;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorbedor.base.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Centred confirm popup: a title, a message, and two buttons with the confirming one on the
 * right in blue. A button tap calls its listener and, with autoDismiss (the default), closes
 * the popup. An empty title is hidden; an empty button text uses the default one.
 */
public class CustomRightBluePopup extends CenterPopupView {
    /**
     * Null in the shorter constructors. onCreate then keeps the layout's default button texts.
     */
    public String cancelText;
    public String confirmText;
    public String title;
    public String content;
    /** A button tap also closes the popup. */
    public boolean autoDismiss = true;
    /**
     * False hides the cancel button and its divider, leaving a single confirm button.
     */
    public boolean showCancel = true;
    public OnConfirmClickListener confirmClickListener;
    public OnCancelClickListener cancelClickListener;
    public TextView titleTv;
    public TextView contentTv;
    public TextView cancelTv;
    public TextView confirmTv;
    public View buttonDivider;

    public CustomRightBluePopup(@NonNull Context context, String title, String content) {
        this(context, null, null, title, content);
    }

    public CustomRightBluePopup(@NonNull Context context, String confirmText, String title, String content) {
        this(context, null, confirmText, title, content);
    }

    public CustomRightBluePopup(@NonNull Context context, String cancelText, String confirmText, String title, String content) {
        this(context, cancelText, confirmText, title, content, true, true);
    }

    /**
     * Here the autoDismiss flag comes first, unlike the seven-argument form. Both of these
     * constructors always show cancel.
     */
    public CustomRightBluePopup(@NonNull Context context, boolean autoDismiss, String cancelText, String confirmText,
                                String title, String content) {
        this(context, cancelText, confirmText, title, content, autoDismiss, true);
    }

    public CustomRightBluePopup(@NonNull Context context, String cancelText, String confirmText, String title,
                                String content, boolean autoDismiss, boolean showCancel) {
        super(context);
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.title = title;
        this.content = content;
        this.autoDismiss = autoDismiss;
        this.showCancel = showCancel;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_custom_right_blue;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        titleTv = findViewById(R.id.pop_custom_title_tv);
        contentTv = findViewById(R.id.pop_custom_content_tv);
        cancelTv = findViewById(R.id.pop_custom_cancel_tv);
        confirmTv = findViewById(R.id.pop_custom_confirm_tv);
        buttonDivider = findViewById(R.id.pop_custom_button_divider);
        titleTv.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        titleTv.setText(title);
        contentTv.setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);
        contentTv.setText(content);
        // Only a non-empty text replaces the layout's default label.
        if (!TextUtils.isEmpty(cancelText)) cancelTv.setText(cancelText);
        if (!TextUtils.isEmpty(confirmText)) confirmTv.setText(confirmText);
        cancelTv.setVisibility(showCancel ? VISIBLE : GONE);
        buttonDivider.setVisibility(showCancel ? VISIBLE : GONE);
        // The listener runs while the popup is still showing. With autoDismiss false the popup
        // stays open, and the caller must dismiss it.
        cancelTv.setOnClickListener(v -> {
            if (cancelClickListener != null) cancelClickListener.onCancelClick();
            if (autoDismiss) dismiss();
        });
        confirmTv.setOnClickListener(v -> {
            if (confirmClickListener != null) confirmClickListener.onConfirmClick();
            if (autoDismiss) dismiss();
        });
    }

    /** Changes the message, also while the popup shows. */
    public void setContent(String content) {
        this.content = content;
        // The view exists only after onCreate. Before that, the value is stored and onCreate
        // applies it, including hiding the view when the value is empty.
        if (contentTv != null) {
            contentTv.setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);
            contentTv.setText(content);
        }
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        confirmClickListener = listener;
    }

    public void setOnCancelClickListener(OnCancelClickListener listener) {
        cancelClickListener = listener;
    }

    public interface OnConfirmClickListener {
        void onConfirmClick();
    }

    public interface OnCancelClickListener {
        void onCancelClick();
    }
}
