/*
 * Password field of six boxes, built in the constructor. add and remove keep the password buffer
 * and the boxes in step, one box per digit. The finished listener fires from add at the moment the
 * sixth digit is stored.
 */
package com.lorbedor.redpack.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * Six boxes for a numeric payment password, filled from an on-screen keyboard with add(key) and
 * emptied from the end with remove(). Digits show as dots; when the sixth is added the listener
 * gets the whole password.
 */
public class PayEditText extends LinearLayout {

    public interface OnInputFinishedListener {
        void onInputFinished(String password);
    }

    public static final int LENGTH = 6;

    /**
     * Box i shows whether digit i has been entered; box index and password length always move
     * together.
     */
    private final TextView[] boxes = new TextView[LENGTH];
    /**
     * Holds the real digits, while the boxes only show dots.
     */
    private final StringBuilder password = new StringBuilder();
    private OnInputFinishedListener listener;

    public PayEditText(Context context) {
        this(context, null);
    }

    public PayEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Boxes are 44dp high, converted to pixels.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            box.setTextColor(Color.BLACK);
            GradientDrawable border = new GradientDrawable();
            border.setStroke(1, Color.LTGRAY);
            border.setColor(Color.WHITE);
            box.setBackground(border);
            // Zero width with weight 1 shares the row equally among the six boxes.
            LayoutParams params = new LayoutParams(0, size, 1);
            addView(box, params);
            boxes[i] = box;
        }
    }

    public void setOnInputFinishedListener(OnInputFinishedListener listener) {
        this.listener = listener;
    }

    /** Appends one digit; anything else, or a seventh digit, is ignored. */
    public void add(String key) {
        // Accepts exactly one digit character, so "12", "<<", "" or null are ignored, as is any
        // digit once six are stored.
        if (key == null || !key.matches("\\d") || password.length() >= LENGTH) {
            return;
        }
        password.append(key);
        // The new digit's box is the one at length minus 1, e.g. the third digit fills boxes[2].
        boxes[password.length() - 1].setText("\u25CF");
        // Fires once when the length reaches 6; later adds are ignored until remove or clear.
        if (password.length() == LENGTH && listener != null) {
            listener.onInputFinished(password.toString());
        }
    }

    /** Removes the last digit, if any. */
    public void remove() {
        if (password.length() == 0) {
            return;
        }
        // The box is cleared while the length still points at it, and only then is the digit
        // deleted.
        boxes[password.length() - 1].setText("");
        password.deleteCharAt(password.length() - 1);
    }

    public void clear() {
        // Empties everything without calling the listener.
        password.setLength(0);
        for (TextView box : boxes) {
            box.setText("");
        }
    }

    public String getPassword() {
        // The digits as entered, from "" up to six characters.
        return password.toString();
    }
}
