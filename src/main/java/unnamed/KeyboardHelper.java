/*
 * One static helper that asks blankj KeyboardUtils to hide the soft keyboard for a view; a null
 * view is ignored.
 */
package unnamed;

import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;

/**
 * Soft keyboard control for views (blankj KeyboardUtils).
 */
public final class KeyboardHelper {
    private KeyboardHelper() {
    }

    /** Hides the soft keyboard shown for the view's window. */
    public static void hideKeyboard(View view) {
        if (view != null) {
            KeyboardUtils.hideSoftInput(view);
        }
    }
}
