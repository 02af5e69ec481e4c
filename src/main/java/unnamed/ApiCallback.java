/*
 * Passes HTTP request events to the wrapped OnHttpListener through HttpCallback, adding nothing
 * itself.
 */
package unnamed;

import com.hjq.http.listener.OnHttpListener;

/**
 * Listener of an HTTP request, forwarding to the wrapped listener; see HttpCallback.
 */
public class ApiCallback<T> extends HttpCallback<T> {

    public ApiCallback(OnHttpListener<T> listener) {
        super(listener);
    }
}
