/*
 * onCreate inflates the binding and wires the refresh, image, cancel and confirm views. show()
 * then clears the input and requests a captcha, whose text is drawn into imCode when the reply
 * arrives. Cancel and confirm both dismiss the dialog before calling the listener. Confirm refuses
 * empty input with a toast and leaves the dialog open.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.lifecycle.LifecycleOwner;

import com.lorbedor.base.R;
import com.lorbedor.base.databinding.DialogCodeBinding;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.api.CreateTextVerCodeApi;

/**
 * The second check before a verification code is sent: a text captcha for the account, fetched
 * from the server each time the dialog shows (or on "another one"). The typed characters go to
 * the listener's onSubmit; the sender passes them on with its request.
 */
public class SecondVerifyDialog extends Dialog {

    public interface SecondVerifyListener {
        void onCancel();

        void onSubmit(String code);
    }

    private final String account;
    private final LifecycleOwner owner;
    /** The captcha type sent to the server (CreateTextVerCodeApi: 1 register, 2 login, 3 reset). */
    private final int type;
    /**
     * Null until onCreate. show() uses it only after super.show(), which runs onCreate on the
     * first show.
     */
    private DialogCodeBinding binding;
    private SecondVerifyListener listener;

    public SecondVerifyDialog(Context context, String account, LifecycleOwner owner, int type) {
        super(context);
        this.account = account;
        this.owner = owner;
        this.type = type;
    }

    public void setOnListener(SecondVerifyListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogCodeBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Tapping either the change-code view or the captcha image itself requests a new captcha.
        binding.changeCode.setOnClickListener(v -> loadCaptcha());
        binding.imCode.setOnClickListener(v -> loadCaptcha());
        binding.cancel.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        binding.sure.setOnClickListener(v -> {
            // Trimmed, so input made only of spaces counts as empty.
            String code = binding.etCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                // The toast reuses the title string as its prompt, and the dialog stays open for
                // another try.
                ToastHelper.show(R.string.second_verify_title);
                return;
            }
            // Dismissed first, so the listener runs with the dialog already closed.
            dismiss();
            if (listener != null) {
                listener.onSubmit(code);
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // A fresh challenge every time: an earlier one may have been used or have expired.
        binding.etCode.setText("");
        loadCaptcha();
    }

    private void loadCaptcha() {
        // Sends the captcha type and the account as login name; the reply's data is the captcha
        // text itself.
        HttpRequestHelper.request(owner, new CreateTextVerCodeApi().setType(type).setLoginName(account),
                new HttpCallback<HttpData<String>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // The binding check covers a reply that arrives before onCreate. A reply
                        // with no wrapper is ignored, while a null inner text is still passed on.
                        if (binding != null && data != null) {
                            binding.imCode.setCaptchaText(data.getData());
                        }
                    }
                });
    }
}
