/*
 * Fallback OnHttpListener that drops every success and only logs and toasts failures.
 */
package unnamed;

import android.util.Log;

import com.hjq.http.listener.OnHttpListener;
import com.lorbedor.base.http.HttpExceptionHandler;

/**
 * The listener an HttpCallback forwards to when the callback itself does not handle an event.
 * It carries the callback's response type parameter and does nothing with results; a failure that
 * reaches it is logged and shown to the user as HttpExceptionHandler words it (the server's
 * message, for a failed result), unless the caller shows a message of its own.
 */
public class GenericTypeHolder<T> implements OnHttpListener<T> {

    @Override
    public void onSucceed(T result) {
    }

    @Override
    public void onFail(Exception e) {
        // The exception is concatenated through its toString, so the log line includes the
        // exception's class as well as its message.
        Log.w("HttpCallback", "Request failed: " + e);
        // showUnlessOtherShown decides whether the text appears; the text itself comes from
        // HttpExceptionHandler.
        ToastHelper.showUnlessOtherShown(HttpExceptionHandler.getExceptionMessage(e));
    }
}
