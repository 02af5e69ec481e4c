/*
 * Same popup as CustomRightBluePopup in layout, buttons and dismissal. Its only change is the
 * confirm text colour, set after the parent has bound its views.
 */
package com.lorbedor.base.view.custom;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lorbedor.base.R;

/**
 * Confirm popup for destructive actions (delete, log out, clear): laid out as
 * {@link CustomRightBluePopup}, with the confirming button in red.
 */
public class CustomPopup extends CustomRightBluePopup {
    public CustomPopup(@NonNull Context context, String title, String content) {
        super(context, title, content);
    }

    public CustomPopup(@NonNull Context context, String confirmText, String title, String content) {
        super(context, confirmText, title, content);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This must run after super.onCreate, because that is where confirmTv is found. The colour
        // replaces the one from the layout.
        confirmTv.setTextColor(ContextCompat.getColor(getContext(), R.color.popup_danger));
    }
}
