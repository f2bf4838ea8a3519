/*
 * Connects a page's file input to the system picker and back. onShowFileChooser stores the
 * WebView's callback in pending and starts the picker for a result. handleActivityResult later
 * passes the parsed URIs to that callback and clears it. Only one request is outstanding at a
 * time, and the hosting activity must forward its onActivityResult here for the page to get an
 * answer.
 */
package com.pelraria.busniess.nativeh5.view.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The H5 screens' WebChromeClient: a page's file input opens the system picker (request code 1,
 * which the screen hands back to {@link #handleActivityResult}).
 */
public class FileChooserChromeClient extends WebChromeClient {

    protected final Activity activity;
    private ValueCallback<Uri[]> pending;

    public FileChooserChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
        // A callback left from an earlier request gets null first. Without that it would stay
        // unanswered when it is replaced below.
        if (pending != null) {
            pending.onReceiveValue(null);
        }
        pending = filePathCallback;
        try {
            activity.startActivityForResult(params.createIntent(), 1);
        } catch (Exception e) {
            // Returning false tells the WebView that no chooser was shown. Clearing pending keeps
            // a later, unrelated result from reaching this callback.
            pending = null;
            return false;
        }
        return true;
    }

    /**
     * Any forwarded result answers the pending callback, whatever its requestCode. parseResult
     * yields null when the user cancels, and nothing happens when no request is pending.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (pending != null) {
            pending.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
            pending = null;
        }
    }
}
