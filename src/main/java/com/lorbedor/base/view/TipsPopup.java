/*
 * Centred notice with one button. The constructor stores title and content, and onCreate applies
 * them to the views from pop_tips. The public TextViews stay null until onCreate has run. Tapping
 * the button closes the popup first and runs the listener once the close has finished.
 */
package com.lorbedor.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorbedor.base.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Centred notice with a title, a message and one button; the button closes the popup and then
 * calls the listener.
 */
public class TipsPopup extends CenterPopupView {
    public String title;
    public String content;
    public TextView titleTv;
    public TextView contentTv;
    public TextView confirmTv;
    public OnConfirmClickListener confirmClickListener;

    public TipsPopup(@NonNull Context context, String title, String content) {
        super(context);
        this.title = title;
        this.content = content;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_tips;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        titleTv = findViewById(R.id.pop_tips_title_tv);
        contentTv = findViewById(R.id.pop_tips_content_tv);
        confirmTv = findViewById(R.id.pop_tips_confirm_tv);
        // A null or empty title removes the title view from the layout rather than leaving a blank
        // line.
        titleTv.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        titleTv.setText(title);
        contentTv.setText(content);
        // The listener field is read only when the close finishes, so a listener set while the
        // popup shows is still used.
        confirmTv.setOnClickListener(v -> dismissWith(() -> {
            if (confirmClickListener != null) confirmClickListener.onConfirmClick();
        }));
    }

    /** Changes the message, also while the popup shows. */
    public void setContent(String content) {
        this.content = content;
        // Before onCreate the view does not exist yet. The new text is kept in content, and
        // onCreate applies it.
        if (contentTv != null) contentTv.setText(content);
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        confirmClickListener = listener;
    }

    public interface OnConfirmClickListener {
        void onConfirmClick();
    }
}
