// Stand-in for XPopup (com.lxj.xpopup), which no reachable registry serves: only what this project uses.
package com.lxj.xpopup.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Soft keyboard helpers. The short names are the ones this project calls: c hides the keyboard,
 * e listens for its height on a window, f stops listening, b is the listener.
 */
public final class KeyboardUtils {
    private static final Map<View, ViewTreeObserver.OnGlobalLayoutListener> LISTENERS = new HashMap<>();

    private KeyboardUtils() {
    }

    /** Called with the keyboard's height in pixels each time it changes; 0 when it closes. */
    public interface b {
        void onSoftInputChanged(int height);
    }

    /** Height of the window's decor view hidden behind the keyboard. */
    public static int getDecorViewInvisibleHeight(Window window) {
        if (window == null) return 0;
        View decor = window.getDecorView();
        Rect r = new Rect();
        decor.getWindowVisibleDisplayFrame(r);
        int delta = Math.abs(decor.getBottom() - r.bottom);
        // Less than a fifth of the screen is a navigation or status bar, not a keyboard.
        return delta <= decor.getResources().getDisplayMetrics().heightPixels / 5 ? 0 : delta;
    }

    /** Registers a keyboard height listener for the popup; replaces the popup's earlier one. */
    public static void e(Window window, View popupView, b listener) {
        if (window == null || popupView == null || listener == null) return;
        f(window, popupView);
        final int[] last = {getDecorViewInvisibleHeight(window)};
        ViewTreeObserver.OnGlobalLayoutListener l = () -> {
            int height = getDecorViewInvisibleHeight(window);
            if (height != last[0]) {
                last[0] = height;
                listener.onSoftInputChanged(height);
            }
        };
        window.getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(l);
        LISTENERS.put(popupView, l);
    }

    /** Removes the popup's keyboard height listener. */
    public static void f(Window window, View popupView) {
        ViewTreeObserver.OnGlobalLayoutListener l = LISTENERS.remove(popupView);
        if (l != null && window != null) {
            window.getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(l);
        }
    }

    /** Hides the keyboard opened for the view's window. */
    public static void c(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInput(View view) {
        c(view);
    }

    public static void showSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }
}
