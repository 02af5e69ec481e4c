/*
 * Adapts the text-captcha dialog's SecondVerifyListener events to a two-method listener: a
 * submitted code arrives as onVerified and a cancel arrives as onCancel.
 */
package unnamed;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

/**
 * The text-captcha check of SecondVerifyDialog, for callers that listen with onVerified/onCancel
 * (the wallet password reset passes the typed characters on with its code request).
 */
public class VerifyCodeDialog extends SecondVerifyDialog {

    public interface OnVerifyListener {
        void onVerified(String code);

        void onCancel();
    }

    public VerifyCodeDialog(Context context, String account, LifecycleOwner owner, int type) {
        super(context, account, owner, type);
    }

    /**
     * Null clears the parent's listener instead of wrapping it; otherwise each event is passed
     * unchanged to the caller's listener, which the anonymous class captures.
     */
    public void setOnListener(OnVerifyListener listener) {
        setOnListener(listener == null ? null : new SecondVerifyListener() {
            @Override
            public void onCancel() {
                listener.onCancel();
            }

            @Override
            public void onSubmit(String code) {
                listener.onVerified(code);
            }
        });
    }
}
