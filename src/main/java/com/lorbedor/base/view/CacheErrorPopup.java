/*
 * Centered popup that shows an error text, which the user can select, copy to the clipboard or
 * close. The constructor sets the text and onCreate applies it, and both buttons end by dismissing
 * the popup.
 */
package com.lorbedor.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ClipboardUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.lorbedor.base.R;

import unnamed.ToastHelper;

//居中弹窗
public class CacheErrorPopup extends CenterPopupView {
    public TextView contentTv;
    public TextView copyTv;
    public TextView closeTv;
    public String content;

    public CacheErrorPopup(@NonNull Context context) {
        super(context);
    }

    public CacheErrorPopup(@NonNull Context context, String msg) {
        super(context);
        // A null or empty message is replaced with a fixed placeholder, so a blank message still
        // shows some text.
        if (TextUtils.isEmpty(msg)) {
            content = "nothing to show";
        } else {
            content = msg;
        }
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_cache_error;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        contentTv = findViewById(R.id.tv_content);
        copyTv = findViewById(R.id.bt_copy);
        closeTv = findViewById(R.id.bt_close);
        // Making the text selectable and focusable lets the user long-press and select part of it,
        // as well as copying it all.
        contentTv.setTextIsSelectable(true);
        contentTv.setFocusable(true);
        contentTv.setFocusableInTouchMode(true);
        contentTv.setText(content);
        copyTv.setOnClickListener(this::copyContent);
        closeTv.setOnClickListener(this::closePopup);
    }

    private void copyContent(View view) {
        // Copies the whole content, shows a toast, then closes the popup.
        ClipboardUtils.copyText(content);
        ToastHelper.show("copy success");
        dismiss();
    }

    private void closePopup(View view) {
        dismiss();
    }
}
