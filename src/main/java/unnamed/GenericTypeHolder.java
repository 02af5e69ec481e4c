package unnamed;

import android.util.Log;

import com.hjq.http.listener.OnHttpListener;

/**
 * The listener an HttpCallback forwards to when the callback itself does not handle an event.
 * It carries the callback's response type parameter and does nothing with results; failures that
 * reach it are only logged.
 */
public class GenericTypeHolder<T> implements OnHttpListener<T> {

    @Override
    public void onSucceed(T result) {
    }

    @Override
    public void onFail(Exception e) {
        Log.w("HttpCallback", "Request failed: " + e);
    }
}
