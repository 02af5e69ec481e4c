/*
 * Adds nothing to HttpCallback; every event reaches the wrapped listener in the same way.
 */
package unnamed;

import com.hjq.http.listener.OnHttpListener;

/**
 * Listener of an HTTP request, forwarding to the wrapped listener; see HttpCallback.
 */
public class HttpResultCallback<T> extends HttpCallback<T> {

    public HttpResultCallback(OnHttpListener<T> listener) {
        super(listener);
    }
}
