/*
 * Bottom popup that collects a payment password. Keyboard taps feed PayEditText, and PayEditText's
 * finished listener reports the full password. The callback is read when a tap happens, so it may
 * be set at any time before the user acts.
 */
package com.lorbedor.redpack.pop;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorbedor.im.readpack.R;
import com.lorbedor.redpack.view.Keyboard;
import com.lorbedor.redpack.view.MoneyUtils;
import com.lorbedor.redpack.view.PayEditText;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * Asks for the six-digit payment password before money leaves the wallet: shows the amount, the
 * password boxes and a number keyboard. The sixth digit closes the popup and hands the password
 * to the callback; "forgot password" closes it and tells the callback too.
 */
public class ValidatePayPassPop extends BottomPopupView {

    public interface Callback {
        void onForgetPassword();

        void onPasswordEntered(String password);
    }

    /** Key texts by position; 9 is blank and 11 deletes. */
    public static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "<<"};

    private final String amount;
    /**
     * May stay null; then "forgot password" and a full password only close the popup.
     */
    private Callback callback;

    public ValidatePayPassPop(@NonNull Context context, String amount) {
        super(context);
        this.amount = amount;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_validate_pay_pass;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView amountTv = findViewById(R.id.tv_amount);
        PayEditText payEditText = findViewById(R.id.pay_edit_view);
        Keyboard keyboard = findViewById(R.id.keyboard_view);
        // Shown with two decimals, e.g. "12.5" as "12.50"; empty or non-numeric text shows "0.00".
        amountTv.setText(MoneyUtils.getInstance().formatMoney(amount));
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_forget_psw).setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onForgetPassword();
            }
        });
        // The positions tested below depend on this array's order.
        keyboard.setKeyboardKeys(KEYS);
        keyboard.setOnClickKeyboardListener((position, value) -> {
            // The blank key does nothing.
            if (position == 9) {
                return;
            }
            if (position == 11) {
                // The delete key removes the last digit; on an empty password nothing happens.
                payEditText.remove();
            } else {
                // add ignores anything but one digit, so the key text passes straight through.
                payEditText.add(value);
            }
        });
        // Fires from inside add when the sixth digit lands; the popup closes and then the password
        // is handed over.
        payEditText.setOnInputFinishedListener(password -> {
            dismiss();
            if (callback != null) {
                callback.onPasswordEntered(password);
            }
        });
    }
}
