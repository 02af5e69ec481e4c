/*
 * Builds its key views in setKeyboardKeys, so an instance shows nothing until that is called. Each
 * key's click listener reports its position and text to the one listener.
 */
package com.lorbedor.redpack.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * Number keyboard of the payment password screens: the keys given to setKeyboardKeys in rows of
 * three (usually "1".."9", "", "0", "<<"). A tap reports the key's position and text; screens
 * treat position 9 as the blank key and 11 as delete.
 */
public class Keyboard extends LinearLayout {

    public interface OnClickKeyboardListener {
        void onKeyClick(int position, String value);
    }

    private static final int COLUMNS = 3;
    private OnClickKeyboardListener listener;

    public Keyboard(Context context) {
        this(context, null);
    }

    public Keyboard(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#FFF5F6F9"));
    }

    public void setOnClickKeyboardListener(OnClickKeyboardListener listener) {
        this.listener = listener;
    }

    public void setKeyboardKeys(String[] keys) {
        // Old rows are removed first, so calling this again replaces the keys rather than adding
        // to them.
        removeAllViews();
        // A null array leaves the keyboard empty.
        if (keys == null) {
            return;
        }
        // Each row is 52dp high, converted to pixels for this screen.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, getResources().getDisplayMetrics());
        LinearLayout row = null;
        for (int i = 0; i < keys.length; i++) {
            // A new row starts at every third key, at i = 0, 3, 6 and 9, so 12 keys give four
            // rows; row is set at i = 0, so it is never null when used.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, height));
            }
            // Each key's listener captures its own position and text.
            final int position = i;
            final String value = keys[i];
            TextView key = new TextView(getContext());
            key.setGravity(Gravity.CENTER);
            key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            key.setTextColor(Color.BLACK);
            key.setText(value);
            key.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onKeyClick(position, value);
                }
            });
            // Zero width with weight 1 shares a row equally; a short last row (e.g. 10 keys)
            // stretches its keys to fill the width.
            row.addView(key, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }
}
