/*
 * Adds nothing to HttpCallback; the constructor only passes the listener on to it.
 */
package unnamed;

import com.hjq.http.listener.OnHttpListener;

/**
 * Listener of an HTTP request, forwarding to the wrapped listener; see HttpCallback.
 */
public class RequestCallback<T> extends HttpCallback<T> {

    public RequestCallback(OnHttpListener<T> listener) {
        super(listener);
    }
}
