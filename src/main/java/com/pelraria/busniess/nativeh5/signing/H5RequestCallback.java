/*
 * A single-method callback; the script is meant for WebView.loadUrl, as DsCallback's default does.
 */
package com.pelraria.busniess.nativeh5.signing;

/**
 * Receives the "javascript:callback(reply)" script that answers a signed H5 request.
 */
public interface H5RequestCallback {

    void onResult(String script);
}
