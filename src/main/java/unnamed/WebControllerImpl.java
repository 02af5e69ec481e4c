/*
 * Wires a WebView to its hosting activity. attach installs both clients: they update the progress
 * and title views and route links. They also hold the page's file-chooser callback and permission
 * request in fields until the activity forwards a result with the matching request code. The
 * constructor only stores the views, so nothing reacts until attach. At most one file callback and
 * one permission request are held at a time, and each is cleared once answered.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives a web screen's page: the progress bar follows loading, the title view (when given)
 * takes the page title, http(s) links stay in the page while other schemes (tel:, mailto:, app
 * links) go to the system, a page's file input opens the system chooser, and a page asking for
 * the camera or microphone gets them once the screen's permission request is granted.
 */
public class WebControllerImpl implements WebController {

    /**
     * Host activities forward all their results here, so these codes must differ from any request
     * codes the activity uses itself.
     */
    public static final int REQUEST_FILE_CHOOSER = 0x5701;
    public static final int REQUEST_PAGE_PERMISSIONS = 0x5702;

    private final WebView webView;
    private final ProgressBar progressBar;
    private final TextView titleView;
    /**
     * Not final, because attach replaces it; every launch and permission check goes through the
     * current value.
     */
    private Activity activity;
    /**
     * Held from onShowFileChooser until onActivityResult answers it, and the page's file input
     * waits on it in the meantime.
     */
    private ValueCallback<Uri[]> fileCallback;
    private PermissionRequest pendingPermission;

    public WebControllerImpl(WebView webView, ProgressBar progressBar, TextView titleView, Activity activity) {
        this.webView = webView;
        this.progressBar = progressBar;
        this.titleView = titleView;
        this.activity = activity;
    }

    @Override
    public void attach(Activity activity) {
        this.activity = activity;
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true stops the WebView from loading the URL itself; only http and
                // https links return false and stay in the page.
                return openOutside(request.getUrl());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showProgress(0);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Forces 100 so the bar hides even when progress reports stop short of that value.
                showProgress(100);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                showProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (titleView != null && !TextUtils.isEmpty(title)) {
                    titleView.setText(title);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // An earlier callback that was never answered gets null first, which ends that
                // request as cancelled before the new one replaces it.
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(null);
                }
                fileCallback = callback;
                try {
                    WebControllerImpl.this.activity.startActivityForResult(params.createIntent(), REQUEST_FILE_CHOOSER);
                    return true;
                } catch (ActivityNotFoundException e) {
                    // No app can pick files, so the callback is dropped and false tells the
                    // WebView the chooser was not shown.
                    fileCallback = null;
                    return false;
                }
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                askPermissions(request);
            }
        });
    }

    private void showProgress(int progress) {
        if (progressBar == null) {
            return;
        }
        progressBar.setProgress(progress);
        // Example: 40 shows the bar at 40; 100 hides it, and the 0 from onPageStarted shows it
        // again for the next page.
        progressBar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
    }

    /** True when the link left the page for an app that handles its scheme. */
    private boolean openOutside(Uri uri) {
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            LogHelper.warn("WebControllerImpl", "no app for " + uri);
        }
        // Returns true even when no app handles the link, so the WebView never tries to load a
        // non-web scheme itself.
        return true;
    }

    private void askPermissions(PermissionRequest request) {
        List<String> needed = new ArrayList<>();
        // Only video and audio capture map to runtime permissions; other resources add nothing to
        // the list.
        for (String resource : request.getResources()) {
            if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(resource)) {
                needed.add(android.Manifest.permission.CAMERA);
            } else if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(resource)) {
                needed.add(android.Manifest.permission.RECORD_AUDIO);
            }
        }
        List<String> missing = new ArrayList<>();
        for (String permission : needed) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Every needed permission is already held, so all requested resources are granted without
        // asking.
        if (missing.isEmpty()) {
            request.grant(request.getResources());
            return;
        }
        // Kept so onRequestPermissionsResult can answer the page once the user decides.
        pendingPermission = request;
        activity.requestPermissions(missing.toArray(new String[0]), REQUEST_PAGE_PERMISSIONS);
    }

    @Override
    public void loadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        // The base URL is null, and null data becomes an empty page instead of being passed on.
        webView.loadDataWithBaseURL(null, data == null ? "" : data, mimeType, encoding, null);
    }

    @Override
    public String getUrl() {
        String url = webView.getUrl();
        return url == null ? "" : url;
    }

    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public void goBack() {
        webView.goBack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other codes belong to the host activity and are left alone.
        if (requestCode != REQUEST_FILE_CHOOSER || fileCallback == null) {
            return;
        }
        fileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        fileCallback = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PAGE_PERMISSIONS || pendingPermission == null) {
            return;
        }
        // Starts false for an empty result, which the platform gives when the request was
        // interrupted, so that case denies. Example: [GRANTED, DENIED] ends false and denies the
        // whole request.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            pendingPermission.grant(pendingPermission.getResources());
        } else {
            pendingPermission.deny();
        }
        // Cleared so a later result with the same code finds nothing to answer.
        pendingPermission = null;
    }
}
