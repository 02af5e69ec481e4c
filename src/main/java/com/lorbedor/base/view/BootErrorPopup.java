/*
 * Full-screen popup that shows a boot error message with two choices, retry and re-enter. The
 * constructor stores the message and onCreate places it in the layout's text view. Each button
 * dismisses the popup and then calls the matching listener method, if a listener is set.
 */
package com.lorbedor.base.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.impl.FullScreenPopupView;
import com.lorbedor.base.R;

//全屏Popup
public class BootErrorPopup extends FullScreenPopupView {
    /**
     * Read when a button is clicked, not when the popup is built, so it can be set at any time
     * before the user taps.
     */
    public ButtonClickListener buttonClickListener;
    public TextView tipTv;
    public TextView retryTv;
    public TextView reenterTv;
    public String tip;

    public BootErrorPopup(@NonNull Context context, String msg) {
        super(context);
        tip = msg;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_boot_error;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        tipTv = findViewById(R.id.pop_boot_error_tip_tv);
        retryTv = findViewById(R.id.pop_boot_error_retry_tv);
        reenterTv = findViewById(R.id.pop_boot_error_reenter_tv);
        tipTv.setText(tip);

        reenterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the popup closes whatever the listener does; with no
                // listener set, the button only closes it.
                dismiss();
                if (buttonClickListener != null) {
                    buttonClickListener.onReenter();
                }
            }
        });

        retryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (buttonClickListener != null) {
                    buttonClickListener.onRetry();
                }
            }
        });
    }

    public void setOnButtonClickListener(ButtonClickListener listener) {
        buttonClickListener = listener;
    }

    public interface ButtonClickListener {
        void onRetry();

        void onReenter();
    }
}
