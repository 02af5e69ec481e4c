/*
 * Centre popup that asks how many points to redeem. The confirm handler parses the field, checks
 * the number against availablePoints, and only when it passes closes the popup and calls back.
 */
package com.lorbedor.redpack.pop;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorbedor.im.readpack.R;
import com.lxj.xpopup.core.CenterPopupView;

import unnamed.ToastHelper;

/**
 * Exchanges sign-in points for wallet balance: shows the points available, takes a whole number
 * from 1 up to them, and hands it to the callback as text; cancel only closes.
 */
public class PointRedemptionPop extends CenterPopupView {

    public interface OnRedeemListener {
        void onRedeem(String points);
    }

    /**
     * The upper limit for a redemption, fixed when the popup is built.
     */
    private final long availablePoints;
    private final OnRedeemListener listener;

    public PointRedemptionPop(@NonNull Context context, long availablePoints, OnRedeemListener listener) {
        super(context);
        this.availablePoints = availablePoints;
        this.listener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_point_redemption;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView availableTv = findViewById(R.id.tv_available_points);
        EditText pointsEdt = findViewById(R.id.edt_points);
        availableTv.setText(getContext().getString(R.string.mine_wallet_points_available, String.valueOf(availablePoints)));
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            String text = pointsEdt.getText().toString().trim();
            long points;
            try {
                // Empty text counts as 0, so it fails the range check below.
                points = TextUtils.isEmpty(text) ? 0 : Long.parseLong(text);
            } catch (NumberFormatException e) {
                // Non-numbers, and numbers too big for a long (e.g. 20 digits), also become 0 and
                // are refused.
                points = 0;
            }
            // Example with 50 available: "50" passes, while "51", "0" and "-3" show the toast and
            // leave the popup open.
            if (points <= 0 || points > availablePoints) {
                ToastHelper.show(R.string.mine_wallet_points_invalid);
                return;
            }
            dismiss();
            if (listener != null) {
                // The parsed number is sent back, so "007" reaches the listener as "7".
                listener.onRedeem(String.valueOf(points));
            }
        });
    }
}
