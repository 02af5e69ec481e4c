/*
 * Keeps the text passed at construction and, once the popup is created, binds the copy row to put
 * that text on the clipboard, show a success toast and close the popup.
 */
package com.lorbedor.im.mine.pop;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lorbedor.im.mine.R;
import com.lxj.xpopup.core.AttachPopupView;

import unnamed.ClipboardUtil;
import unnamed.ToastHelper;

/**
 * Menu shown on a long press in the favourites list, attached to the pressed row: "Copy" puts the
 * item's text on the clipboard.
 */
public class CollectCopyMenuPop extends AttachPopupView {

    private final String text;

    public CollectCopyMenuPop(@NonNull Context context, String text) {
        super(context);
        this.text = text;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_collect_copy_menu;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_copy).setOnClickListener(v -> {
            // A null text is copied as an empty string, so the success toast still appears even
            // though nothing useful was copied.
            ClipboardUtil.copyText(getContext(), text == null ? "" : text);
            ToastHelper.showToast(R.string.copy_success);
            dismiss();
        });
    }
}
