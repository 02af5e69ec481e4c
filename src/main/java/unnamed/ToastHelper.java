/*
 * Every public entry point funnels into the two private toast methods. The resource overload
 * resolves the string and passes it to the text overload. The text overload drops the call when
 * there is no context or the text is empty, increments SHOWN, then shows the toast directly on the
 * main thread or posts it there. showUnlessOtherShown compares SHOWN before and after a
 * main-thread post and skips its toast if any other toast was requested in between. showToast with
 * a Context takes the same steps with that context's application context.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.blankj.utilcode.util.Utils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shows toasts through the application context, from any thread: calls off the main thread are
 * posted to it. Empty texts are not shown. The show/showText/showRes/... names are the ones the
 * callers use; they differ only in duration (showLong is long, all others short).
 */
public final class ToastHelper {
    /**
     * Handler on the main looper, used to move work off worker threads and to defer
     * showUnlessOtherShown.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Counts requested toasts and is incremented before showing or posting; only changes to the
     * count matter, never its value.
     */
    private static final AtomicInteger SHOWN = new AtomicInteger();

    private ToastHelper() {
    }

    public static void show(CharSequence text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public static void show(@StringRes int resId) {
        toast(resId, Toast.LENGTH_SHORT);
    }

    public static void showToast(CharSequence text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public static void showToast(@StringRes int resId) {
        toast(resId, Toast.LENGTH_SHORT);
    }

    public static void showText(CharSequence text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public static void showText(@StringRes int resId) {
        toast(resId, Toast.LENGTH_SHORT);
    }

    public static void showRes(@StringRes int resId) {
        toast(resId, Toast.LENGTH_SHORT);
    }

    public static void i(CharSequence text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public static void i(@StringRes int resId) {
        toast(resId, Toast.LENGTH_SHORT);
    }

    public static void showShort(CharSequence text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(@StringRes int resId) {
        toast(resId, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        toast(text, Toast.LENGTH_LONG);
    }

    public static void showLong(@StringRes int resId) {
        toast(resId, Toast.LENGTH_LONG);
    }

    public static void showMessage(CharSequence text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public static void showMessage(@StringRes int resId) {
        toast(resId, Toast.LENGTH_SHORT);
    }

    public static void showError(CharSequence text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public static void showError(@StringRes int resId) {
        toast(resId, Toast.LENGTH_SHORT);
    }

    public static void showSuccess(CharSequence text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public static void showSuccess(@StringRes int resId) {
        toast(resId, Toast.LENGTH_SHORT);
    }

    public static void showResMessage(@StringRes int resId) {
        toast(resId, Toast.LENGTH_SHORT);
    }

    public static void showToastRes(@StringRes int resId) {
        toast(resId, Toast.LENGTH_SHORT);
    }

    public static void showTextRes(@StringRes int resId) {
        toast(resId, Toast.LENGTH_SHORT);
    }

    public static void showToastText(CharSequence text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    /**
     * Shows text once the caller's current work on the main thread is done, unless a toast of its
     * own was shown by then.
     */
    static void showUnlessOtherShown(CharSequence text) {
        // Snapshot taken now. Any toast requested from any thread before the posted runnable runs
        // changes the count and suppresses this one. For example, 7 here and another show before
        // the post runs makes it 8, so the check fails and text is dropped.
        int shown = SHOWN.get();
        MAIN.post(() -> {
            if (SHOWN.get() == shown) {
                // show increments the counter itself, so this toast also counts against later
                // snapshots.
                show(text);
            }
        });
    }

    private static void toast(@StringRes int resId, int duration) {
        Context context = context();
        if (context != null) {
            toast(context.getString(resId), duration);
        }
    }

    private static void toast(CharSequence text, int duration) {
        Context context = context();
        // Empty or null text is dropped before counting, so it never cancels a pending
        // showUnlessOtherShown.
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        SHOWN.incrementAndGet();
        // Toasts need a looper thread, so calls from worker threads are posted to the main thread
        // instead of shown here.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, duration).show();
        } else {
            MAIN.post(() -> Toast.makeText(context, text, duration).show());
        }
    }

    private static Context context() {
        Context context = ConfigManager.getInstance().getContext();
        if (context != null) {
            // The application context keeps a toast from holding on to a screen; the configured
            // context itself is used when it returns none.
            return context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        try {
            return Utils.getApp();
        } catch (RuntimeException e) {
            // Utils was never initialised: there is no context to show a toast with.
            return null;
        }
    }

    /**
     * Short toast shown with the given screen's context (falls back to the app context when null).
     */
    public static void showToast(Context context, CharSequence text) {
        // With no screen context this behaves exactly like a plain short toast using the shared
        // context lookup.
        if (context == null) {
            toast(text, Toast.LENGTH_SHORT);
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Counted like the other toasts, so it also cancels a pending showUnlessOtherShown.
        SHOWN.incrementAndGet();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> Toast.makeText(app, text, Toast.LENGTH_SHORT).show());
        }
    }
}
