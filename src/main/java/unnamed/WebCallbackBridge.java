/*
 * Receives the captcha page's result from JavaScript on a WebView thread and parses it, then
 * switches to the UI thread to close the dialog before telling the listener. close() is the page's
 * cancel path and always ends in onClose.
 */
package unnamed;

import android.app.Dialog;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.blankj.utilcode.util.ThreadUtils;
import com.lorbedor.base.quickweb.WebBean;

/**
 * JavaScript side of the web captcha dialog, added to the page as "testInterface". The page posts
 * a JSON result ({ret, ticket, randstr, data, callback}); ret 0 with a ticket or data is a passed
 * captcha, anything else (or "close") closes the dialog as failed. Callbacks run on the UI thread.
 */
public class WebCallbackBridge {

    public interface Listener {
        void onResult(WebBean webBean);

        void onClose();
    }

    private final Dialog dialog;
    private final Listener listener;

    public WebCallbackBridge(Dialog dialog, Listener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @JavascriptInterface
    public void getData(String json) {
        WebBean bean = null;
        // Malformed JSON is logged and leaves bean null, which the check below treats as a
        // failure, so the exception never reaches the page.
        try {
            bean = JsonUtil.getGson().fromJson(json, WebBean.class);
        } catch (RuntimeException e) {
            LogHelper.error("WebCallbackBridge: bad captcha result " + json);
        }
        final WebBean result = bean;
        ThreadUtils.runOnUiThread(() -> {
            // The dialog is dismissed first and only while it is showing, so a dialog that is
            // already closed is not dismissed twice.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (listener == null) {
                return;
            }
            // Example: {ret:0, ticket:"", data:"close"} fails and calls onClose; {ret:0,
            // ticket:"t"} passes whatever data holds.
            boolean passed = result != null && result.getRet() == 0
                    && (!TextUtils.isEmpty(result.getTicket()) || (!TextUtils.isEmpty(result.getData()) && !"close".equals(result.getData())));
            if (passed) {
                listener.onResult(result);
            } else {
                listener.onClose();
            }
        });
    }

    @JavascriptInterface
    public void close() {
        ThreadUtils.runOnUiThread(() -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (listener != null) {
                listener.onClose();
            }
        });
    }
}
