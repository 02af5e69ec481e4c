/*
 * Password fallback for the pattern lock, run in two requests. onConfirm rejects an empty entry
 * and fetches an encrypt key. checkPassword prefixes that key to the password, passes the result
 * through LatM's ep, and posts it with the key and the signed-in user's id. The confirm button
 * stays disabled while the requests run and is re-enabled only on a request failure. An answer
 * closes the popup and maps true to onSuccess and anything else to onFail.
 */
package com.lorbedor.base.view.custom;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.doo.lat.LatM;
import com.lorbedor.base.R;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.HttpExceptionHandler;
import com.lorbedor.base.http.api.CheckPwdApi;
import com.lorbedor.base.http.api.EncryptApi;
import com.lorbedor.base.http.model.LoginModel;
import com.lxj.xpopup.core.CenterPopupView;

import unnamed.AppConfig;
import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import unnamed.ToastHelper;

/**
 * The pattern lock's fallback after too many wrong drawings: the signed-in user types the login
 * password, which the server checks (a fresh encrypt key, then the password sealed with it, as
 * the password screens send it). A right password reports onSuccess, a wrong one onFail; cancel
 * reports onCancel. A request that fails leaves the popup open to try again.
 */
public class PatternPwdPopup extends CenterPopupView {

    public interface PwdValidCallback {
        void onSuccess();

        void onFail();

        void onCancel();
    }

    /**
     * May be null. Every path checks it before reporting.
     */
    private PwdValidCallback callback;
    private EditText passwordEt;
    /**
     * Kept so the requests can disable and re-enable it.
     */
    private TextView confirmTv;

    public PatternPwdPopup(@NonNull Context context) {
        super(context);
    }

    public void setPwdValidCallback(PwdValidCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_pattern_pwd;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        passwordEt = findViewById(R.id.et_password);
        confirmTv = findViewById(R.id.bt_confirm);
        // Cancel closes first, then reports onCancel.
        findViewById(R.id.bt_cancel).setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onCancel();
            }
        });
        confirmTv.setOnClickListener(v -> onConfirm());
    }

    private void onConfirm() {
        String password = passwordEt.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastHelper.show(R.string.pattern_pwd_empty);
            return;
        }
        // Disabling the button stops a second tap from starting a parallel check. Only the two
        // onFail handlers turn it back on, because a server answer closes the popup.
        confirmTv.setEnabled(false);
        HttpRequestHelper.get(new EncryptApi(), new HttpCallback<HttpData<String>>(new GenericTypeHolder<>()) {
            @Override
            public void onSucceed(HttpData<String> data) {
                // The key returned by the first request is used both to seal the password and as a
                // field of the second request.
                checkPassword(password, data.getData());
            }

            @Override
            public void onFail(Exception e) {
                confirmTv.setEnabled(true);
                HttpExceptionHandler.resolveException(e);
            }
        });
    }

    private void checkPassword(String password, String encryptKey) {
        LoginModel login = AppConfig.getInstance().getLoginInfo();
        String lat = LatM.getInstance().ep(getContext(), encryptKey + password);
        // When there is no login info, the user id is sent as an empty string.
        HttpRequestHelper.post(new CheckPwdApi().setEncryptKey(encryptKey).setPassword(lat)
                        .setUserUid(login == null ? "" : login.getUserUID()),
                new HttpCallback<HttpData<Boolean>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onSucceed(HttpData<Boolean> data) {
                        // The popup closes on any server answer, whether the password was right or
                        // wrong.
                        dismiss();
                        if (callback == null) {
                            return;
                        }
                        // A null or false result counts as a wrong password and leads to onFail.
                        if (data.getData() != null && data.getData()) {
                            callback.onSuccess();
                        } else {
                            callback.onFail();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        confirmTv.setEnabled(true);
                        HttpExceptionHandler.resolveException(e);
                    }
                });
    }
}
