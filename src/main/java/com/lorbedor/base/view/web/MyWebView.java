/*
 * Applies one fixed set of WebSettings from each constructor, so a view made in code and one
 * inflated from a layout behave the same.
 */
package com.lorbedor.base.view.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The app's WebView for web pages and quick links: scripts, DOM storage and zoom on, pages fit
 * to the screen, mixed content allowed (intranet pages behind an https entry). One instance may
 * be kept by QuickWebManager and moved between screens, so it is made with the application
 * context where it can outlive a screen.
 */
public class MyWebView extends WebView {

    public MyWebView(Context context) {
        super(context);
        setUp();
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setUp() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // Wide viewport together with overview mode lays the page out at the width it asks for,
        // then zooms out to fit the view.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Pinch zoom works through the built-in controls, while the on-screen zoom buttons stay
        // hidden.
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(false);
        // Compatibility mode lets a secure page load some insecure subresources, such as images,
        // and blocks others.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
}
