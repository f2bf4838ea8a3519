/*
 * Callbacks that mirror the WebView's navigation events, through which a screen can intercept
 * links and follow page loads.
 */
package com.pelraria.busniess.nativeh5.listener;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * A screen's say in page navigation (MainPigH5Activity.createUrlHandler).
 */
public interface UrlHandler {

    /**
     * True: the url was handled here and the WebView does not load it.
     */
    boolean shouldOverrideUrl(WebView view, String url);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    /**
     * Uses the int error-code form, with the failing url passed as text.
     */
    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
}
