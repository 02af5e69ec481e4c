/*
 * dispatch drops the cache flag. An OnHttpListener receiver gets onSucceed(result) through an
 * unchecked cast, so a result of the wrong type only fails inside that listener. Any other
 * receiver, including null, is ignored.
 */
package unnamed;

import com.hjq.http.listener.OnHttpListener;

/**
 * What the HTTP framework does with a success that carries its cache flag, when the receiver does
 * not handle the flag itself: a receiver that is an OnHttpListener gets it through its plain
 * onSucceed(result); any other receiver has no use for it.
 */
public final class ResultDispatcher {

    private ResultDispatcher() {
    }

    @SuppressWarnings("unchecked")
    public static void dispatch(Object receiver, Object result, boolean cache) {
        if (receiver instanceof OnHttpListener) {
            ((OnHttpListener<Object>) receiver).onSucceed(result);
        }
    }
}
