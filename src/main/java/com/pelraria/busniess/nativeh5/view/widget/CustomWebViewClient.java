/*
 * Decides, for each navigation, whether the web view loads the URL itself or hands it to another
 * app. A null, http or https URL returns false, so the WebView keeps its default handling. Any
 * other scheme is opened as an ACTION_VIEW intent from the held activity and reported as handled.
 */
package com.pelraria.busniess.nativeh5.view.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelraria.busniess.nativeh5.listener.BridgeConfig;

/**
 * The H5 screens' WebViewClient: http(s) pages load in the web view; other schemes (an app's
 * link, tel:, ...) are handed to the system.
 */
public class CustomWebViewClient extends WebViewClient {

    protected final Activity activity;

    public CustomWebViewClient(Activity activity, WebView webView, BridgeConfig config) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        // When no app can open the scheme, startActivity throws, for example
        // ActivityNotFoundException. The exception is only logged, and true is still returned, so
        // the web view never tries to load the scheme itself.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
