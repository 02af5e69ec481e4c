/*
 * Wraps another request listener and passes start, success, failure and end on to it unchanged. A
 * null wrapped listener turns every event into a no-op. Subclasses override single events and can
 * call super to keep forwarding them.
 */
package unnamed;

import com.hjq.http.listener.OnHttpListener;

import okhttp3.Call;

/**
 * Listener of an HTTP request that forwards every event to the listener it wraps; subclasses
 * override the events they handle. Its type argument (new HttpCallback&lt;HttpData&lt;Foo&gt;&gt;(...) {})
 * is the type the response is parsed into.
 */
public class HttpCallback<T> implements OnHttpListener<T> {

    /**
     * May be null, which is why every forwarding method checks it first.
     */
    private final OnHttpListener<T> mListener;

    public HttpCallback(OnHttpListener<T> listener) {
        mListener = listener;
    }

    @Override
    public void onStart(Call call) {
        if (mListener != null) {
            mListener.onStart(call);
        }
    }

    @Override
    public void onSucceed(T result) {
        if (mListener != null) {
            mListener.onSucceed(result);
        }
    }

    @Override
    public void onFail(Exception e) {
        if (mListener != null) {
            mListener.onFail(e);
        }
    }

    @Override
    public void onEnd(Call call) {
        if (mListener != null) {
            mListener.onEnd(call);
        }
    }
}
