/*
 * Connects the web view's page events to the screen. The constructor hands the API object to the
 * web view's bridge, and progress updates go to the screen.
 */
package com.pelraria.busniess.nativeh5.listener;

import android.webkit.JsResult;
import android.webkit.WebView;

import com.pelraria.busniess.nativeh5.view.widget.CommonWebView;
import com.pelraria.busniess.pig.activity.MainPigH5Activity;

/**
 * The page side of an H5 screen (MainPigH5Activity.createJsHandler): registers the screen's JS API
 * object on its web view and shows the page's load progress; alerts and confirms keep the
 * default handling.
 */
public class JsHandler {

    private final MainPigH5Activity screen;

    public JsHandler(MainPigH5Activity screen, CommonWebView webView, Object jsApi) {
        this.screen = screen;
        // The bridge's API is registered as soon as the handler exists; a later
        // addJavascriptObject call replaces it.
        webView.addJavascriptObject(jsApi);
    }

    public void onProgressChanged(WebView view, int newProgress) {
        screen.updateProgress(newProgress);
    }

    public boolean handleAlert(WebView view, String url, String message, JsResult result) {
        // Returning false marks the alert as not handled here, so the default handling applies and
        // result is left alone.
        return false;
    }

    public boolean handleConfirm(WebView view, String url, String message, JsResult result) {
        return false;
    }
}
