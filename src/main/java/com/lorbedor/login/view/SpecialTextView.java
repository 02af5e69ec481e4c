/*
 * TextView that makes link spans tappable and leaves no coloured box behind on a tapped span.
 */
package com.lorbedor.login.view;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose text may carry clickable parts (an agreement or a highlighted name): links
 * move with LinkMovementMethod, and the press colour of a span does not stay behind.
 */
public class SpecialTextView extends AppCompatTextView {

    public SpecialTextView(Context context) {
        this(context, null);
    }

    public SpecialTextView(Context context, AttributeSet attrs) {
        // Passes the platform text view style so that all three constructors apply the theme's
        // default text appearance.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SpecialTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMovementMethod(LinkMovementMethod.getInstance());
        // A highlight colour of 0 is fully transparent, so pressing a span leaves no coloured box.
        setHighlightColor(0);
    }
}
