/*
 * Gate for a password-protected quick link. The layout gives a password field and cancel/save
 * buttons, both debounced. verify rejects an empty entry and any entry that differs from the
 * link's stored password, showing a toast for each case. On a match it hides the keyboard and
 * closes the popup, and only after the close animation does it hand the link to the listener.
 */
package com.lorbedor.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.lorbedor.base.R;
import com.lorbedor.base.quickweb.QuickWebEntity;
import com.lxj.xpopup.core.CenterPopupView;

import unnamed.ToastHelper;

/**
 * Asks for the password of a password-protected quick link; the listener runs with the link once
 * the entered password matches the link's, and the popup closes.
 */
public class QuickWebVerifyPswPopup extends CenterPopupView {

    public interface OnVerifyListener {
        void onVerified(QuickWebEntity entity);
    }

    private final QuickWebEntity entity;
    private OnVerifyListener onVerifyListener;
    private EditText pswEdit;

    public QuickWebVerifyPswPopup(@NonNull Context context, QuickWebEntity entity) {
        super(context);
        this.entity = entity;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_quick_web_verify_psw;
    }

    public void setOnVerifyListener(OnVerifyListener onVerifyListener) {
        this.onVerifyListener = onVerifyListener;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        pswEdit = findViewById(R.id.et_psw);
        // Single debouncing ignores quick repeat taps, so one tap runs verify only once.
        ClickUtils.applySingleDebouncing(findViewById(R.id.bt_cancel), v -> dismiss());
        ClickUtils.applySingleDebouncing(findViewById(R.id.bt_save), v -> verify());
    }

    private void verify() {
        String psw = pswEdit.getText().toString();
        // An empty entry is rejected before the comparison, with its own message.
        if (TextUtils.isEmpty(psw)) {
            ToastHelper.show(R.string.pop_quick_web_manager_set_toast_psw_empty);
            return;
        }
        // This is an exact, case-sensitive string match. A null stored password never equals a
        // typed one.
        if (!psw.equals(entity.getQaPwd())) {
            ToastHelper.show(R.string.pop_quick_web_verify_psw_wrong);
            return;
        }
        KeyboardUtils.hideSoftInput(this);
        // The listener is read now, so a later setOnVerifyListener does not change who receives
        // this result. It is called only when dismissWith finishes closing.
        OnVerifyListener listener = onVerifyListener;
        dismissWith(() -> {
            if (listener != null) {
                listener.onVerified(entity);
            }
        });
    }
}
