package com.pelraria.busniess.nativeh5.dsbridge;

/**
 * Answers the H5 page that made a bridge call: runs a "javascript:name(args)" call in its WebView.
 */
public interface DsCallback {

    void callJs(String script);
}
