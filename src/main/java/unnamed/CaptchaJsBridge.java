/*
 * Adapts the two-method Callback to WebCallbackBridge's Listener. A page result becomes onSuccess
 * with the WebBean, and a close becomes onFailed, so a captcha dismissed without a result counts
 * as a failure.
 */
package unnamed;

import android.app.Dialog;

import com.lorbedor.base.quickweb.WebBean;

/**
 * The web captcha bridge under the callback names the wallet's password screens use; the page
 * talks to it exactly as to WebCallbackBridge.
 */
public class CaptchaJsBridge extends WebCallbackBridge {

    public interface Callback {
        void onSuccess(WebBean webBean);

        void onFailed();
    }

    public CaptchaJsBridge(Dialog dialog, Callback callback) {
        // The anonymous Listener captures callback; a null callback would throw on the first page
        // event.
        super(dialog, new Listener() {
            @Override
            public void onResult(WebBean webBean) {
                callback.onSuccess(webBean);
            }

            @Override
            public void onClose() {
                callback.onFailed();
            }
        });
    }
}
